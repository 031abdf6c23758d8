/*
 * A horizontal header that shows a configured group of index quotes and link rows. setData reads
 * one group section from the quote ini file: entries with a real market become quote requests,
 * fill mStockList and label the two StockItemViews by entry position, while entries with market -1
 * become tappable text rows in llGroup. requestData then asks Hq12Presenter for three field keys
 * of the requested stocks, and showHq12Info routes each returned quote to the item view at the
 * matching request's position. Tapping an item view opens stock detail over mStockList, and
 * tapping a text row opens one of two list activities chosen by its code. unregister stops the
 * presenter's updates.
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.wealth.R;
import com.obnonia.wealth.R2;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.hq.activity.QLAHListActivity;
import com.obnonia.wealth.hq.activity.QLHSGTListActivity;
import com.obnonia.wealth.hq.presenter.Hq12Presenter;
import com.obnonia.wealth.hq.utils.PageSwitchUtils;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.router.hqimpl.IHq12View;
import com.gallenor.base.router.hqimpl.SelfStockInfo;
import com.gallenor.base.router.hqimpl.StockListData;
import com.gallenor.base.utils.DrawableUtils;
import com.gallenor.base.utils.MIniFile;
import com.gallenor.base.utils.STD;

import java.util.ArrayList;
import java.util.List;

public class IndexHkHeadView extends LinearLayout implements IHq12View {

    private static final String TAG = IndexHkHeadView.class.getSimpleName();

    private Context mContext;

    @BindView(R2.id.stockItemView)
    StockItemView stockItemView;
    @BindView(R2.id.stockItemView2)
    StockItemView stockItemView2;
    @BindView(R2.id.ll_group)
    LinearLayout llGroup;

    /**
     * Item views in position order; positions 0 and 1 are used by setData, showHq12Info and the
     * click listener.
     */
    private List<StockItemView> mStockItemViewList = new ArrayList<>();
    /**
     * Position of the last tapped item, passed to stock detail; it keeps its prior value if a view
     * with neither id is clicked.
     */
    private int currIndex = 0;

    /**
     * Stocks sent in the Hq12 request, in ini order; showHq12Info uses each entry's position here
     * to pick the item view.
     */
    private List<SelfStockInfo> mRequestList = new ArrayList<>();// 股票请求
    private Hq12Presenter mHq12Presenter;
    /**
     * Field keys sent with every Hq12 request, filled once in initData.
     */
    private List<Integer> requestKey = new ArrayList<>();// 字段请求

    private List<TextView> tvLabeList = new ArrayList<>();

    /**
     * Stocks handed to stock detail on a tap, built entry for entry alongside mRequestList.
     */
    private List<StockInfo> mStockList = new ArrayList<>();

    public IndexHkHeadView(Context context) {
        super(context);
        mContext = context;
        initViews();
    }

    public IndexHkHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initViews();
    }

    private void initViews() {
        setOrientation(HORIZONTAL);
        LayoutInflater.from(mContext).inflate(R.layout.ql_view_index_hk_head, this, true);
        // Binding has to follow inflation so the @BindView fields exist before initData puts them
        // in the list.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        requestKey.add(5);
        requestKey.add(17);
        requestKey.add(23);

        mStockItemViewList.add(stockItemView);
        mStockItemViewList.add(stockItemView2);

        for (StockItemView itemView : mStockItemViewList) {
            itemView.setOnClickListener(mStockHeaderListener);
        }
    }

    /**
     * Rebuilds everything from the ini section named by key; all lists and the group rows are
     * cleared first so repeated calls don't stack entries.
     */
    public void setData(String key) {
        mStockList.clear();

        getResources().getDimension(R.dimen.SPACE_2);
        int tvPadding = (int) getResources().getDimension(R.dimen.SPACE_15);

        llGroup.removeAllViews();
        tvLabeList.clear();
        mRequestList.clear();
        MIniFile mIniFile = QlgHqApp.getInstance().getHqIniFile();
        // A missing num gives 0, leaving no requests and no rows.
        int count = mIniFile.ReadInt(key, "num", 0);// 获取当前组下股票数量
        for (int i = 0; i < count; i++) {
            int index = i + 1;
            // Entries are read as c1 to cN and split on commas: field 1 goes to name, 2 to market,
            // 3 to zqdm and, for stocks only, 4 to zqlb.
            String temp = mIniFile.ReadString(key, "c" + index, "");
            SelfStockInfo mStockInfo = new SelfStockInfo();
            mStockInfo.name = STD.GetValue(temp, 1, ',');
            mStockInfo.market = (byte) (STD.GetValueInt(temp, 2, ','));
            mStockInfo.zqdm = STD.GetValue(temp, 3, ',');

            // Market -1 marks a link row instead of a stock; its code field later decides which
            // page the row opens.
            if (mStockInfo.market != -1) {
                mRequestList.add(mStockInfo);

                StockInfo stockInfo = new StockInfo();
                stockInfo.zqmc = mStockInfo.name;
                stockInfo.zqdm = mStockInfo.zqdm;
                stockInfo.market = mStockInfo.market;
                stockInfo.zqlb = (byte) (STD.GetValueInt(temp, 4, ','));
                mStockList.add(stockInfo);

                // Labels the item view at the entry's ini position with its name before any quote
                // arrives.
                mStockItemViewList.get(i).updateLabel(stockInfo);
            } else {
                TextView tv = new TextView(mContext);
                DrawableUtils.setRigthDrawable(mContext, tv, R.mipmap.ggqq_list_group_close);

                tv.setCompoundDrawablePadding(tvPadding);
                tv.setGravity(Gravity.CENTER_VERTICAL);
                tv.setText(mStockInfo.name);
                tv.setTextColor(SkinManager.getInstance().getColor(R.color.qlColorTextmain));
                tv.setTextSize(16);
                // Zero height with weight 1 gives each row an equal share of llGroup's height.
                LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);

                tv.setPadding(tvPadding, 0, tvPadding, 0);

                llGroup.addView(tv, lp);
                // Each row keeps its own code, so its listener knows which page to open.
                tv.setOnClickListener(new PageSwitchListener(mStockInfo.zqdm));
                tvLabeList.add(tv);
            }
        }
    }

    /**
     * The presenter is built on the first call and reused; register runs on every call, so pair it
     * with unregister.
     */
    public void requestData() {
        if (mHq12Presenter == null) {
            mHq12Presenter = new Hq12Presenter(this);
        }
        mHq12Presenter.register();
        mHq12Presenter.request_hq_12(mRequestList, requestKey);

        // Rows are recolored from the current skin each time data is requested.
        for (TextView tv : tvLabeList) {
            tv.setTextColor(SkinManager.getInstance().getColor(R.color.qlColorTextmain));
        }
    }

    public void unregister() {
        if (mHq12Presenter != null) {
            mHq12Presenter.unregister();
        }
    }

    /**
     * Null or empty responses are ignored, leaving the previous quotes on screen.
     */
    @Override
    public void showHq12Info(StockListData mStockListData) {
        if (mStockListData == null
                || mStockListData.mStockInfos == null
                || mStockListData.mStockInfos.size() == 0) {
            return;
        }
        for (StockInfo stockInfo : mStockListData.mStockInfos) {
            int index = 0;
            // Matches on both code and market; index counts the position in mRequestList, so a
            // match at request position 1 updates stockItemView2.
            for (SelfStockInfo selfStockInfo : mRequestList) {
                if (TextUtils.equals(selfStockInfo.zqdm, stockInfo.zqdm)
                        && selfStockInfo.market == stockInfo.market) {
                    mStockItemViewList.get(index).updateData(stockInfo);
                }
                index++;
            }
        }
    }

    /**
     * 点击页面跳转监听
     */
    private class PageSwitchListener implements OnClickListener {

        private String type;

        public PageSwitchListener(String type) {
            this.type = type;
        }

        @Override
        public void onClick(View view) {

            // Codes other than -1 and -2 make the tap do nothing.
            if (TextUtils.equals(type, "-1")) {
                mContext.startActivity(new Intent(mContext, QLAHListActivity.class));
            } else if (TextUtils.equals(type, "-2")) {
                mContext.startActivity(new Intent(mContext, QLHSGTListActivity.class));
            }
        }
    }

    private OnClickListener mStockHeaderListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.stockItemView) {
                currIndex = 0;
            } else if (id == R.id.stockItemView2) {
                currIndex = 1;
            }
            // Detail opens on the whole mStockList, positioned at the tapped item.
            PageSwitchUtils.jumpToStockDetail(mContext, mStockList, currIndex);
        }
    };
}
