/*
 * Shows strategy stock-picking lists as pager pages for either the Hushen or the HK market,
 * checking the user's rights before each request. loadCfg builds one Hq117Bean and one
 * QlgStockPoolFragment for each line of the "策略选股" ini section. Page selection, the strong/weak
 * bar, sort events and UpdateUiEvent all lead to requestData, which sends the current page's bean
 * through Hq117Presenter. Replies come back in showHq117Result and are posted as a sticky
 * QlgStockPoolEvent. lastState and lastIndex let a refused request fall back to the last permitted
 * page, and enterIntroCount closes the screen on return from the intro page.
 */
package com.obnonia.wealth.hq.stockpool;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.wealth.R;
import com.obnonia.wealth.R2;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.base.BaseActivity;
import com.obnonia.wealth.common.utils.PageUtils;
import com.obnonia.wealth.hq.adapter.TabFragmentAdapter;
import com.obnonia.wealth.hq.bean.Hq117Bean;
import com.obnonia.wealth.hq.event.UpdateUiEvent;
import com.obnonia.wealth.hq.presenter.Hq117Presenter;
import com.obnonia.wealth.hq.utils.HqPermAuth;
import com.obnonia.wealth.hq.utils.HqSortUtils;
import com.obnonia.wealth.hq.view.IHq117View;
import com.obnonia.wealth.hq.widget.StockSubIndicator;
import com.obnonia.wealth.manager.HQmenuAuthManager;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.StockListData;
import com.gallenor.base.utils.DateUtils;
import com.gallenor.base.utils.MIniFile;
import com.gallenor.base.utils.STD;
import com.gallenor.base.widget.ViewPagerFixed;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QlgStockPoolActivity extends BaseActivity implements IHq117View {
    private static final String TAG = "QlgStockPoolActivity";
    @BindView(R2.id.tv_hushen)
    TextView tvHushen;
    @BindView(R2.id.tv_hk)
    TextView tvHk;
    @BindView(R2.id.viewpager)
    ViewPagerFixed viewPager;
    @BindView(R2.id.indicator)
    StockSubIndicator mIndicator;
    @BindView(R2.id.indicator2)
    StockSubIndicator mIndicator2;
    @BindView(R2.id.rl_qr_menu)
    RelativeLayout rlQrMenu;
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.tv_time)
    TextView tvTime;
    @BindView(R2.id.line_hushen)
    View lineHushen;
    @BindView(R2.id.line_hk)
    View lineHk;
    private boolean isHushen = true;//是否沪深
    private int COLOR_TEXT_NORMAL;//文本未选中颜色
    private int COLOR_TEXT_SELECTED;//文本选中颜色
    private Hq117Presenter mHq117Presenter = null;
    private List<Hq117Bean> mHq117BeanList = new ArrayList<>();
    /**
     * Index of the current page, used both for the pager and for mHq117BeanList; it is set by
     * getIndexByPerissiom and onPageSelected, and restored from lastIndex.
     */
    private int requestIndex = 0;
    /**
     * Sent with every request; loadCfg resets it from HqSortUtils, and QlgStockPoolSortEvent
     * replaces it.
     */
    private byte sortType;//排序
    private int lastIndex = -1;//用于防止用户未拥有权限跳到介绍页后返回到此页面
    private boolean lastState;
    /**
     * Reset to 0 by every request that passes the permission check; onResume finishes the activity
     * when the count is exactly 1, so returning from an intro opened by a single refused request
     * closes this screen.
     */
    private int enterIntroCount = 0;//用于记录跳转到介绍页的次数，防止连续进入介绍页

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateUiEvent event) {
        requestData();
    }

    @OnClick(R2.id.iv_back)
    public void clickBack() {
        finish();
    }

    @OnClick(R2.id.ly_hushen)
    public void clickHushen() {
        changeStockPoolMenu(true);
    }

    @OnClick(R2.id.ly_hk)
    public void clickHk() {
        changeStockPoolMenu(false);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected int inflaterLayoutId() {
        return R.layout.qlg_hq_activity_stock_pool;
    }


    @Override
    protected void initData() {
        // The presenter is created before loadCfg, because loadCfg ends by selecting a page, which
        // calls requestData and uses mHq117Presenter; initColor also runs first because it sets
        // isHushen, which loadCfg reads.
        tvTitle.setText("策略选股");
        //通讯初始化
        initHq117();
        initColor();
        initQrBar();
        loadCfg();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (enterIntroCount==1){
            finish();
            return;
        }
        requestData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销通讯
        if (mHq117Presenter!=null)
        mHq117Presenter.unregister();
    }

    /**
     * 初始化颜色
     */
    private void initColor(){
        COLOR_TEXT_NORMAL = SkinManager.getInstance().getColor(R.color.qlColorIndicatorNormal);
        COLOR_TEXT_SELECTED= SkinManager.getInstance().getColor(R.color.qlColorIndicatorSelected);
        // The intent extra "is_hushen_stockpool" picks the starting market and defaults to Hushen.
        boolean showHushen = getIntent().getBooleanExtra("is_hushen_stockpool", true);
        if (showHushen!=isHushen){
            isHushen = showHushen;

        }
        changeMenuStyle();
    }


    /**
     * 切换沪深港股
     * @param isHushenMenu
     */
    private void changeStockPoolMenu(boolean isHushenMenu){
       // Tapping the market already shown does nothing; without the right for the other market
       // only its intro page opens and the current market stays.
       if (isHushen==isHushenMenu)
           return;
        if (isHushenMenu&&!HqPermAuth.isHasHushenStockPoolPerm()){
            PageUtils.enterHushenStockPoolIntro(mContext);
            return;
        }else if (!isHushenMenu&&!HqPermAuth.isHasHkStockPoolPerm()){
            PageUtils.enterHkStockPoolIntro(mContext);
            return;
        }
        isHushen = isHushenMenu;
        changeMenuStyle();
        //加载配置文件

        loadCfg();
    }

    /**
     * 切换菜单样式
     */
    private void changeMenuStyle(){
        tvHushen.setTextColor(isHushen ? COLOR_TEXT_SELECTED:COLOR_TEXT_NORMAL);
        lineHushen.setVisibility(isHushen?View.VISIBLE:View.GONE);
        tvHk.setTextColor(isHushen ? COLOR_TEXT_NORMAL:COLOR_TEXT_SELECTED);
        lineHk.setVisibility(isHushen?View.GONE:View.VISIBLE);
    }

    /**
     * 加载配置文件
     */
    private void loadCfg() {
        mHq117BeanList.clear();
        // The sort type is reset here on every reload, so a market switch discards a sort set by
        // QlgStockPoolSortEvent.
        sortType = (byte) HqSortUtils.byFiledIdGetSortType(23, 2);
        MIniFile mHqIniFile = QlgHqApp.getInstance().getHqIniFile();
        // num gives the page count, and line dN (N from 1) describes page N-1 as comma-separated
        // fields read by position: title, clxgType, mainNo and secondNo.
        int num = mHqIniFile.ReadInt("策略选股", "num", 0);
        String[] titles = new String[num];
        List<Fragment> fragments = new ArrayList<>();
        // All pages of one market share market 102, this stock type and the same field list; only
        // clxgType, mainNo and secondNo differ.
        int stockType = isHushen?100:3;
        for (int i = 0;i<num;i++){
            String line = mHqIniFile.ReadString("策略选股","d"+(i+1),"");
            titles[i]= STD.GetValue(line,1,',');//设置标题
            Hq117Bean hq117Bean = new Hq117Bean();

            hq117Bean.market = 102;
            hq117Bean.stockType = (byte) stockType;
            hq117Bean.extFlag =1;
            // New pages start with clxgQrFlag 1, so the strong/weak bar shows item 0 (强势)
            // selected.
            hq117Bean.clxgQrFlag = 1;
            hq117Bean.sortType = sortType;

            hq117Bean.clxgType = STD.GetValueInt(line,2,',');
            hq117Bean.mainNo =(byte)STD.GetValueInt(line,3,',');
            hq117Bean.secondNo = (byte) STD.GetValueInt(line,4,',');
            byte[] bytes = {1,5,9,10,11,14,23,19,30,101,112};
            hq117Bean.filed = bytes;
            mHq117BeanList.add(hq117Bean);

            fragments.add(QlgStockPoolFragment.newInstance(hq117Bean.clxgType));
        }
        //设置标题
        mIndicator.setTitles(titles);
        mIndicator.setOnItemClickListener(onIndicatorItemClickListener);
        // The listener is removed before being added again because loadCfg reruns on every market
        // switch and would otherwise register it twice.
        viewPager.removeOnPageChangeListener(mPageChangeListerer);
        //设置适配器
        TabFragmentAdapter adapter = new TabFragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // One less than the page count keeps every page alive; five pages give a limit of 4.
        viewPager.setOffscreenPageLimit((fragments.size()-1));
        viewPager.addOnPageChangeListener(mPageChangeListerer);
        getIndexByPerissiom();
        // Page 0 is selected by calling the listener directly so the indicator, bar and first
        // request are applied; other indices go through setCurrentItem, whose page-change callback
        // runs the same listener.
        if (requestIndex==0){
            mPageChangeListerer.onPageSelected(requestIndex);
        }else{
            viewPager.setCurrentItem(requestIndex);
        }


    }

    /**
     * 权限获取选中
     */
    private void getIndexByPerissiom() {
        // The first matching right picks the starting page; a Hushen user with SJLH but not SJWMJY
        // starts on page 1. When nothing matches, requestIndex keeps its earlier value.
        if (isHushen){
            if (HQmenuAuthManager.isHushenSJWMJYRights())
                requestIndex = 3;
            else if (HQmenuAuthManager.isSJLHRights()||HQmenuAuthManager.isHushenSJJGRights())
                requestIndex = 1;
            else if (HQmenuAuthManager.isSJQJRights())
                requestIndex = 0;
        }else{
            if (HQmenuAuthManager.isHKJGRights())
                requestIndex = 3;
            else if (HQmenuAuthManager.isSJHKDJRights())
                requestIndex = 0;
        }
    }

    /**
     * 判断是否无权限无法显示
     * @return
     */
    private boolean isEnterIntroNoPermisson(){
        if (isHushen){
            // Hushen pages from index 2 need SJWMJY, page 1 also accepts SJJG or SJLH, and page 0
            // also SJQJ; a user with only SJQJ is refused on page 1.
            if (requestIndex>=2&&!HQmenuAuthManager.isHushenSJWMJYRights())
                return true;
            else if (requestIndex==1&&!HQmenuAuthManager.isHushenSJWMJYRights()&&!HQmenuAuthManager.isHushenSJJGRights()&&!HQmenuAuthManager.isSJLHRights())
                return true;
            else if (requestIndex==0&&!HQmenuAuthManager.isHushenSJWMJYRights()&&!HQmenuAuthManager.isHushenSJJGRights()&&!HQmenuAuthManager.isSJLHRights()&&!HQmenuAuthManager.isSJQJRights())
                return true;
        }else{
            if (requestIndex>=2&&!HQmenuAuthManager.isHKJGRights())
                return true;
            else if (requestIndex<=1&&!HQmenuAuthManager.isHKJGRights()&&!HQmenuAuthManager.isSJHKDJRights())
                return true;
        }
        return false;
    }

    /**
     * 初始化强弱分界
     */
    private void initQrBar()
    {
        // The strong/weak bar is shown only for pages 0 and 1; its item 0 maps to clxgQrFlag 1 and
        // item 1 to 0.
        rlQrMenu.setVisibility(requestIndex>1?View.GONE:View.VISIBLE);
        mIndicator2.setTitles(new String[]{"强势","弱势"});
        mIndicator2.setOnItemClickListener(onQrBarItemClickListener);
    }

    /**
     * 初始化通讯
     */
    private void initHq117() {
        mHq117Presenter = new Hq117Presenter(this);
        mHq117Presenter.register();
    }

    /**
     * 恢复上一次状态
     */
    private void restoreLastState() {

        // Goes back to the last tab and page that passed the permission check. lastIndex stays -1
        // until the first successful request, and nothing is restored before then.
        if (lastIndex<0)
            return;
        // If the market is unchanged the pager moves back, which runs onPageSelected and a request
        // when the page changes; otherwise the earlier market returns and loadCfg rebuilds its
        // pages, picking the start page again from the rights.
        requestIndex = lastIndex;
        if (lastState==isHushen)
            viewPager.setCurrentItem(requestIndex);
        else{
            isHushen = lastState;
            changeMenuStyle();
            loadCfg();
        }


    }

    /**
     * 用户权限校验
     * @return
     */
    private boolean authStockPoolPerm(){
        // A refused request counts one intro visit, opens the intro for the current market and
        // restores the last permitted state before returning true, which stops requestData.
        if (isEnterIntroNoPermisson()&&isHushen){
            ++enterIntroCount;
            PageUtils.enterHushenStockPoolIntro(mContext);
            restoreLastState();
            return true;
        }else if (isEnterIntroNoPermisson()&&!isHushen){
            ++enterIntroCount;
            PageUtils.enterHkStockPoolIntro(mContext);
            restoreLastState();
            return true;
        }
       return false;
    }
    /**
     * 请求数据
     */
    private void requestData() {
        if (authStockPoolPerm())
            return;
        enterIntroCount = 0;
        // An empty list or an index past the last page sends nothing, e.g. index 3 when the ini
        // section lists three pages.
        if (mHq117BeanList.size()==0||mHq117BeanList.size()<=requestIndex)
            return;
        //策略选股状态保存一下
        lastState = isHushen;
        lastIndex = requestIndex;

        tvTime.setText("");
        Hq117Bean hq117Bean = mHq117BeanList.get(requestIndex);
        // clxgQrValue comes from the page type and the strong/weak flag: type 1 sends 1 or 0, type
        // 2 sends 2 or 0, type 4 always 4 and any other type 8; a type-2 page set to weak sends 0.
        if (hq117Bean.clxgType==1){
            hq117Bean.clxgQrValue = hq117Bean.clxgQrFlag==1?1:0;
        }else if (hq117Bean.clxgType==2){
            hq117Bean.clxgQrValue = hq117Bean.clxgQrFlag==1?2:0;
        }else if (hq117Bean.clxgType==4){
            hq117Bean.clxgQrValue = 4;
        }else{
            hq117Bean.clxgQrValue = 8;
        }
        hq117Bean.num = -1;
        hq117Bean.sortType = sortType;
        QlgLog.i(TAG,hq117Bean.toString());
        mHq117Presenter.request_117(hq117Bean);
    }

    /**
     * 获取列表排序
     * @param eventSortType
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onEvent(QlgStockPoolSortEvent eventSortType){
        // Being sticky, the last posted sort event is also delivered when this subscriber is
        // registered, not only events posted later.
        sortType = eventSortType.sortType;
        requestData();
    }


    /**
     *  mIndicator 点击回调类
     */
    private StockSubIndicator.OnItemClickListener onIndicatorItemClickListener = new StockSubIndicator.OnItemClickListener() {
        @Override
        public void onItemClick(int index) {
            viewPager.setCurrentItem(index);
        }
    };
    /**
     *  mIndicator2 点击回调类(强弱)
     */
    private StockSubIndicator.OnItemClickListener onQrBarItemClickListener = new StockSubIndicator.OnItemClickListener() {
        @Override
        public void onItemClick(int index) {
            mIndicator2.scroll(index, 0);
            mIndicator2.setSelected(index);
            // The flag is stored on the current page's bean, so each page keeps its own
            // strong/weak choice, and requestData turns it into clxgQrValue.
            mHq117BeanList.get(requestIndex).clxgQrFlag = index==0?1:0;
            requestData();
        }
    };
    /**
     * mPageChangeListerer 滑动回调实现
     */
    private ViewPager.OnPageChangeListener mPageChangeListerer = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            mIndicator.scroll(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            mIndicator.setSelected(position);
            requestIndex = position;
            rlQrMenu.setVisibility(requestIndex>1?View.GONE:View.VISIBLE);
            if (requestIndex<=1){
                // The bar follows the page's own flag: flag 1 selects item 0.
                int qrindex = mHq117BeanList.get(requestIndex).clxgQrFlag==1?0:1;
                mIndicator2.scroll(qrindex, 0);
                mIndicator2.setSelected(qrindex);

            }

            requestData();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };


    /**
     * 更新列表数据
     * @param stockListData
     */
    @Override
    public void showHq117Result(StockListData stockListData) {
        // Replies whose clxgType and mainNo differ from the current page's bean are dropped,
        // discarding answers for pages already left.
        if (stockListData!=null&&stockListData.clxgType ==mHq117BeanList.get(requestIndex).clxgType&&stockListData.mainNo==mHq117BeanList.get(requestIndex).mainNo){
            // The time label changes only on non-push replies; push updates are still forwarded.
            if (stockListData.isPush == false){
                QlgLog.i(TAG,"clxgQrFlag:"+stockListData.clxgQrFlag+" clxgType:"+stockListData.clxgType+" stocksize:"+stockListData.mStockInfos.size());
                String takeTime = DateUtils.convertHqTime(stockListData.clxgTime);
                tvTime.setText(TextUtils.isEmpty(takeTime)?"":takeTime);
            }
            QlgStockPoolEvent poolEvent = new QlgStockPoolEvent();
            poolEvent.result = stockListData;
            // Posted sticky so a subscriber registered after the reply still receives the latest
            // result.
            EventBus.getDefault().postSticky(poolEvent);
        }
    }
}
