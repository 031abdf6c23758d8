/*
 * Header that shows three index quotes. setData reads the stock list for an ini section, fills a
 * request list and a display list in parallel, and labels each of the three item views.
 * requestData sends that list through Hq12Presenter, and showHq12Info matches the returned quotes
 * by code and market back to the view at the same position. Tapping a view opens the stock detail
 * page with the whole display list and the tapped position. A request made before setData sends an
 * empty list.
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnonia.wealth.R;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.hq.presenter.Hq12Presenter;
import com.obnonia.wealth.hq.utils.PageSwitchUtils;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.router.hqimpl.IHq12View;
import com.gallenor.base.router.hqimpl.SelfStockInfo;
import com.gallenor.base.router.hqimpl.StockListData;
import com.gallenor.base.utils.MIniFile;
import com.gallenor.base.utils.NetUtils;
import com.gallenor.base.utils.STD;

import java.util.ArrayList;
import java.util.List;

/**
 * Des: 行情页面指数头部
 */
public class IndexHeadView extends LinearLayout implements IHq12View {
    private static final String TAG = "IndexHeadView";
    private Context mContext;
    private Hq12Presenter mHq12Presenter;

    @BindView(R.id.stockItemView)
    StockItemView stockItemView;
    @BindView(R.id.stockItemView2)
    StockItemView stockItemView2;
    @BindView(R.id.stockItemView3)
    StockItemView stockItemView3;

    private List<StockItemView> mStockItemViewList = new ArrayList<>();

    private int currIndex = 0; //跳转到详情页时选中的股票位置(默认0，第一个)

    public IndexHeadView(Context context) {
        super(context);
        initViews(context);
        // Views are inflated and bound before initData runs, so the three bound fields are
        // non-null when they are added to the list.
        initData();
    }

    public IndexHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        initData();
    }

    private void initViews(Context context) {
        mContext = context;
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.ql_view_header_index, this, true);
        ButterKnife.bind(this);
    }

    private void initData() {
        // Field initializers run before any constructor body, so requestKey and
        // mStockHeaderListener already exist here even though they are declared below. These four
        // keys are sent with every request.
        requestKey.add(5);
        requestKey.add(17);
        requestKey.add(23);
        requestKey.add(11);
        
        // List order fixes the mapping: entries 0, 1 and 2 of a section feed stockItemView,
        // stockItemView2 and stockItemView3.
        mStockItemViewList.add(stockItemView);
        mStockItemViewList.add(stockItemView2);
        mStockItemViewList.add(stockItemView3);
        for (StockItemView item : mStockItemViewList) {
            item.setOnClickListener(mStockHeaderListener);
        }
    }

    /**
     * mRequestList and mStockList share indexes with mStockItemViewList, and setData rebuilds
     * both.
     */
    private List<SelfStockInfo> mRequestList = new ArrayList<>();
    private List<Integer> requestKey = new ArrayList<>();
    private List<StockInfo> mStockList = new ArrayList<>();
    private View.OnClickListener mStockHeaderListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tapped view's id picks the position passed to the detail page; an unmatched id
            // keeps the previous currIndex.
            int i = v.getId();
            if (i == R.id.stockItemView) {
                currIndex = 0;
            } else if (i == R.id.stockItemView2) {
                currIndex = 1;
            } else if (i == R.id.stockItemView3) {
                currIndex = 2;
            }
            PageSwitchUtils.jumpToStockDetail(mContext, mStockList, currIndex);
        }
    };

    public void setData(String section) {
        mStockList.clear();
        mRequestList.clear();
        MIniFile hqIni = QlgHqApp.getInstance().getHqIniFile();
        // num must not exceed three, since entry i updates the i-th item view. A missing key gives
        // 0, and nothing is loaded.
        int hsNum = hqIni.ReadInt(section, "num", 0);
        for (int i = 0; i < hsNum; i++) {
            // Each cN entry is comma-separated: field 1 is the name, 2 the market, 3 the code and
            // 4 the zqlb kept on the display copy.
            String stockCode = hqIni.ReadString(section, "c" + (i + 1), "");
            SelfStockInfo selfStock = new SelfStockInfo();
            selfStock.name = STD.GetValue(stockCode, 1, ',');
            selfStock.market = (byte) STD.GetValueInt(stockCode, 2, ',');
            selfStock.zqdm = STD.GetValue(stockCode, 3, ',');
            mRequestList.add(selfStock);

            //初始化
            StockInfo mStockInfo = new StockInfo();
            mStockInfo.zqmc = selfStock.name;
            mStockInfo.zqdm = selfStock.zqdm;
            mStockInfo.market = selfStock.market;
            mStockInfo.zqlb = (byte) STD.GetValueInt(stockCode, 4, ',');
            mStockList.add(mStockInfo);
            // Labels are shown right away from the config, before any quote arrives.
            mStockItemViewList.get(i).updateLabel(mStockInfo);
        }
    }

    /**
     * 请求数据
     */
    public void requestData() {
        // Without a network connection nothing is sent and no presenter is created.
        if (!NetUtils.isNetWorkConnected(mContext)){
            return;
        }
        
        if (mHq12Presenter ==null){
            mHq12Presenter = new Hq12Presenter(this);
        }
        // This registers on every call, even when the presenter already exists, whereas
        // requestDataNoReg registers only when it creates the presenter.
        mHq12Presenter.register();
        mHq12Presenter.request_hq_12(mRequestList,requestKey);
    }

    /**
     * 请求数据
     */
    public void requestDataNoReg() {
        if (!NetUtils.isNetWorkConnected(mContext)){
            return;
        }
        if (mHq12Presenter ==null){
            mHq12Presenter = new Hq12Presenter(this);
            mHq12Presenter.register();
        }
        mHq12Presenter.request_hq_12(mRequestList,requestKey);
    }
    
    public void unregister(){
        // Does nothing if no request was ever made, since the presenter is created lazily.
        if (mHq12Presenter !=null) {mHq12Presenter.unregister();}
    }

    @Override
    public void showHq12Info(StockListData info) {
        // Replies that are null or empty, or that carry a pageId other than 12, are ignored.
        if (info == null || info.mStockInfos == null || info.mStockInfos.size() == 0 || info.pageId != 12) {return;}
        List<StockInfo> listShow = info.mStockInfos;
        for (StockInfo item111 : listShow) {
            // num tracks the position in the request list, so a quote matching the second request
            // updates stockItemView2. A quote that matches no request changes nothing.
            int num = 0;
            for (SelfStockInfo it : mRequestList) {
                if (TextUtils.equals(it.zqdm, item111.zqdm) && it.market == item111.market) {
                    mStockItemViewList.get(num).updateData(item111);
                }
                num ++;
            }
        }
    }
}
