/*
 * Shows the boards listed under the 沪深港通 section of the hq ini file, one HSGTFragment tab per
 * board, and keeps a StockSubIndicator in step with a ViewPager. Selecting a tab stores its board
 * id in mCurBoardId and calls requestNetData. That method sends boards "17" and "22" to
 * Hq117Presenter and every other board to Hq24Presenter, and after the switch only one of the two
 * stays registered. Both result callbacks wrap the list in a sticky HSGTEvent on EventBus, and the
 * first result after a tab change is flagged with isResetData. Fragments ask for further pages
 * through mLoadDataListener.
 */
package com.obnonia.wealth.hq.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnonia.wealth.R;
import com.obnonia.wealth.R2;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.base.BaseActivity;
import com.obnonia.wealth.hq.adapter.TabFragmentAdapter;
import com.obnonia.wealth.hq.bean.HKRankBean;
import com.obnonia.wealth.hq.bean.Hq117Bean;
import com.obnonia.wealth.hq.event.HSGTEvent;
import com.obnonia.wealth.hq.event.UpdateUiEvent;
import com.obnonia.wealth.hq.fragment.HSGTFragment;
import com.obnonia.wealth.hq.presenter.Hq117Presenter;
import com.obnonia.wealth.hq.presenter.Hq24Presenter;
import com.obnonia.wealth.hq.view.IHq117View;
import com.obnonia.wealth.hq.view.IHq24View;
import com.obnonia.wealth.hq.widget.StockSubIndicator;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.StockListData;
import com.gallenor.base.utils.MIniFile;
import com.gallenor.base.utils.STD;
import com.gallenor.base.widget.ViewPagerFixed;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QLHSGTListActivity extends BaseActivity implements IHq24View, IHq117View{
    private static final String TAG = QLHSGTListActivity.class.getSimpleName();
    @BindView(R2.id.iv_back)
    ImageView ivBack;
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.iv_search)
    ImageView ivSearch;
    @BindView(R2.id.indicator_view)
    StockSubIndicator indicatorView;
    @BindView(R2.id.vp_view)
    ViewPagerFixed viewPager;
    /**
     * Fragment集合
     */
    private List<Fragment> mFragmentList = new ArrayList<Fragment>();
    /**
     * 排行板块集合
     */
    private List<String> mBoardList = new ArrayList<String>();
    private Hq24Presenter mHq24Presenter;
    private Hq117Presenter mHq117Presenter;
    /**
     * Request template for boards 17 and 22, built once in initHq117Bean; afterwards only market,
     * startPos and sortType change between requests.
     */
    private Hq117Bean mHq117Bean;
    /**
     * Skips the refetch on the first onResume; every later resume requests the current board
     * again.
     */
    private boolean isFristResume = true;
    /**
     * Field ids parsed from the "field_push" entry, shared by the 117 template and every
     * HKRankBean sent through Hq24Presenter.
     */
    private byte[] mFix;
    /**
     * Paging and sort state for non-117 boards; each tab change replaces it with a fresh bean, so
     * a new board starts from defaults.
     */
    private HKRankBean mRankBean;
    private String mCurBoardId;
    /**
     * True from a tab change until the next posted result, so only that result's event carries
     * isResetData true.
     */
    private boolean isResetData;

    /**
     * Requests the current board again whenever an UpdateUiEvent arrives; the log text marks it as
     * a network reconnect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateUiEvent event) {
        QlgLog.i(TAG, "网络重连", new Object[0]);
        requestNetData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // requestNetData may have nulled this presenter while a 17 or 22 board was shown, so it is
        // recreated before being registered again.
        if(mHq24Presenter ==null){
            mHq24Presenter = new Hq24Presenter(this);
        }
        mHq24Presenter.register();
        if (!isFristResume) {
            requestNetData();
        }
        isFristResume = false;

    }

    @Override
    protected void onPause() {
        super.onPause();
        if(mHq24Presenter !=null){
            mHq24Presenter.unregister();
        }
        // Hq117Presenter is dropped entirely on pause, while Hq24Presenter is only unregistered;
        // requestNetData recreates whichever one the current board needs.
        if(mHq117Presenter !=null){
            mHq117Presenter.unregister();
            mHq117Presenter = null;
        }
    }


    @Override
    protected int inflaterLayoutId() {
        return R.layout.ql_activity_hsgt_list;
    }

    @Override
    protected void initData() {
        ivBack.setVisibility(View.VISIBLE);
        ivSearch.setVisibility(View.VISIBLE);
        tvTitle.setText("沪深港通");
        mHq24Presenter = new Hq24Presenter(this);
        mHq24Presenter.register();
        mHq117Presenter = new Hq117Presenter(this);
        mHq117Presenter.register();

        // Must run first: initHq117Bean reads mBoardList.get(0) and mFix, and initViewPager's
        // onPageSelected(0) calls requestNetData, which uses mHq117Bean for boards 17 and 22. With
        // num 0 in the config, mBoardList is empty and get(0) throws.
        updateData("沪深港通");
        initHq117Bean();
        initViewPager();
    }
    /**
     * Builds the 117 template for the first board: mainNo 17, secondNo 0, 30 rows, and a market
     * byte parsed from the board id (board "22" gives 22). A non-numeric first id throws
     * NumberFormatException.
     */
    private void initHq117Bean() {
        mCurBoardId = mBoardList.get(0);
        mHq117Bean = new Hq117Bean();
        mHq117Bean.mainNo = 17;
        mHq117Bean.secondNo = 0;
        int m = Integer.parseInt(mCurBoardId);
        mHq117Bean.market = (byte)m;
        mHq117Bean.stockType = 0;
        mHq117Bean.filed = mFix;
        mHq117Bean.num = 30;
    }
    private void requestNetData(){
        // Nothing is requested before a board is selected.
        if(mCurBoardId == null){
            return;
        }
        if(TextUtils.equals(mCurBoardId,"17")
                ||TextUtils.equals(mCurBoardId,"22")){
            if(mHq24Presenter !=null){
                mHq24Presenter.unregister();
                mHq24Presenter = null;
            }
            if(mHq117Presenter == null){
                mHq117Presenter = new Hq117Presenter(this);
                mHq117Presenter.register();
            }
            // The market is rewritten on every request because both 117 boards share one template.
            int m = Integer.parseInt(mCurBoardId);
            mHq117Bean.market = (byte)m;
            mHq117Presenter.request_117(mHq117Bean);
        }else{
            if(mHq117Presenter !=null){
                mHq117Presenter.unregister();
                mHq117Presenter = null;
            }
            if(mHq24Presenter == null){
                mHq24Presenter = new Hq24Presenter(this);
                mHq24Presenter.register();
            }
            // Other boards are requested through the no-argument request_24, unlike onLoad, which
            // passes its own bean.
            mHq24Presenter.request_24();
        }
    }
    /**
     * 解析配置文件
     * @param key
     */
    private void updateData(String key) {
        // Rebuilds both lists from the section named key. "num" gives the tab count, and each
        // entry c1..cN holds comma-separated fields read at positions 1, 2 and 3 as title, board
        // id and board name. For example, num=2 reads c1 and c2 in order, so page index i maps to
        // mBoardList.get(i).
        mFragmentList.clear();
        mBoardList.clear();
        MIniFile config = QlgHqApp.getInstance().getHqIniFile();
        int count = config.ReadInt(key, "num", 0);
        String[] xTitle = new String[count];
        for (int i = 0; i < count; i++) {
            String title = config.ReadString(key, "c" + (i + 1), "");
            xTitle[i] = STD.GetValue(title, 1, ',');
            String boardId = STD.GetValue(title, 2, ',');
            String boardName = STD.GetValue(title, 3, ',');
            mBoardList.add(boardId);
            HSGTFragment fragment = HSGTFragment.newInstance(boardId,boardName);
            fragment.setOnLoadDataListener(mLoadDataListener);
            mFragmentList.add(fragment);
        }
        indicatorView.setTitles(xTitle);
        // "field_push" must be a comma list of byte values, e.g. "1,5,9" gives {1,5,9}. A missing
        // or empty entry gives no fields.
        String bs = config.ReadString(key, "field_push", "");
        String[] sa = TextUtils.isEmpty(bs) ? new String[0] : bs.split(",");
        mFix = new byte[sa.length];
        int index = 0;
        for (String s : sa) {
            // Byte.parseByte throws NumberFormatException on blank, spaced or out-of-range items
            // such as "1,,2" or "200".
            mFix[index] = Byte.parseByte(s);
            index++;
        }
    }
    private void initViewPager() {
        TabFragmentAdapter mAdapter =
                new TabFragmentAdapter(getSupportFragmentManager(), mFragmentList);
        viewPager.setAdapter(mAdapter);
        // Keeps every page alive: with 3 tabs the limit is 2, so swiping never destroys a
        // fragment.
        viewPager.setOffscreenPageLimit(mFragmentList.size()-1);
        viewPager.addOnPageChangeListener(mPageChangeListerer);
        // ViewPager does not report its initial page, so tab 0 is selected by hand, which also
        // issues the first request.
        mPageChangeListerer.onPageSelected(0);
        indicatorView.setOnItemClickListener(onIndicatorItemClickListener);
    }

    private ViewPager.OnPageChangeListener mPageChangeListerer = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            indicatorView.scroll(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            mCurBoardId = mBoardList.get(position);
            QlgLog.i(TAG, "onPageSelected--->mCurBoardId:"+mCurBoardId, new Object[0]);
            indicatorView.setSelected(position);
            // A fresh bean drops the previous board's paging and sort. isResetData is set after
            // the request, so the next posted result is flagged.
            mRankBean = new HKRankBean();
            requestNetData();
            isResetData = true;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private StockSubIndicator.OnItemClickListener onIndicatorItemClickListener = new StockSubIndicator.OnItemClickListener() {
        @Override
        public void onItemClick(int index) {
            viewPager.setCurrentItem(index);
        }
    };



    @OnClick(R2.id.iv_back)
    public void back() {
        finish();
    }

    @OnClick(R2.id.iv_search)
    public void searchCode() {
        Intent intent = new Intent(mContext, QLSearchCodeActivity.class);
        startActivity(intent);
    }
    private HSGTFragment.OnLoadDataListener mLoadDataListener = new HSGTFragment.OnLoadDataListener() {
        @Override
        public void onLoad(HKRankBean rankBean) {
            // For boards 17 and 22, only the fragment's start position and sort type are copied
            // into the shared template, narrowed to short and byte, so a startPos above 32767
            // wraps. For other boards, the fragment's bean is completed with fields, board id and
            // page 1, sent to request_24, and kept as mRankBean, so getHKRankBean later returns
            // it.
            if(TextUtils.equals(mCurBoardId,"17")
                    ||TextUtils.equals(mCurBoardId,"22")){
                mHq117Bean.startPos = (short) rankBean.startPos;
                mHq117Bean.sortType = (byte) rankBean.sortType;
                requestNetData();
            }else {
                rankBean.fix = mFix;
                rankBean.boardId = mCurBoardId;
                rankBean.pageId = 1;
                mHq24Presenter.request_24(rankBean);
                mRankBean = rankBean;
            }

        }
    };

    @Override
    public HKRankBean getHKRankBean() {
        // Board id, page 1, fields and a count of 30 are overwritten on every call. Values a
        // fragment set through onLoad, such as startPos, are kept.
        if(mRankBean == null){
            mRankBean = new HKRankBean();
        }
        mRankBean.boardId = mCurBoardId;
        mRankBean.pageId = 1;
        mRankBean.fix = mFix;
        mRankBean.num = 30;
        return mRankBean;
    }
    @Override
    public void showHq24Info(StockListData listData) {
        // Drops null results, pages other than 1 and empty lists, so an empty reply leaves
        // receivers with their previous data.
        if (listData == null || listData.pageId != 1 || listData.mStockInfos.size() == 0) {
            return;
        }
        HSGTEvent event = new HSGTEvent();
        event.boardId = mCurBoardId;
        event.listData = listData;
        event.isResetData = isResetData;
        // The flag is consumed here, so only the first result after a tab change carries
        // isResetData true.
        if (isResetData) {
            isResetData = false;
        }
        // Posting sticky keeps the latest event available to subscribers that register afterwards,
        // such as a fragment created later.
        EventBus.getDefault().postSticky(event);
    }

    @Override
    public void showHq117Result(StockListData listData) {
        // Accepts only replies whose mainNo matches the template's 17.
        if (listData == null || mHq117Bean.mainNo != listData.mainNo || listData.mStockInfos.size() == 0) {
            return;
        }
        HSGTEvent event = new HSGTEvent();
        event.boardId = String.valueOf(mCurBoardId);
        event.listData = listData;
        event.isResetData = isResetData;
        if (isResetData) {
            isResetData = false;
        }
        EventBus.getDefault().postSticky(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the last sticky HSGTEvent so it is not delivered after this screen is gone.
        EventBus.getDefault().removeStickyEvent(HSGTEvent.class);
    }

}
