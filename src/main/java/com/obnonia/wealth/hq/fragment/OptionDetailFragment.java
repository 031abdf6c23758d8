/*
 * Shows a trade-detail list for the stock announced by StockChangeEvent. initData resets state and
 * sends a 145_14 request through Hq14Presenter. The first reply stores the detail rows and sends a
 * 145_10 quote request through Hq10Presenter, tagged with page id 3. showHq10Info keeps that quote
 * and either re-requests details or redraws. initDetailData derives per-row values from the quote
 * and fills the ListView, scrolled to its last row. IsTitle, set for markets 1 and 2, switches
 * what the columns show. EventBus and presenter registration follow visibility.
 */
package com.obnonia.wealth.hq.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.feng.skin.manager.loader.SkinManager;

import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;
import com.obnonia.wealth.R;
import com.obnonia.wealth.base.BaseLazyFragment;
import com.obnonia.wealth.hq.bean.QQDetailList;
import com.obnonia.wealth.hq.bean.QQDetailResponse;
import com.obnonia.wealth.hq.event.StockChangeEvent;
import com.obnonia.wealth.hq.presenter.Hq10Presenter;
import com.obnonia.wealth.hq.presenter.Hq14Presenter;
import com.obnonia.wealth.hq.view.IHq14View;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.bean.StockItemData;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.IHq10View;
import com.gallenor.base.utils.CommonUtils;
import com.gallenor.base.utils.DateUtils;
import com.gallenor.base.utils.NumConverter;
import com.gallenor.base.utils.STD;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OptionDetailFragment extends BaseLazyFragment implements IHq14View, IHq10View {

    @BindView(R.id.lv_detail)
    public ListView lvDetail;

        /**
         * When true, rows show zd and realVol in place of volume_g, cangcha and xz, and prices are
         * compared with yesterday rather than ZRJSJ.
         */
        private boolean IsTitle = false;

        @BindView(R.id.tv_xl)
        public TextView tvXl;

        @BindView(R.id.tv_cangcha)
        public TextView tvCangcha;

        @BindView(R.id.tv_xz)
        public TextView tvXz;

    private List<QQDetailResponse> qqDetails = new ArrayList<>();

    /**
     * Copied from the quote in initDetailData: the volume and cc of the last quote applied.
     */
    public long lastVolume = 0;
    public long lastCc = 0;

    private Hq14Presenter mHq14Presenter;
    private Hq10Presenter mHq10Presenter;

    private Adapter<QQDetailResponse> mAdapter = null;

    /**
     * Set when the first 145_10 request for the current stock goes out. From then on, 145_14
     * replies go straight to initDetailData.
     */
    private boolean isPush = false;


    private static final String TAG = OptionDetailFragment.class.getSimpleName();

    /**
     * Neutral text colour, read again from SkinManager on each stock change; convert uses it for
     * unchanged values.
     */
    private int skinTextColorId;



    public static OptionDetailFragment newInstance() {
        return new OptionDetailFragment();
    }

    @Override
    public int inflaterLayoutId() {
        return R.layout.ql_fragment_detail;
    }

    @Override
    public void onFirstUserVisible() {
        // Registering delivers the latest sticky StockChangeEvent at once, which starts the
        // request chain. The presenters are only created when the first request goes out.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 请求145_14数据
     */
    private void initData(StockChangeEvent event) {
        skinTextColorId = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
        mZxInfo = new StockInfo();
        mZxInfo.market = event.market;
        mZxInfo.stockType = event.zqlb;
        mZxInfo.zqmc = event.zqmc;
        mZxInfo.zqdm = event.zqdm;
        // Only markets 1 and 2 change the header texts and hide the xz header.
        IsTitle = mZxInfo.market == 1 || mZxInfo.market == 2;
        if (IsTitle){
            tvXl.setText("涨跌");
            tvCangcha.setText("手数");
            tvXz.setVisibility(View.GONE);
        }
        // Resetting isPush makes the first 145_14 reply for the new stock fetch a fresh quote
        // instead of drawing with the previous stock's quote.
        isPush = false;
        sendRequest_145_14(mZxInfo);
    }

    /**
     * 发送145_14请求
     */
    private void sendRequest_145_14(StockInfo stockInfo) {
        // The presenter is created and registered once. After that, only the visibility callbacks
        // register or unregister it.
        if (mHq14Presenter == null) {
            mHq14Presenter = new Hq14Presenter(this);
            mHq14Presenter.register();
        }
        mHq14Presenter.request_hq_14(stockInfo.zqdm, stockInfo.market);
    }

    /**
     * 发送145_10请求
     */
    private void sendRequest_145_10(StockInfo mZxInfo) {
        // isPush is set before the request goes out, so any 145_14 reply arriving from now on is
        // drawn directly.
        isPush = true;
        if (mHq10Presenter == null) {
            mHq10Presenter = new Hq10Presenter(this);
            mHq10Presenter.register();
        }
        // hq_pagerid_10 tags the request, and showHq10Info drops replies carrying any other
        // pageId.
        mHq10Presenter.request_hq_10(mZxInfo.market, mZxInfo.zqdm, hq_pagerid_10);
    }

    @Override
    public void onUserVisible() {
        // Presenters are null until their first request; those that exist are registered again
        // after being hidden.
        if (mHq14Presenter != null) mHq14Presenter.register();
        if (mHq10Presenter != null) mHq10Presenter.register();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
        QlgLog.i(TAG, "onUserInvisible", new Object[0]);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mHq14Presenter != null) mHq14Presenter.unregister();
        if (mHq10Presenter != null) mHq10Presenter.unregister();
    }

     @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(StockChangeEvent event) {
        if (event == null) {
            return;
        }

        initData(event);

    }

    @Override
    public void showHq14Info(QQDetailList towardModes) {
        if (towardModes == null) {
            return;
        }
        // Trace: stock change, then isPush false, so this reply sends 145_10. Its reply with b
        // false draws the rows. A later 145_14 reply, with isPush now true, redraws with the
        // stored mStockInfo.
        qqDetails = towardModes.qqDetails;
        if (!isPush) {
            sendRequest_145_10(mZxInfo);
        } else {
            initDetailData(mStockInfo);
        }
    }

    /*****************
     * 页面请求数据
     ****************/
    private StockInfo mZxInfo;
    private int hq_pagerid_10 = 3;

    @Override
    public void onHq10Error() {

    }

    @Override
    public void showHq10Info(boolean b, StockInfo stockInfo) {
        // Quotes carrying any other page id are ignored, and mStockInfo stays unchanged.
        if (stockInfo.pageId != hq_pagerid_10) {
            return;
        }
        // The quote is kept for later 145_14 replies. When b is true, the detail list is
        // re-requested, so rows are rebuilt from fresh details. Otherwise the current rows are
        // re-derived with this quote.
        mStockInfo = stockInfo;
        if (b) {
            sendRequest_145_14(stockInfo);
        } else {
            initDetailData(stockInfo);
        }
    }

    private StockInfo mStockInfo;

    /**
     * 加载qq详情数据
     */
    private void initDetailData(StockInfo stockInfo) {
        // A 145_14 reply that overtakes the first 145_10 reply waits for it (no quote yet).
        if (qqDetails == null || qqDetails.size() == 0 || stockInfo == null) {
            return;
        }
        // zd is price minus yesterday, and realVol is volume_g over VOLUNIT. For example, price
        // 1250 with yesterday 1200 gives zd 50, and volume_g 300 with VOLUNIT 100 gives realVol 3.
        lastVolume = stockInfo.volume;
        lastCc = stockInfo.cc;
        for (QQDetailResponse qqDetail : qqDetails) {
            qqDetail.zd = qqDetail.price - stockInfo.yesterday;
            qqDetail.realVol = (qqDetail.volume_g / stockInfo.VOLUNIT);
        }
        // After the first build, only the rows are swapped, and the list scrolls to the last one.
        if (mAdapter != null) {
            mAdapter.replaceAll(qqDetails);
            try {
                lvDetail.setSelection(qqDetails.size() - 1);
            }catch (Exception e){

            }
            return;
        }
        // convert reads the latest quote kept in mStockInfo, so priceTimes, yesterday, ZRJSJ and
        // VOLUNIT follow the current stock.
        mAdapter = new Adapter<QQDetailResponse>(getActivity(), qqDetails, new int[]{R.layout.ql_item_listview_qq_detail}) {
            @Override
            protected void convert(AdapterHelper holder, QQDetailResponse item) {
                StockInfo stockInfo = mStockInfo;


                String time = "";
                // Rows flagged isPush format timeHms with DateUtils.timeToString; the others use
                // DateUtils.secToTime.
                if (item.isPush) {
                    QlgLog.i(TAG, "当前的毫秒数为1:" + item.timeHms, new Object[0]);
                    time = DateUtils.timeToString(item.timeHms);
                } else {
                    QlgLog.i(TAG, "当前的毫秒数为2:" + item.timeHms, new Object[0]);
                    time = DateUtils.secToTime(item.timeHms);
                }
                holder.setText(R.id.tv_time, time);

                holder.setText(R.id.tv_price, NumConverter.Long2Decimal(item.price, stockInfo.priceTimes, stockInfo.priceTimes));

                TextView tvPrice = holder.getView(R.id.tv_price);
                // Reference price: yesterday for IsTitle markets, ZRJSJ otherwise. For example,
                // price 1250 against 1200 shows in qlColorUp, 1150 in qlColorDown, and 1200 in the
                // skin text colour.
                long yesPrice = IsTitle ? stockInfo.yesterday : stockInfo.ZRJSJ;
                if (item.price > yesPrice) {
                    tvPrice.setTextColor(getResources().getColor(R.color.qlColorUp));
                } else if (item.price < yesPrice) {
                    tvPrice.setTextColor(getResources().getColor(R.color.qlColorDown));
                } else {
                    tvPrice.setTextColor(skinTextColorId);
                }
                if (IsTitle){
                    TextView tvXl = holder.getView(R.id.tv_xl);
                    // The text and colour of zd both come from STD.getStockItemByPrice_QQ, and the
                    // second column shows realVol.
                    StockItemData stockItem = STD.getStockItemByPrice_QQ(mContext, item.zd, stockInfo.priceTimes, stockInfo.priceTimes, true);
                    tvXl.setText(stockItem.stockItem);
                    tvXl.setTextColor(stockItem.colorId);
                    holder.setText(R.id.tv_cangcha, String.valueOf(item.realVol));
                    holder.getView(R.id.tv_xz).setVisibility(View.GONE);
                }else {
                    // volume_g and cangcha are shortened by limitStringWidthShowKBM using VOLUNIT.
                    // The sign of cangcha picks its colour: 0 neutral, above 0 up, below 0 down.
                    holder.setText(R.id.tv_xl, CommonUtils.limitStringWidthShowKBM(item.volume_g, stockInfo.VOLUNIT));
                    TextView tvXl = holder.getView(R.id.tv_xl);

                    holder.setText(R.id.tv_cangcha, CommonUtils.limitStringWidthShowKBM(item.cangcha, stockInfo.VOLUNIT));
                    TextView tvCangcha = holder.getView(R.id.tv_cangcha);
                    if (item.cangcha == 0) {
                        tvCangcha.setTextColor(skinTextColorId);
                    } else if (item.cangcha > 0) {
                        tvCangcha.setTextColor(getResources().getColor(R.color.qlColorUp));
                    } else {
                        tvCangcha.setTextColor(getResources().getColor(R.color.qlColorDown));
                    }

                    holder.setText(R.id.tv_xz, xzToShowName(item.xz));
                    TextView tvXz = holder.getView(R.id.tv_xz);
                    // flag 0 colours tv_xl and tv_xz with qlColorUp, flag 1 with qlColorDown, and
                    // any other value with the skin text colour.
                    if (item.flag == 0) {
                        tvXl.setTextColor(getResources().getColor(R.color.qlColorUp));
                        tvXz.setTextColor(getResources().getColor(R.color.qlColorUp));
                    } else if (item.flag == 1) {
                        tvXl.setTextColor(getResources().getColor(R.color.qlColorDown));
                        tvXz.setTextColor(getResources().getColor(R.color.qlColorDown));
                    } else {
                        tvXl.setTextColor(skinTextColorId);
                        tvXz.setTextColor(skinTextColorId);
                    }
                }
            }
        };
        // The adapter is built once, on the first draw, and holds the qqDetails list passed at
        // that time.
        lvDetail.setAdapter(mAdapter);
        try {
            lvDetail.setSelection(qqDetails.size() - 1);
        }catch (Exception e){

        }
    }

    /**
     * 加载qq详情数据
     */
    private void loadDetailData(StockInfo stockInfo) {
        if (qqDetails == null || qqDetails.size() == 0) {
            return;
        }
        if (stockInfo.volume - lastVolume != 0) { //成交量有变化，说明有成交，否则，不加这一条明细
            QlgLog.i(TAG, "移除第一条,当前推送数据加入到最后", new Object[0]);
            if (qqDetails.size() >= 50) {
                qqDetails.remove(0);
            }
            QQDetailResponse qqDetailResponse = new QQDetailResponse();
            qqDetailResponse.price = stockInfo.now;
            qqDetailResponse.volume_g = stockInfo.realvol;
            qqDetailResponse.timeHms = stockInfo.hqtime;
            qqDetailResponse.cangcha = (int) (stockInfo.cc - lastCc);
            qqDetailResponse.xz = stockInfo.ccXz;
            qqDetailResponse.flag = stockInfo.nwpFlag;
            qqDetailResponse.zd = stockInfo.zd;
            qqDetailResponse.realVol = (qqDetailResponse.volume_g / stockInfo.VOLUNIT);
            qqDetailResponse.isPush = true;
            qqDetails.add(qqDetailResponse);
            mAdapter.replaceAll(qqDetails);
        }
        lastVolume = stockInfo.volume;
        lastCc = stockInfo.cc;
    }

    /**
     * Codes 1 to 11 map to their own labels; 0 and any value outside 0 to 11 give "未知".
     */
    private String xzToShowName(byte xz) {
        String ret = "";
        switch (xz) {
            case 0:
                ret = "未知";
                break;
            case 1:
                ret = "多换";
                break;
            case 2:
                ret = "多开";
                break;
            case 3:
                ret = "多平";
                break;
            case 4:
                ret = "换手";
                break;
            case 5:
                ret = "开仓";
                break;
            case 6:
                ret = "空换";
                break;
            case 7:
                ret = "空开";
                break;
            case 8:
                ret = "空平";
                break;
            case 9:
                ret = "平仓";
                break;
            case 10:
                ret = "双开";
                break;
            case 11:
                ret = "双平";
                break;
            default:
                ret = "未知";
                break;
        }
        return ret;
    }


}
