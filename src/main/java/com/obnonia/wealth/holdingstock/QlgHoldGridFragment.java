/*
 * Shows the held-stock list as a grid of cards with name or price, market icon and trend chart, in
 * a 2x3, 3x4 or 4x4 layout picked from a drop-down popup. A StockListData event with pageId 13
 * drives the data. A non-push event first rebuilds mSelfGridList as totalNum placeholder beans.
 * Every such event then copies its page of stocks into the list from startPos and asks
 * Hq33Presenter for their trends. Trend replies with pageId 94 arrive in showHq33Info and are
 * stored on the matching bean. Each change ends in updateAdapter, which pushes the shared
 * mSelfGridList into the adapter that adapterPosition selects.
 */
package com.obnonia.wealth.holdingstock;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import cn.feng.skin.manager.loader.SkinManager;

import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;
import com.obnonia.wealth.R;
import com.obnonia.wealth.R2;
import com.obnonia.wealth.base.BaseFragment;
import com.obnonia.wealth.common.widget.popupwindow.CommonPopupWindow;
import com.obnonia.wealth.hq.bean.SelfGridBean;
import com.obnonia.wealth.hq.presenter.Hq33Presenter;
import com.obnonia.wealth.hq.utils.HqDataUtils;
import com.obnonia.wealth.hq.utils.PageSwitchUtils;
import com.obnonia.wealth.hq.utils.SelfCodeUtils;
import com.obnonia.wealth.hq.utils.StockType;
import com.obnonia.wealth.hq.widget.SelfTrendView;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.router.hqimpl.IHq33View;
import com.gallenor.base.router.hqimpl.StockListData;
import com.gallenor.base.router.hqimpl.TrendData;
import com.gallenor.base.router.hqimpl.TrendInfo;
import com.gallenor.base.utils.NetUtils;
import com.fendarel.RouterForJiaYin;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lives from initData to onDetach: initData builds the 4x4 adapter and registers the presenter and
 * the event bus, and onDetach unregisters both.
 */
public class QlgHoldGridFragment extends BaseFragment implements IHq33View {
    private static final String TAG = "QlgHoldGridFragment";

    public static QlgHoldGridFragment newInstance() {
        return new QlgHoldGridFragment();
    }

    @BindView(R2.id.gridView)
    GridView mGridView;
    @BindView(R2.id.ll_arrang)
    LinearLayout llArrange;
    @BindView(R2.id.tv_arrang)
    TextView tvArrange;
    @BindView(R2.id.ll_sort)
    LinearLayout llSort;
    @BindView(R2.id.tv_sort)
    TextView tvSort;
    @BindView(R2.id.iv_triangle_sort)
    ImageView iv_triangle_sort;
    @BindView(R2.id.iv_triangle_range)
    ImageView iv_triangle_range;
    @BindView(R2.id.textProgress)
    TextView tvProgress;

    /**
     * One adapter per layout, built on first use by its init method and then reused; all three
     * render the same mSelfGridList.
     */
    private Adapter<SelfGridBean> m2x3Adapter = null;
    private Adapter<SelfGridBean> m3x4Adapter = null;
    private Adapter<SelfGridBean> m4x4Adapter = null;

    private CommonPopupWindow popupWindow;
    private Hq33Presenter mHq33Presenter = null;
    /**
     * Holds one bean per stock in the whole held list (totalNum), not just the current page, so
     * its indexes are absolute grid positions.
     */
    private List<SelfGridBean> mSelfGridList = new ArrayList<>();

    //0:2x3,1:3x4,2:4x4
    private int adapterPosition = 2;
    /**
     * Latest pageId 13 StockListData; its mStockInfos is the page that begins at startPos in
     * mSelfGridList, and it maps trend replies and clicks back to grid slots.
     */
    private StockListData m117Result;

    @Override
    public void onDetach() {
        super.onDetach();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mHq33Presenter != null) {
            mHq33Presenter.unregister();
        }
    }

    @Override
    protected int inflaterLayoutId() {
        return R.layout.ql_fragment_selfcode_grid;
    }

    /**
     * Re-skins only while visible; initViewSkin also refreshes the current adapter so the cards
     * are rebound under the active skin.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            initViewSkin();
        }
    }

    @Override
    protected void initData() {
        // The sort control is hidden and the label matches the initial adapterPosition of 2, the
        // 4x4 layout.
        llSort.setVisibility(View.GONE);
        tvArrange.setText("4x4排列");
        // The adapter must exist before the presenter and event bus are registered, because their
        // callbacks end in updateAdapter, which calls replaceAll on the adapter for the current
        // layout.
        initAdapter();

        mHq33Presenter = new Hq33Presenter(this);
        mHq33Presenter.register();

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 皮肤更改
     */
    private void initViewSkin() {
        // The default skin gets black triangle icons and any other skin gets white ones.
        if (SkinManager.getInstance().isDefaultSkin()) {
            iv_triangle_sort.setImageResource(R.mipmap.ic_triangle_black);
            iv_triangle_range.setImageResource(R.mipmap.ic_triangle_black);
        } else {
            iv_triangle_sort.setImageResource(R.mipmap.ic_triangle_white);
            iv_triangle_range.setImageResource(R.mipmap.ic_triangle_white);
        }

        updateAdapter();
    }

    //初始化2x3的Adapter
    private void init2x3Adapter() {
        if (m2x3Adapter == null) {
            // The 2x3 card shows the stock through showCurStockInfo in a single label, while the
            // 3x4 and 4x4 cards show name and price separately.
            m2x3Adapter = new Adapter<SelfGridBean>(mContext, new int[]{R.layout.ql_item_self_2x3}) {

                @Override
                protected void convert(AdapterHelper helper, SelfGridBean item) {
                    TextView tv_label = helper.getView(R.id.tv_label);
                    SelfCodeUtils.showCurStockInfo(mContext, tv_label, item.stockInfo);

                    ImageView iv_type = helper.getView(R.id.iv_type);
                    SelfCodeUtils.setStockType(iv_type, item.stockInfo.market);

                    SelfTrendView logView = helper.getView(R.id.selfTrendView);
                    logView.setTrendData(item);
                }
            };
        }

        // Runs on every call, even when the adapter already exists, so the grid switches column
        // count and adapter and then reloads the current list.
        mGridView.setNumColumns(2);
        mGridView.setAdapter(m2x3Adapter);

        m2x3Adapter.replaceAll(mSelfGridList);
    }

    //初始化3x4的Adapter
    private void init3x4Adapter() {
        if (m3x4Adapter == null) {
            m3x4Adapter = new Adapter<SelfGridBean>(mContext, new int[]{R.layout.ql_item_self_3x4}) {

                @Override
                protected void convert(AdapterHelper helper, SelfGridBean item) {
                    // An empty name falls back to "--".
                    helper.setText(R.id.tv_zqmc, TextUtils.isEmpty(item.stockInfo.zqmc) ? "--" : item.stockInfo.zqmc);

                    TextView tvPrice = helper.getView(R.id.tv_price);
                    SelfCodeUtils.showCurPriceInfo(mContext, tvPrice, item.stockInfo);

                    ImageView iv_type = helper.getView(R.id.iv_type);
                    SelfCodeUtils.setStockType(iv_type, item.stockInfo.market);

                    SelfTrendView logView = helper.getView(R.id.selfTrendView);
                    logView.setTrendData(item);
                }
            };
        }

        mGridView.setNumColumns(3);
        mGridView.setAdapter(m3x4Adapter);

        m3x4Adapter.replaceAll(mSelfGridList);
    }

    //初始化4x4的Adapter
    private void init4x4Adapter() {
        if (m4x4Adapter == null) {
            m4x4Adapter = new Adapter<SelfGridBean>(mContext, new int[]{R.layout.ql_item_self_4x4}) {

                @Override
                protected void convert(AdapterHelper helper, SelfGridBean item) {
                    helper.setText(R.id.tv_zqmc, TextUtils.isEmpty(item.stockInfo.zqmc) ? "--" : item.stockInfo.zqmc);

                    TextView tvPrice = helper.getView(R.id.tv_price);
                    SelfCodeUtils.showCurPriceInfo(mContext, tvPrice, item.stockInfo);

                    ImageView iv_type = helper.getView(R.id.iv_type);
                    SelfCodeUtils.setStockType(iv_type, item.stockInfo.market);

                    SelfTrendView logView = helper.getView(R.id.selfTrendView);
                    logView.setTrendData(item);
                }
            };
        }

        mGridView.setNumColumns(4);
        mGridView.setAdapter(m4x4Adapter);

        m4x4Adapter.replaceAll(mSelfGridList);
    }

    //初始化当前的Adapter
    private void initAdapter() {
        // Values outside 0 to 2 leave the grid unchanged; the popup only produces 0, 1 or 2.
        switch (adapterPosition) {
            case 0:
                //2x3
                init2x3Adapter();
                break;
            case 1:
                //3x4
                init3x4Adapter();
                break;
            case 2:
                //4x4
                init4x4Adapter();
                break;
            default:
                break;
        }
    }

    @OnClick(R2.id.ll_arrang)
    public void SelfArrange() {
        // The popup is built once and reused; its row order must stay aligned with
        // adapterPosition, because the clicked row index is stored directly as adapterPosition
        // (row 0 is 2x3, row 2 is 4x4).
        if (popupWindow == null) {
            final List<String> mDatas = new ArrayList<>();
            mDatas.add("2x3排列");
            mDatas.add("3x4排列");
            mDatas.add("4x4排列");

            popupWindow = new CommonPopupWindow.Builder(mContext)
                    .setView(R.layout.ql_view_popupwindow_common)
                    .setWidthAndHeight(200, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setBackGroundLevel(1f)
                    .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                        @Override
                        public void getChildView(View view, int layoutResId) {
                            ListView listView = view.findViewById(R.id.listview);
                            Adapter<String> sortAdapter = new Adapter<String>(mContext, new int[]{R.layout.ql_item_popupwindow_textview}) {
                                @Override
                                protected void convert(AdapterHelper helper, String item) {
                                    helper.setText(R.id.tv_label, item);
                                    // The highlight reads adapterPosition at bind time, so the
                                    // current layout's row is drawn in the basic color.
                                    boolean isSelected = helper.getPosition() == adapterPosition;
                                    helper.setTextColor(R.id.tv_label, SkinManager.getInstance().getColor(
                                            isSelected ? R.color.qlColorBasic : R.color.qlColorTextmain));
                                }
                            };
                            listView.setAdapter(sortAdapter);
                            sortAdapter.replaceAll(mDatas);
                            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // Choosing a row stores the layout index, closes the popup,
                                    // relabels the button with that row's text and rebuilds the
                                    // grid through initAdapter.
                                    adapterPosition = position;

                                    if (popupWindow != null) {
                                        popupWindow.dismiss();
                                    }

                                    tvArrange.setText(mDatas.get(position));

                                    initAdapter();
                                }
                            });
                        }
                    })
                    .setOutsideTouchable(true)
                    .create();
        }

        // Guards against showing the same popup a second time while it is open.
        if (!popupWindow.isShowing()) {
            popupWindow.showAsDropDown(llArrange);
        }
    }

    @Override
    public void showHq33Info(TrendData response) {
        if (mSelfGridList == null) {
            return;
        }
        if (response == null) {
            return;
        }
        // Only pageId 94 replies are used, and only after the list has been built.
        if (response.pageId != 94) {
            return;
        }
        if (mSelfGridList.size() == 0) {
            return;
        }

        int list_position = 0;
        // Walks the current page for the stock matching the reply's market and code; list_position
        // is its offset in the page, so with startPos 8 and a match at the third stock, bean 10
        // gets the trend.
        for (StockInfo stockInfo : m117Result.mStockInfos) {
            SelfGridBean selfGridBean = mSelfGridList.get(m117Result.startPos + list_position);

            if (stockInfo.market == response.market && TextUtils.equals(stockInfo.zqdm, response.zqdm)) {
                // Old trend points are dropped first; US stocks get a filtered list from
                // HqDataUtils, other markets take the reply's points as they are, and the loop
                // stops at the first match.
                selfGridBean.mTrendInfos.clear();
                if (StockType.getStockTypeByStock(selfGridBean.stockInfo) == StockType.US) {
                    List<TrendInfo> usTrendDatas = HqDataUtils.filterUsTradendData(response, selfGridBean.stockInfo);
                    selfGridBean.mTrendInfos.addAll(usTrendDatas);
                } else {
                    selfGridBean.mTrendInfos.addAll(response.mTrendInfos);
                }
                break;
            }
            list_position++;
        }

        // The grid is refreshed even when no stock matched.
        updateAdapter();
    }

    @OnItemClick(R2.id.gridView)
    public void onItemClick(int position) {
        // Grid positions are absolute while the detail page receives only the current page, so the
        // position is shifted by startPos; with startPos 16, position 18 opens index 2, and taps
        // on slots outside the page do nothing.
        int index = position - m117Result.startPos;
        if (index < 0 || index >= m117Result.mStockInfos.size()) {
            return;
        }
        RouterForJiaYin.getInstance().recordEventToNwd("event_selfEntryDetail");
        PageSwitchUtils.jumpToStockDetail(mContext, m117Result.mStockInfos, index);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StockListData response) {
        if (response == null) {
            return;
        }
        // Only pageId 13 lists are handled.
        if (response.pageId != 13) {
            return;
        }

        m117Result = response;

        // A non-push response rebuilds all placeholders first; a push response only refreshes
        // existing slots, so it relies on an earlier non-push response having sized mSelfGridList
        // to cover startPos plus the page size.
        if (!m117Result.isPush) {
            initAllData();
        }
        send_hq_33_list();
    }

    private void send_hq_33_list() {
        // Slots are filled before the request so trend replies find their beans; offline the
        // request is skipped but the grid still refreshes with the new stock info.
        setCurrentData();

        if (NetUtils.isNetWorkConnected(mContext)) {
            mHq33Presenter.request_hq_33_list(m117Result.mStockInfos);
        }
        
        updateAdapter();
    }

    private void initAllData() {
        mSelfGridList.clear();

        // With totalNum 50 this yields 50 beans holding a blank StockInfo whose name shows as "--"
        // until its page arrives; totalNum 0 leaves the list empty.
        for (int i = 0; i < m117Result.totalNum; i++) {
            SelfGridBean selfGridBean = new SelfGridBean();
            selfGridBean.stockInfo = new StockInfo();
            selfGridBean.stockInfo.zqmc = "--";
            mSelfGridList.add(selfGridBean);
        }
    }

    private void setCurrentData() {
        int list_position = 0;
        for (StockInfo item : m117Result.mStockInfos) {
            // Replaces only the StockInfo of each slot in the page; with startPos 20 and five
            // stocks, slots 20 to 24 are overwritten and their trend points are kept.
            SelfGridBean selfGridBean = mSelfGridList.get(m117Result.startPos + list_position);
            selfGridBean.stockInfo = item;
            list_position++;
        }
    }

    private void updateAdapter() {
        //更新当前的Adapter
        switch (adapterPosition) {
            case 0:
                //2x3
                m2x3Adapter.replaceAll(mSelfGridList);
                break;
            case 1:
                //3x4
                m3x4Adapter.replaceAll(mSelfGridList);
                break;
            case 2:
                //4x4
                m4x4Adapter.replaceAll(mSelfGridList);
                break;
            default:
                break;
        }
    }
}
