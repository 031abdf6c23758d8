/*
 * Shows the user's watchlist as a drag-sortable list in which rows can be reordered by dragging,
 * pinned to the top, or marked for batch deletion. Rows arrive in pages: onResume, scroll-idle and
 * server-update events each ask Hq17Presenter for REQUEST_COUNT rows starting at mVisiblePos.
 * showHq17Info then fills a placeholder list of totalNum rows with the returned slice. Each
 * reorder, pin or delete first checks the network, changes mSelfList and the adapter locally, then
 * passes the change to the SelfCodeManager singleton. mDelSelfList keeps the marked rows across
 * page reloads, and the presenter is registered on resume and unregistered on pause.
 */
package com.obnonia.wealth.hq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.feng.skin.manager.loader.SkinManager;

import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;
import com.obnonia.wealth.R;
import com.obnonia.wealth.R2;
import com.obnonia.wealth.base.BaseActivity;
import com.obnonia.wealth.common.widget.dslv.DragSortController;
import com.obnonia.wealth.common.widget.dslv.DragSortListView;
import com.obnonia.wealth.hq.bean.RankBean;
import com.obnonia.wealth.hq.event.ServerUpdateSelfEvent;
import com.obnonia.wealth.hq.presenter.Hq17Presenter;
import com.obnonia.wealth.hq.utils.SelfCodeManager;
import com.obnonia.wealth.hq.view.IHq17View;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.SelfStockInfo;
import com.gallenor.base.router.hqimpl.StockListData;
import com.gallenor.base.utils.NetUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Deprecated
public class QLEditSelfActivity extends BaseActivity implements IHq17View {

    private static final String TAG = QLEditSelfActivity.class.getSimpleName();
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.drag_list_view)
    DragSortListView mDslv;
    @BindView(R2.id.iv_back)
    ImageView mIvBack;
    @BindView(R2.id.iv_notice)
    ImageView mIvSearch;

    @BindView(R2.id.iv_del_self)
    ImageView mIvDelSelf;
    @BindView(R2.id.tv_progress)
    TextView tvProgress;

    // 控制拖动的控制器
    private DragSortController mController;

    /**
     * Both flags are read only when initData builds the controller and list, so changing them
     * later does not affect a list that is already set up.
     */
    public boolean sortEnabled = true; // 是否可以拖动排序
    public boolean dragEnabled = true;// 是否开启拖动模式
    /**
     * Passed unchanged to DragSortController.setDragInitMode.
     */
    public int dragStartMode = 0;
    /**
     * Cached in initData; it picks gray or white row icons and the idle color of the delete bar.
     */
    private boolean isDefaultSkin = true;

    private Adapter<SelfStockInfo> mAdapter;
    /**
     * Holds one entry per watchlist item, totalNum long, with "--" placeholders outside the last
     * loaded page; the row listeners index into it by adapter position.
     */
    private List<SelfStockInfo> mSelfList = new ArrayList<>();
    /**
     * Marked rows are matched by zqdm and market, not by identity, because showHq17Info creates
     * new entry objects on every reload.
     */
    private List<SelfStockInfo> mDelSelfList = new ArrayList<>();

    /**
     * startPos of the last applied page; the scroll listener compares the visible range against it
     * to decide whether to reload.
     */
    private int mLoadStartPos = 0;
    /**
     * Total from the last page response or server push; it is the denominator of the progress
     * text.
     */
    private int mTotalNum;
    private static final int REQUEST_COUNT = 30;

    private Hq17Presenter mHq17Presenter;
    // 自定义的DragSortListView的拖动监听事件
    private DragSortListView.DropListener onDrop = new DragSortListView.DropListener() {

        @Override
        public void drop(int from, int to) {

            // When offline the drop is ignored, so neither mSelfList nor the manager changes.
            if (!NetUtils.isNetWorkConnected(mContext)) {
                showShortText(getString(R.string.txt_no_network));
                return;
            }

            // Example: dragging row 5 to row 2 removes index 5 and then inserts at index 2, so old
            // rows 2-4 shift down by one; the manager then receives the item with 2 as its new
            // index.
            if (from != to) {
                SelfStockInfo item = mSelfList.get(from);
                mSelfList.remove(from);
                mSelfList.add(to, item);
                mAdapter.replaceAll(mSelfList);
                SelfCodeManager.getInstance().moveSelfToPos(item, to);
            }
        }
    };

    @Override
    protected int inflaterLayoutId() {
        return R.layout.ql_activity_edit_self;
    }

    @Override
    protected void initData() {
        mIvBack.setVisibility(View.VISIBLE);
        tvTitle.setText("编辑自选");
        mIvSearch.setVisibility(View.VISIBLE);

        isDefaultSkin = SkinManager.getInstance().isDefaultSkin();
        mController = buildController(mDslv);
        mController.setBackgroundColor(
                SkinManager.getInstance().getColor(R.color.qlColorContent));
        mDslv.setFloatViewManager(mController);
        mDslv.setOnTouchListener(mController);
        mDslv.setDragEnabled(dragEnabled);
        mDslv.setDropListener(onDrop);
        mDslv.setOnScrollListener(mLoadMoreListener);
        mIvDelSelf.setBackgroundColor(isDefaultSkin ?
                ContextCompat.getColor(mContext, R.color.qlColorDivider) :
                ContextCompat.getColor(mContext, R.color.qlDeleteBar));

        // The listeners are rebuilt on each bind from helper.getPosition(), so a click acts on the
        // row's position from its last binding; replaceAll rebinds the rows after every change.
        mAdapter = new Adapter<SelfStockInfo>(this, R.layout.ql_item_dslistview_editself) {

            @Override
            protected void convert(AdapterHelper helper, SelfStockInfo item) {
                helper.setOnClickListener(R.id.iv_oper, new OnDelListener(helper.getPosition()));
                helper.setOnClickListener(R.id.iv_top, new Ontop(helper.getPosition()));
                helper.setImageResource(R.id.iv_oper, item.isDel ? R.mipmap.cb_seleted : R.mipmap.cb_gray);
                // Missing names and codes show as empty text; present ones are trimmed.
                helper.setText(R.id.tv_zqmc, TextUtils.isEmpty(item.name) ? "" : item.name.trim());
                helper.setText(R.id.tv_zqdm, TextUtils.isEmpty(item.zqdm) ? "" : item.zqdm.trim());
                helper.setImageResource(R.id.iv_top, isDefaultSkin ? R.mipmap.selfcode_dragtop_gray : R.mipmap.selfcode_dragtop_white);
                helper.setImageResource(R.id.iv_drag, isDefaultSkin ? R.mipmap.selfcode_drag_gray : R.mipmap.selfcode_drag_white);
            }
        };
        mDslv.setAdapter(mAdapter);

    }

    /**
     * 置顶
     */
    private class Ontop implements View.OnClickListener {
        private int position;

        public Ontop(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {

            if (!NetUtils.isNetWorkConnected(mContext)) {
                showShortText(getString(R.string.txt_no_network));
                return;
            }

            // Any exception from the lookup or move is logged under TAG and otherwise ignored.
            try {
                // Row 0 is already at the top, so nothing is sent. Example: pinning row 3 moves it
                // to index 0 and shifts old rows 0-2 to 1-3.
                if (position != 0) {
                    SelfStockInfo item = mAdapter.get(position);
                    mSelfList.remove(position);
                    mSelfList.add(0, item);
                    mAdapter.replaceAll(mSelfList);
                    SelfCodeManager.getInstance().moveSelfToFirst(item.zqdm, item.market);
                }

            } catch (Exception e) {
                QlgLog.e(TAG, e.toString());
            }

        }
    }

    public DragSortController buildController(DragSortListView dslv) {

        DragSortController controller = new DragSortController(dslv);
        // A drag can start only from the iv_drag handle in each row.
        controller.setDragHandleId(R.id.iv_drag);
        controller.setSortEnabled(sortEnabled);
        controller.setDragInitMode(dragStartMode);
        return controller;
    }

    /**
     * Creates the presenter on first use and registers it on every call, because onPause
     * unregisters it before each later resume.
     */
    private void requestSelfCodeData() {

        QlgLog.i(TAG, "开始请求自选股");
        // 17自选股
        RankBean bean = new RankBean();
        bean.market = 101;
        bean.stockType = 1;
        // RankBean takes a short start position, so mVisiblePos is narrowed here.
        bean.startPos = (short) mVisiblePos;
        bean.num = REQUEST_COUNT;
        bean.fix = new byte[]{9, 10, 32};
        if (mHq17Presenter == null) {
            mHq17Presenter = new Hq17Presenter(this);
        }
        mHq17Presenter.register();
        mHq17Presenter.request_selfNoPush_17(bean);

    }

    @Override
    public void showHq17Info(StockListData listData) {

        // Null responses and responses whose pageId is not 17 are ignored.
        if (listData == null || listData.pageId != 17) return;

        int startPos = listData.startPos;
        int index = 0;
        QlgLog.i(TAG, "loadListData:" + listData.totalNum);
        mTotalNum = listData.totalNum;
        // Rebuilds the list from scratch. Example: totalNum 100, startPos 30 and 30 infos fill
        // indexes 30-59, and every other row stays "--". startPos plus the slice size must not
        // exceed totalNum, or set fails.
        mSelfList.clear();
        for (int i = 0; i < listData.totalNum; i++) {
            SelfStockInfo stockInfo = new SelfStockInfo();
            stockInfo.name = "--";
            stockInfo.zqdm = "--";
            mSelfList.add(stockInfo);
        }
        for (StockInfo info : listData.mStockInfos) {
            SelfStockInfo stockInfo = new SelfStockInfo();
            stockInfo.market = info.market;
            stockInfo.zqdm = info.zqdm;
            stockInfo.name = info.zqmc;
            mSelfList.set(listData.startPos + index, stockInfo);
            index++;
        }

        //默认选中
        for (SelfStockInfo info1 : mDelSelfList) {
            for (SelfStockInfo info : mSelfList) {
                if (TextUtils.equals(info1.zqdm, info.zqdm) && info1.market == info.market) {
                    info.isDel = true;
                    break;
                }
            }
        }

        mAdapter.replaceAll(mSelfList);
        mLoadStartPos = startPos;

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume reloads from the current mVisiblePos, which restoreData sets when the
        // activity is recreated.
        requestSelfCodeData();

    }

    @Override
    protected void onPause() {
        super.onPause();

        // Stops presenter deliveries until the next resume registers it again.
        unregister();
    }

    @OnClick(R2.id.iv_back)
    public void clickBack() {
        this.finish();
    }

    @OnClick(R2.id.iv_notice)
    public void searchCode() {
        if (!NetUtils.isNetWorkConnected(mContext)) {
            showShortText(getString(R.string.no_network_tip));
            return;
        }
        startActivity(new Intent(this, QLSearchCodeActivity.class));
    }

    @OnClick(R2.id.iv_del_self)
    public void delSelfCode() {

        if (!NetUtils.isNetWorkConnected(mContext)) {
            showShortText(getString(R.string.txt_no_network));
            return;
        }

        // Resets the bar to its idle color, since mDelSelfList is emptied just after the manager
        // gets it.
        mIvDelSelf.setBackgroundColor(isDefaultSkin ?
                ContextCompat.getColor(mContext, R.color.qlColorDivider) :
                ContextCompat.getColor(mContext, R.color.qlDeleteBar));
        SelfCodeManager.getInstance().delSelfCodeList(mDelSelfList);
        mDelSelfList.clear();

    }

    private class OnDelListener implements View.OnClickListener {

        private int position;

        public OnDelListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {

            if (!NetUtils.isNetWorkConnected(mContext)) {
                showShortText(getString(R.string.txt_no_network));
                return;
            }

            // Toggles the row's mark, then keeps mDelSelfList in step: unmarking removes the
            // matching entry, and marking adds the item only if no entry has the same code and
            // market.
            SelfStockInfo item = mSelfList.get(position);
            item.isDel = !item.isDel;
            mAdapter.replaceAll(mSelfList);  // 刷新界面

            if (!item.isDel) {
                // The break is required: continuing a for-each over an ArrayList after a remove
                // throws ConcurrentModificationException.
                for (SelfStockInfo info : mDelSelfList) {
                    if (TextUtils.equals(item.zqdm, info.zqdm) && item.market == info.market) {
                        mDelSelfList.remove(info);
                        break;
                    }
                }
            } else {
                boolean isExist = false;
                for (SelfStockInfo info : mDelSelfList) {
                    if (TextUtils.equals(item.zqdm, info.zqdm) && item.market == info.market) {
                        isExist = true;
                    }
                }
                if (!isExist) {
                    mDelSelfList.add(item);
                }
            }

            // The bar turns red while at least one row is marked, and otherwise shows the same
            // skin color that initData and delSelfCode use.
            boolean isAdd = mDelSelfList.size() == 0 ? false : true;
            int defaultColor = ContextCompat.getColor(mContext, isDefaultSkin ? R.color.qlColorDivider : R.color.qlDeleteBar);
            int color = isAdd ? ContextCompat.getColor(mContext, R.color.qlColorRedBG) : defaultColor;
            mIvDelSelf.setBackgroundColor(color);
        }
    }

    private void unregister() {
        if (mHq17Presenter != null)
            mHq17Presenter.unregister();
    }

    private int mLastVisiblePos = 0;
    private int mVisiblePos = 0;
    private int mTotalItemCount;
    /**
     * onScroll records the first visible row, the position one past the last visible row, and the
     * item count; when scrolling stops, a new page may be requested.
     */
    private AbsListView.OnScrollListener mLoadMoreListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                // Example: with 25 items the page is always refetched from 0. With 200 items and a
                // page loaded at 30, the window is 30-59; a last visible position of 65 (at or
                // above 60), or a first visible row of 20 (below 30), triggers a reload from the
                // first visible row, and anything in between sends nothing.
                if (mTotalItemCount <= REQUEST_COUNT) {
                    mVisiblePos = 0;
                    request17();
                } else if (mLastVisiblePos >= mLoadStartPos + REQUEST_COUNT || mVisiblePos < mLoadStartPos) { // 自动加载
                    request17();
                }
            }

            updateTextProgress(scrollState);
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // One past the last visible row, which also serves as the 1-based count in text such
            // as "45/200".
            mLastVisiblePos = firstVisibleItem + visibleItemCount;
            mVisiblePos = firstVisibleItem;
            mTotalItemCount = totalItemCount;
            tvProgress.setText(new StringBuilder().append(mLastVisiblePos).append("/").append(mTotalNum).toString());
        }
    };

    private void updateTextProgress(int scrollState) {
        // The progress label shows only while the list is scrolling.
        tvProgress.setVisibility(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE ? View.GONE : View.VISIBLE);
    }

    /**
     * 更新自选推送
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ServerUpdateSelfEvent event) {
        // Moves the start position so the requested window fits the new total. Example: if the
        // total drops to 50 with mVisiblePos 60, the start becomes 20 and covers rows 20-49. With
        // mVisiblePos 10 and mLoadStartPos 40, 50 - 40 < 30, so the start is also 20.
        QlgLog.i(TAG, "ServerUpdateSelfEvent--->num:" + event.mServerSelfNum);
        mTotalNum = event.mServerSelfNum;
        if (mTotalNum <= REQUEST_COUNT) {
            mVisiblePos = 0;
        } else {
            if (mVisiblePos >= mTotalNum) {
                mVisiblePos = mTotalNum - REQUEST_COUNT;
            } else {
                if (mTotalNum - mLoadStartPos < REQUEST_COUNT && mTotalNum >= REQUEST_COUNT) {
                    mVisiblePos = mTotalNum - REQUEST_COUNT;
                }
            }
        }
        request17();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so a recreated activity requests the same page.
        outState.putInt(VISIBLEPOS, mVisiblePos);
    }

    private static final String VISIBLEPOS = "visiblepos";

    @Override
    protected void restoreData(Bundle savedInstanceState) {
        super.restoreData(savedInstanceState);
        // getInt yields 0 when the key is absent, which restarts paging at the top.
        mVisiblePos = savedInstanceState.getInt(VISIBLEPOS);
    }

    /**
     * Builds the same request as requestSelfCodeData but neither creates nor registers the
     * presenter, so a resume must have run first.
     */
    public void request17() {
        RankBean bean = new RankBean();
        bean.market = 101;
        bean.stockType = 1;
        bean.startPos = (short) mVisiblePos;
        bean.num = REQUEST_COUNT;
        bean.fix = new byte[]{9, 10, 32};
        mHq17Presenter.request_selfNoPush_17(bean);
    }
}
