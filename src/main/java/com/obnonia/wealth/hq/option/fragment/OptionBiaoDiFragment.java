/*
 * Shows the underlying (标的) securities of options in a ListView, with an index header above it.
 * The request list holds the header widget's stocks followed by one entry per TMenu item.
 * Hq12Presenter is asked for the four field keys, and each reply is merged into mStockInfos. The
 * merged list updates the header, and the entries whose code matches a menu code fill the adapter.
 * TmenuEvent, UpdateUiEvent and visibility changes each send the request again.
 */
package com.obnonia.wealth.hq.option.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;
import com.obnonia.wealth.R;
import com.obnonia.wealth.base.BaseFragment;
import com.obnonia.wealth.hq.bean.jsonbean.TMenu;
import com.obnonia.wealth.hq.event.TmenuEvent;
import com.obnonia.wealth.hq.event.UpdateUiEvent;
import com.obnonia.wealth.hq.option.TMenuManager;
import com.obnonia.wealth.hq.option.activity.TxbjActivity;
import com.obnonia.wealth.hq.presenter.Hq12Presenter;
import com.obnonia.wealth.hq.widget.OptionHeaderIndex;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.bean.StockItemData;
import com.gallenor.base.router.hqimpl.IHq12View;
import com.gallenor.base.router.hqimpl.SelfStockInfo;
import com.gallenor.base.router.hqimpl.StockListData;
import com.gallenor.base.router.hqimpl.TypeTmenu;
import com.gallenor.base.utils.STD;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 标的
 */

public class OptionBiaoDiFragment extends BaseFragment implements IHq12View {
//    title
    @BindView(com.gallenor.R.mipmap.haotianicon)
    ImageView mIvBack;
    @BindView(2131493624)
    TextView mTvTitle;

    @BindView(com.gallenor.R.mipmap.order_asc_night)
    RelativeLayout rl_group;
    @BindView(com.gallenor.R.mipmap.hold_position_normal_icon_night_small)
    ImageView iv_expend;
    @BindView(com.gallenor.R.mipmap.left_triangle_icon_night)
    ListView lv_qqbd;
    @BindView(com.gallenor.R.mipmap.ic_self_list_gray)
    OptionHeaderIndex layout_header_index;

    /**
     * Request list: the header index stocks first, then one entry per menu item; it stays empty
     * until requestAll12 runs, and UpdateUiEvent uses that to decide whether to start over.
     */
    private List<SelfStockInfo> mStockList = new ArrayList<>();
    private List<Integer> requestKey = new ArrayList<>();
    /**
     * True while the list is collapsed; it starts false with the list shown.
     */
    private boolean isShow = false;
    private Adapter<StockInfo> mListAdapter;
    private Hq12Presenter mHq12Presenter;
    //股票列表
    public List<StockInfo> mStockInfos = new ArrayList<>();
    public List<StockInfo> mbdList = new ArrayList<>();
    /**
     * Read only in initView, so it must be set before initData runs.
     */
    public boolean hidenBackButton = false;

    @Override
    public int inflaterLayoutId() {
        return R.layout.ql_fragment_hq_option_biaodi;
    }

    @Override
    protected void initData() {
        initView();
        initRequestKey();
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        mHq12Presenter = new Hq12Presenter(this);
        mHq12Presenter.register();
        requestIndexAndBd();
    }

    private void initView() {
        mTvTitle.setText(R.string.option_biaodi);
        if (hidenBackButton){
            mIvBack.setVisibility(View.GONE);
        }else {
            mIvBack.setVisibility(View.VISIBLE);
        }
        // Each row shows the name, the price and "change(percent%)", coloured through STD from the
        // price against the previous close.
        mListAdapter = new Adapter<StockInfo>(mContext, new int[]{R.layout.ql_activity_listview_qqbd}) {
            @Override
            protected void convert(AdapterHelper helper, StockInfo item) {
                helper.setText(R.id.tv_listtitle, item.zqmc);
                StockItemData xzlData = STD.getStockItemByPrice(mContext, item.now,item.yesterday,item.priceTimes,item.priceTimes);
                helper.setText(R.id.tv_listXz,xzlData.stockItem );
                StockItemData zdData = STD.getStockItemByPrice_QQ(mContext, item.zd,item.priceTimes,item.priceTimes,true);
                // Percent uses 2 for both precision arguments, while the change above uses
                // priceTimes.
                StockItemData zfData = STD.getStockItemByPrice_QQ(mContext, item.zf,2,2,true);
                helper.setText(R.id.tv_listtvFd, zdData.stockItem + "("+ zfData.stockItem  +"%)");
                helper.setTypeface(R.id.tv_listtvFd, Typeface.SANS_SERIF);
                helper.setTextColor(R.id.tv_listXz, xzlData.colorId);
                helper.setTextColor(R.id.tv_listtvFd, zfData.colorId);
            }
        };
        lv_qqbd.setAdapter(mListAdapter);

        lv_qqbd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes the TMenu list, not mbdList.
                if (TMenuManager.getInstance().getTMenu().menuList.get(position) == null){
                    return;
                }
                Intent intent = new Intent(mContext,TxbjActivity.class);
                intent.putExtra("sub_index",TMenuManager.getInstance().getTMenu().menuList.get(position));
                mContext.startActivity(intent);
            }
        });
    }

    private void initRequestKey() {
        requestKey.clear();
        requestKey.add(5);
        requestKey.add(17);
        requestKey.add(23);
        requestKey.add(30);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        if (mHq12Presenter != null) {
            mHq12Presenter.unregister();
        }
    }

    @OnClick(2131493302)
    public void clickExpand(){
        // Toggles collapse: the arrow points up and the list is hidden while collapsed.
        if (isShow){
            isShow =false;
            iv_expend.setImageResource(R.mipmap.redarrow_down_white);
            lv_qqbd.setVisibility(View.VISIBLE);
        }else {
            isShow =true;
            iv_expend.setImageResource(R.mipmap.redarrow_up_white);
            lv_qqbd.setVisibility(View.GONE);
        }
    }

    @OnClick(2131493088)
    public void clickBack(){
        if (getActivity() != null){
            getActivity().finish();
        }
    }

    private void requestIndexAndBd(){
        TMenu tMenu = TMenuManager.getInstance().getTMenu();
        // If the menu is missing, it is requested and onEvent(TmenuEvent) sends the quote request
        // instead.
        if (tMenu == null || tMenu.menuList ==null||tMenu.menuList.size()==0){
            TMenuManager.getInstance().requestTMenu();
        }else {
            requestAll12(tMenu.menuList);
        }
    }

    private void requestAll12(List<TypeTmenu> menu) {
        // Rebuilt from scratch, so a repeated menu event does not duplicate entries.
        mStockList.clear();
        List<SelfStockInfo> list = layout_header_index.getMexp();
        mStockList.addAll(list);
        for (TypeTmenu tt :menu){
            SelfStockInfo ss = new SelfStockInfo();
            ss.market = tt.market;
            ss.zqdm = tt.code;
            ss.name = tt.name;
            mStockList.add(ss);
        }

        if (mHq12Presenter != null){
            mHq12Presenter.request_hq_12(mStockList,requestKey);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TmenuEvent event) {
        requestAll12(event.menuList);
    }

    /**
     * Fragment界面显示隐藏状态回调
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {//隐藏
            if (mHq12Presenter != null) {
                mHq12Presenter.unregister();
            }
        } else {//显示
            mHq12Presenter.register();
            mHq12Presenter.request_hq_12(mStockList,requestKey);
        }
    }


    @Override
    public void showHq12Info(StockListData data) {
        updateData(data.mStockInfos);
    }

    /**
     * Entries match on both zqdm and market. For example, if the first reply holds A and B, a
     * later reply with B and C updates B and drops C.
     */
    private synchronized void updateData(List<StockInfo> newData) {
        // On the first reply this copies newData, and the loop below then matches each entry with
        // itself.
        if (mStockInfos != null && mStockInfos.size() <= 0) {
            mStockInfos.clear();
            mStockInfos.addAll(newData);
        }

        for (StockInfo stock : mStockInfos) {
            for (StockInfo newStock : newData) {
                if (TextUtils.equals(newStock.zqdm, stock.zqdm) && newStock.market == stock.market) {
                    stock.yesterday = newStock.yesterday;
                    stock.now = newStock.now;
                    stock.zd = newStock.zd;
                    stock.zf = newStock.zf;
                    stock.priceTimes = newStock.priceTimes;
                    stock.zqmc = newStock.zqmc;
                    stock.stockType = newStock.stockType;
                    break;
                }
            }
        }
        layout_header_index.updateHeaderIndexData(mStockInfos);
        loadList(mStockInfos);
    }

    /**
     * 标的列表页
     * @param values 股票查询到的数据
     */
    private void loadList(List<StockInfo> values) {
        // Keeps stocks whose code equals a menu code, matching on code only; a code listed twice
        // in the menu adds the stock twice.
        mbdList.clear();
        List<TypeTmenu> ttMenus = TMenuManager.getInstance().getTMenu().menuList;
        for (int i = 0;i<values.size();i++){
            for (int j = 0;j < ttMenus.size();j++){
                if (TextUtils.equals(ttMenus.get(j).code,values.get(i).zqdm)){
                    mbdList.add(values.get(i));
                }
            }
        }

        // With no matches, the adapter keeps its earlier rows.
        if(mbdList.size()<1){
            return;
        }

        if (mListAdapter != null){
            mListAdapter.replaceAll(mbdList);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateUiEvent event) {
        // An empty request list means the menu never loaded, so the chain restarts; otherwise the
        // same list is requested again.
        if (mStockList.size() == 0){
            requestIndexAndBd();
        }else {
            if (mHq12Presenter != null){
                mHq12Presenter.request_hq_12(mStockList,requestKey);
            }
        }

    }


}
