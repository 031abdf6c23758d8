/*
 * Shows a collapsible grid of six hot sector quotes, with a header that toggles the grid and a
 * more button that opens the full list page. initData reads request and sort settings from an ini
 * section into mHq117Bean and mCfgInfo, and must run before requestNetData. requestNetData uses
 * them to send the 24 request when stockType is -24, and the 117 request otherwise. The presenters
 * call back through showHq24Info or showHq117Result, which replace the grid rows. Tapping a row
 * opens stock detail with the whole list, and unRegister detaches whichever presenters exist.
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.feng.skin.manager.loader.SkinManager;

import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;
import com.obnonia.wealth.R;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.common.utils.PageUtils;
import com.obnonia.wealth.common.widget.ExpandGridView;
import com.obnonia.wealth.hq.bean.HKRankBean;
import com.obnonia.wealth.hq.bean.Hq117Bean;
import com.obnonia.wealth.hq.bean.StockCfgInfo;
import com.obnonia.wealth.hq.presenter.Hq117Presenter;
import com.obnonia.wealth.hq.presenter.Hq24Presenter;
import com.obnonia.wealth.hq.utils.HqSortUtils;
import com.obnonia.wealth.hq.utils.PageSwitchUtils;
import com.obnonia.wealth.hq.utils.StockProcess;
import com.obnonia.wealth.hq.view.IHq117View;
import com.obnonia.wealth.hq.view.IHq24View;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.StockListData;
import com.gallenor.base.utils.MIniFile;
import com.gallenor.base.utils.NetUtils;
import com.gallenor.base.utils.STD;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 热门板块视图
 */
public class HotPlateView extends LinearLayout implements IHq117View,IHq24View{

    private static final String TAG = HotPlateView.class.getSimpleName();

    @BindView(R.id.rl_group)
    RelativeLayout rlGroup;
    @BindView(R.id.iv_expand)
    ImageView ivExpand;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.gridView)
    ExpandGridView gridView;
    

    /**
     * Starts true, so the grid is visible at creation; the header click flips it.
     */
    private boolean isExpandHotPlate = true;
    private Hq117Presenter mHq117Presenter = null;
    /**
     * Stays null until requestNetData sees stockType -24, so register24 and unRegister skip it
     * before then.
     */
    private Hq24Presenter mHq24Presenter;
    private Hq117Bean mHq117Bean;
    /**
     * Built on the first getHKRankBean call and reused afterwards, so later initData calls do not
     * change it.
     */
    private HKRankBean mRank24Bean;

    /**
     * Set by initData; requestNetData and getHKRankBean dereference it, so they need initData to
     * have run first.
     */
    private StockCfgInfo mCfgInfo;
    private Adapter<StockInfo> mGridAdapter;
    
    private Context mContext;
    public HotPlateView(Context context) {
        super(context);
        initView(context);
    }

    public HotPlateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mHq117Presenter = new Hq117Presenter(this);
        mContext = context;
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.ql_view_hot_plate,this,true);
        ButterKnife.bind(this);
        // Visibility is set only here; collapsing the grid later leaves the more button shown.
        ivMore.setVisibility((isExpandHotPlate) ? View.VISIBLE : View.GONE);
        ivMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PageUtils.enterHqListPage(mContext, mCfgInfo);
            }
        });
        rlGroup.setOnClickListener(mHotPlateExpandListener);

        mGridAdapter = new Adapter<StockInfo>(context, new int[]{R.layout.ql_item_girdview_plate_info}) {
            @Override
            protected void convert(AdapterHelper helper, StockInfo item) {
                // Blank placeholder items show "--" as their name. Rows with market 9 or 21 hide
                // tv_now, and the three quote views are filled by StockProcess with keys 5, 17 and
                // 23.
                helper.setText(R.id.tv_name,TextUtils.isEmpty(item.zqmc) ? "--" : item.zqmc);
                TextView tvNow = (TextView) helper.getView(R.id.tv_now);
                tvNow.setVisibility((item.market == 9 || item.market == 21) ? GONE : VISIBLE);
                StockProcess.processHqByKey(tvNow,item, 5);
                StockProcess.processHqByKey((TextView) helper.getView(R.id.tv_zd),item, 17);
                StockProcess.processHqByKey((TextView) helper.getView(R.id.tv_fd),item, 23);
            }
        };
        // Six blank rows fill the grid before data arrives, matching the six rows showHq117Result
        // requires and the num set in getHKRankBean.
        List<StockInfo> list = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            list.add(new StockInfo());
        }
        gridView.setAdapter(mGridAdapter);
        gridView.setOnItemClickListener(mHotPlateItemListener);
        mGridAdapter.replaceAll(list);
    }

    /**
     * 读取板块取配置信息，
     * @param field1Name 配置文件中的节名
     */
    public void initData(String field1Name) {
        MIniFile mIniFile = QlgHqApp.getInstance().getHqIniFile();
        // len sets the row count of the 117 request. c1 is comma separated, and positions 1 to 5
        // are read as label, market, stock type, sort field and sort direction.
        int plateLimit = mIniFile.ReadInt(field1Name, "len", 0);
        String body = mIniFile.ReadString(field1Name, "c1", "");
        int market = STD.GetValueInt(body, 2, ',');
        mHq117Bean = new Hq117Bean();
        mHq117Bean.mainNo = (byte) mIniFile.ReadInt(field1Name, "main_no", 0);
        mHq117Bean.secondNo = (byte) mIniFile.ReadInt(field1Name, "second_no", 0);
        mHq117Bean.label = STD.GetValue(body, 1, ',');
        mHq117Bean.market = (byte) market;
        mHq117Bean.stockType = (byte) STD.GetValueInt(body, 3, ',');

        int sortFiledId = STD.GetValueInt(body, 4, ','); //排序key
        int sortType = STD.GetValueInt(body, 5, ',');//排序方向
        // Any nonzero direction means descending; HqSortUtils then folds the field id and
        // direction into one sort type byte.
        boolean isDesc  = (sortType != 0);
        sortType = HqSortUtils.byFiledIdGetSortType(sortFiledId, isDesc);
        mHq117Bean.sortType = (byte)sortType;
        //推送字段，逗号分隔
        String[] stringArray = mIniFile.ReadString(field1Name, "field_push", "").split(",");
        byte[] fild = new byte[stringArray.length];
        int i = 0;
        for (String strItem : stringArray) {
            if (!TextUtils.isEmpty(strItem.trim())) {
                fild[i++] = Byte.parseByte(strItem.trim());
            }
        }
        mHq117Bean.filed = Arrays.copyOf(fild, i);
        mHq117Bean.num = (short) plateLimit;
        
        //这个为了后面的页面跳转
        mCfgInfo = new StockCfgInfo();
        mCfgInfo.label = mHq117Bean.label;
        mCfgInfo.market = market;
        mCfgInfo.stockType = mHq117Bean.stockType;
        mCfgInfo.sortFiled = (byte) STD.GetValueInt(body, 4, ',');//排序key
        // sortState is 1 for descending and 2 for ascending.
        mCfgInfo.sortState = (isDesc) ? 1 : 2;
    }

    /**
     * 根据当前皮肤更换图标
     */
    private void changeSkin() {
        // The default skin uses white icons and any other skin uses black ones. requestNetData
        // calls this, so icons follow the skin at each request.
        boolean isDefaultSkin = SkinManager.getInstance().isDefaultSkin();
        changeExpandImgSkin(isDefaultSkin);
        ivMore.setImageResource((isDefaultSkin) ? R.mipmap.see_more_white : R.mipmap.see_more_black);
    }

    /**
     * 动态更换切换按钮的图标
     * @param isDefaultSkin 是否是默认皮肤
     */
    private void changeExpandImgSkin(boolean isDefaultSkin) {
        int imgRes1 = (isDefaultSkin) ? R.mipmap.redarrow_down_white : R.mipmap.redarrow_down_black;
        int imgRes2 = (isDefaultSkin) ? R.mipmap.redarrow_right_white : R.mipmap.redarrow_right_black;
        // A down arrow shows while expanded and a right arrow while collapsed.
        ivExpand.setImageResource((isExpandHotPlate) ? imgRes1 : imgRes2);
    }

    
    private OnClickListener mHotPlateExpandListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isExpandHotPlate) {
                isExpandHotPlate = false;
            } else {
                isExpandHotPlate = true;
            }
            // Only the grid is hidden or shown; the header stays in place.
            changeExpandImgSkin(SkinManager.getInstance().isDefaultSkin());
            //显示或隐藏热门板块
            gridView.setVisibility((isExpandHotPlate) ? VISIBLE : GONE);
        }
    };

    public void register117() {
        if(mHq117Presenter != null){
            mHq117Presenter.register();
        }
    }

    public void register24() {
        if(mHq24Presenter != null){
            mHq24Presenter.register();
        }
    }

    public void unRegister() {
        if(mHq117Presenter != null){
            mHq117Presenter.unregister();
        }
        if(mHq24Presenter != null){
            mHq24Presenter.unregister();
        }
    }
    
    public void requestNetData() {
        changeSkin();
        // Skin icons are refreshed even offline; without a connection no request is sent and the
        // grid keeps its current rows.
        if (!NetUtils.isNetWorkConnected(mContext)) {
            return;
        }
        if (mCfgInfo.stockType == -24) {
            //香港板块榜走 145,24
            QlgLog.i(TAG, "开始请求[145,24]");
            if (mHq24Presenter == null) {
                mHq24Presenter = new Hq24Presenter(HotPlateView.this);
            }
            // register is called before every request, not only the first.
            register24();
            mHq24Presenter.request_24();
        } else {
            //其他的走 145,117
            QlgLog.i(TAG, "开始请求[145,117]");
            if (mHq117Presenter == null) {
                mHq117Presenter = new Hq117Presenter(HotPlateView.this);
            }
            register117();
            mHq117Presenter.request_117(mHq117Bean);
        }
    }

    private AdapterView.OnItemClickListener mHotPlateItemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Passes the whole adapter list with the tapped position, so the detail page receives
            // every row.
            PageSwitchUtils.jumpToStockDetail(mContext,mGridAdapter.getAll(),position);
        }
    };

    @Override
    public HKRankBean getHKRankBean() {
        if(mRank24Bean == null){
            mRank24Bean = new HKRankBean();
            // boardId is the ini market as text, the sort and push fields are copied from
            // mHq117Bean, and num is fixed at 6 whatever len says.
            mRank24Bean.boardId = String.valueOf(mCfgInfo.market);
            mRank24Bean.sortType = mHq117Bean.sortType;
            mRank24Bean.fix = mHq117Bean.filed;
            mRank24Bean.pageId = 24;
            mRank24Bean.num = 6;
        }
        return mRank24Bean;
    }

    @Override
    public void showHq24Info(StockListData info) {
        // An empty or missing list leaves the grid unchanged, as does any pageId other than 24.
        if(mGridAdapter == null || info == null || info.mStockInfos == null
            || info.mStockInfos.size() == 0){
            return ;
        }
        if(info.pageId == 24){
            QlgLog.i(TAG, "PLATE--->" + info.pageId + "  size:" + info.mStockInfos.size());
            mGridAdapter.replaceAll(info.mStockInfos);
        }
    }

    @Override
    public void showHq117Result(StockListData info) {
        // Only replies with exactly six rows are shown, and only when mainNo and secondNo match
        // those initData read. Replies carrying other numbers are dropped.
        if(mGridAdapter == null || info == null || info.mStockInfos == null 
                || info.mStockInfos.size() != 6){
            return ;
        }
        if(mHq117Bean == null || mHq117Bean.mainNo != info.mainNo || mHq117Bean.secondNo != info.secondNo){
            return;
        }
        QlgLog.i(TAG, "PLATE--->" + info.pageId + "  size:" + info.mStockInfos.size());
        mGridAdapter.replaceAll(info.mStockInfos);
    }
}
