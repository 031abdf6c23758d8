/*
 * Activity screen for editing one watch-list group: it shows the group's stocks in a drag-sort
 * list, lets the user reorder rows or mark them for deletion, and passes each change to
 * SelfCodeManagerBase. Rows are loaded through Hq117Presenter in windows of REQUEST_COUNT.
 * onResume registers the presenter and requests the window at mVisiblePos. showHq117Result
 * rebuilds mSelfList and puts back the delete marks kept in mDelSelfList. The scroll listener and
 * ServerUpdateSelfEvent then ask for new windows through request117, and onPause unregisters the
 * presenter. Virtual lists have no drag handle and no move-to-top or drag icons.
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
import com.obnonia.wealth.base.BaseActivity;
import com.obnonia.wealth.common.widget.dslv.DragSortController;
import com.obnonia.wealth.common.widget.dslv.DragSortListView;
import com.obnonia.wealth.hq.bean.Hq117Bean;
import com.obnonia.wealth.hq.bean.SelfClassifyItem;
import com.obnonia.wealth.hq.event.ServerUpdateSelfEvent;
import com.obnonia.wealth.hq.presenter.Hq117Presenter;
import com.obnonia.wealth.hq.utils.SelfCodeManagerBase;
import com.obnonia.wealth.hq.utils.SelfCodeUtils;
import com.obnonia.wealth.hq.view.IHq117View;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.SelfStockInfo;
import com.gallenor.base.router.hqimpl.StockListData;
import com.gallenor.base.utils.NetUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QLEditSelfActivity2 extends BaseActivity implements IHq117View {
    private static final String TAG = QLEditSelfActivity2.class.getSimpleName();
    /**
     * Window size: the rows each request asks for as bean.num, also used by the scroll checks.
     */
    private static final int REQUEST_COUNT = 30;

    /**
     * Only sortEnabled and dragStartMode are read in this class, by buildController when it
     * configures the drag controller.
     */
    public boolean sortEnabled = true;
    public boolean dragEnabled = true;
    public int dragStartMode = 0;
    
    /**
     * Filled in by the ButterKnife binding class, which also wires the back, search and delete
     * clicks.
     */
    @BindView(R.id.iv_back) ImageView mIvBack;
    @BindView(R.id.iv_search) ImageView mIvSearch;
    @BindView(R.id.dslv) DragSortListView mDslv;
    @BindView(R.id.delSelf) ImageView mIvDelSelf;
    @BindView(R.id.textProgress) TextView tvProgress;
    @BindView(R.id.tv_top) TextView tvTop;
    @BindView(R.id.tv_drag) TextView tvDrag;
    @BindView(R.id.tv_title) TextView tvTitle;

    /**
     * Cached once in initData; the row icons and the delete bar colour read this copy rather than
     * asking the skin manager again.
     */
    private boolean isDefaultSkin = true;
    private DragSortController mController;
    /**
     * Holds one entry per row of the whole group, so an index here equals a list position; rows
     * outside the loaded window are placeholders showing "--".
     */
    private List<SelfStockInfo> mSelfList = new ArrayList<>();
    /**
     * Rows marked for deletion, matched by zqdm plus market; kept apart from mSelfList so the
     * marks survive each reload, and emptied once delSelfCode has handed them over.
     */
    private List<SelfStockInfo> mDelSelfList = new ArrayList<>();
    private Hq117Presenter mHq117Presenter;
    
    private Adapter<SelfStockInfo> mAdapter;
    /**
     * The group being edited: its type sets stockType and the virtual flag, its group is passed
     * with every move or delete, and its label forms the title.
     */
    private SelfClassifyItem mSelfListItem;
    private int mTotalNum;
    /**
     * Start index of the window last received; the scroll listener compares visible positions
     * against it.
     */
    private int mLoadStartPos = 0;
    private boolean isVirtualList = false;

    /**
     * With no network the drop is refused with a toast and mSelfList is left as it was; a drop
     * onto the same index does nothing.
     */
    private DragSortListView.DropListener onDrop = new DragSortListView.DropListener() {
        @Override
        public void drop(int from, int to) {
            if (!NetUtils.isNetWorkConnected(mContext)) {
                showShortText(getString(R.string.txt_no_network));
                return;
            }
            if (from != to) {
                // Remove then insert: `to` indexes the list after removal, e.g. [A,B,C] with from
                // 2, to 0 gives [C,A,B].
                SelfStockInfo item = mSelfList.get(from);
                mSelfList.remove(from);
                mSelfList.add(to, item);
                mAdapter.replaceAll(mSelfList);
                // The manager gets the moved item, its new index and the group, after the adapter
                // has already been refreshed locally.
                SelfCodeManagerBase.getManagerInstance().moveSelfToPos(item, to, mSelfListItem.group);
            }
        }
    };

    @Override
    protected int inflaterLayoutId() {

        return R.layout.ql_activity_edit_self;
    }

    @Override
    protected void initData() {
        // A default item comes first, so label, type and group can still be read when the extra is
        // missing or is not a SelfClassifyItem.
        mSelfListItem = new SelfClassifyItem();
        Intent intent = getIntent();
        if (intent != null) {
            Serializable serializable = intent.getSerializableExtra("self_code_group_item");
            if (serializable instanceof SelfClassifyItem) {
                mSelfListItem = (SelfClassifyItem) serializable;
            }
        }
        mIvBack.setVisibility(View.VISIBLE);
        // The title is a fixed prefix followed by the group label.
        tvTitle.setText("编辑" + mSelfListItem.label);
        mIvSearch.setVisibility(View.VISIBLE);
        isVirtualList = SelfCodeUtils.isVirtualSelfList(mSelfListItem.type);
        if (isVirtualList) {
            tvTop.setVisibility(View.INVISIBLE);
            tvDrag.setVisibility(View.INVISIBLE);
        }

        isDefaultSkin = SkinManager.getInstance().isDefaultSkin();

        // One controller is both float-view manager and touch listener, and only the iv_drag
        // handle starts a drag.
        mController = buildController(mDslv);
        mController.setBackgroundColor(SkinManager.getInstance().getColor(R.color.qlColorContent));
        mDslv.setFloatViewManager(mController);
        mDslv.setOnTouchListener(mController);
        mDslv.setDragEnabled(!isVirtualList);//虚拟自选无需拖动
        mDslv.setDropListener(onDrop);
        mDslv.setOnScrollListener(mLoadMoreListener);
        // Starts in the unavailable colour because nothing is marked yet.
        mIvDelSelf.setBackgroundColor(SkinManager.getInstance().getColor(R.color.qlColorMainBtnUnAvaiableBg));

        mAdapter = new Adapter<SelfStockInfo>(this, new int[]{R.layout.ql_item_dslistview_editself}) {
            @Override
            protected void convert(AdapterHelper helper, SelfStockInfo item) {
                // Each listener captures the row's position when the row is bound, and its click
                // acts on that index of mSelfList.
                helper.setOnClickListener(R.id.iv_oper, new OnDelListener(helper.getPosition()));
                helper.setText(R.id.tv_zqmc, TextUtils.isEmpty(item.name) ? "" : item.name.trim());
                helper.setText(R.id.tv_zqdm, TextUtils.isEmpty(item.zqdm) ? "" : item.zqdm.trim());
                // The checkbox image follows the row's isDel flag, so marks show again after
                // showHq117Result restores them.
                helper.setImageResource(R.id.iv_oper, item.isDel ? R.mipmap.cb_seleted : R.mipmap.cb_gray);
                if (!isVirtualList) {//虚拟自选不设置置顶和拖拽图标
                    helper.setOnClickListener(R.id.iv_top, new Ontop(helper.getPosition()));
                    helper.setImageResource(R.id.iv_top, isDefaultSkin ? R.mipmap.selfcode_dragtop_gray : R.mipmap.selfcode_dragtop_white);
                    helper.setImageResource(R.id.iv_drag, isDefaultSkin ? R.mipmap.selfcode_drag_gray : R.mipmap.selfcode_drag_white);
                }
            }
        };
        mDslv.setAdapter(mAdapter);
    }

    public DragSortController buildController(DragSortListView dslv) {
        DragSortController controller = new DragSortController(dslv);
        controller.setDragHandleId(R.id.iv_drag);
        controller.setSortEnabled(sortEnabled);
        controller.setDragInitMode(dragStartMode);
        return controller;
    }

    /**
     * Creates the presenter if none exists and registers it on every call (each onResume), then
     * requests REQUEST_COUNT rows starting at mVisiblePos.
     */
    private void requestSelfCodeData() {
        QlgLog.i(TAG,"开始请求自选股",new Object[0]);
        Hq117Bean bean = new Hq117Bean();
        bean.market = 101;
        bean.stockType = (byte) mSelfListItem.type;
        bean.startPos = (short) mVisiblePos;
        bean.num = REQUEST_COUNT;
        bean.filed = new byte[]{9, 10, 32};
        bean.mainNo = 7;
        bean.secondNo = 2;
        if (mHq117Presenter == null) {
            mHq117Presenter = new Hq117Presenter(this);
        }
        // Paired with unregister in onPause, so results only arrive while the screen is in the
        // foreground.
        mHq117Presenter.register();
        mHq117Presenter.request_117(bean);

    }
    
    @Override
    public void showHq117Result(StockListData stockListData) {
        // Only results whose main and second numbers match the request are used; others are
        // ignored.
        if (stockListData != null && stockListData.mainNo == 7 && stockListData.secondNo == 2 ) {
            QlgLog.i(TAG, "loadListData:" + stockListData.totalNum + "  startPos:" + stockListData.startPos, new Object[0]);
            mTotalNum = stockListData.totalNum;
            // The list is rebuilt to totalNum placeholders on each result, and only the returned
            // window is filled. For example, totalNum 100, startPos 30 and 30 infos fill indices
            // 30 to 59 and leave the rest as "--". startPos plus the info count must not exceed
            // totalNum.
            mSelfList.clear();
            for (int i = 0; i < stockListData.totalNum; i++) {
                SelfStockInfo selfStockInfo = new SelfStockInfo();
                selfStockInfo.name = "--";
                selfStockInfo.zqdm = "--";
                mSelfList.add(selfStockInfo);
            }
            int offset = 0;
            for (StockInfo info : stockListData.mStockInfos) {
                SelfStockInfo selfStockInfo = new SelfStockInfo();
                selfStockInfo.market = info.market;
                selfStockInfo.zqdm = info.zqdm;
                selfStockInfo.name = info.zqmc;
                mSelfList.set(stockListData.startPos + offset, selfStockInfo);
                offset++;
            }
            // Puts back delete marks on the first row matching each kept entry by code and market,
            // because the rebuild above creates fresh rows with isDel unset.
            for (SelfStockInfo item : mDelSelfList) {
                for (SelfStockInfo data : mSelfList) {
                    if (TextUtils.equals(item.zqdm, data.zqdm) && item.market == data.market) {
                        data.isDel = true;
                        break;
                    }
                }
            }
            mAdapter.replaceAll(mSelfList);
            // Recorded after the list is replaced, so later scroll checks use this window.
            mLoadStartPos = stockListData.startPos;
        }
    }
    
    /**
     * Written by onScroll. mLastVisiblePos is exclusive (first plus count), and mVisiblePos also
     * comes from events and saved state.
     */
    private int mVisiblePos = 0;
    private int mLastVisiblePos = 0;
    private int mTotalItemCount;




    private AbsListView.OnScrollListener mLoadMoreListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // For a long list, a window is requested when scrolling stops outside it. With
            // mLoadStartPos 30 the window covers 30 to 59, so a stop with mLastVisiblePos 60 or
            // more, or mVisiblePos under 30, requests from mVisiblePos.
            if (scrollState == SCROLL_STATE_IDLE && mTotalItemCount > REQUEST_COUNT) {
                if (mLastVisiblePos >= (mLoadStartPos + REQUEST_COUNT) || mVisiblePos < mLoadStartPos) {
                    request117();
                }
            }else if (scrollState == SCROLL_STATE_IDLE && mTotalItemCount <= REQUEST_COUNT) {
                mVisiblePos = 0;
                request117();
            }
            // The progress text is hidden when idle and shown while scrolling.
            updateTextProgress(scrollState);
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            mLastVisiblePos = firstVisibleItem + visibleItemCount;
            mVisiblePos = firstVisibleItem;
            mTotalItemCount = totalItemCount;
            // Shows the exclusive end position over the group total from the last result.
            tvProgress.setText(mLastVisiblePos + "/" + mTotalNum);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, so returning from the search screen reloads the current window.
        requestSelfCodeData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregister();
    }

    @OnClick(R.id.iv_back)
    public void clickBack() {
        finish();
    }

    @OnClick(R.id.iv_search)
    public void searchCode() {
        if (!NetUtils.isNetWorkConnected(mContext)) {
            showShortText(getString(R.string.no_network_tip));
            return;
        }
        Intent intent = new Intent(this,QLSearchCodeActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.delSelf)
    public void delSelfCode() {
        if (!NetUtils.isNetWorkConnected(mContext)) {
            showShortText(getString(R.string.txt_no_network));
            return;
        }
        mIvDelSelf.setBackgroundColor(ContextCompat.getColor(mContext, isDefaultSkin ? R.color.qlColorDivider : R.color.qlDeleteBar));
        SelfCodeManagerBase.getManagerInstance().delSelfCodeList(mDelSelfList, mSelfListItem.type, mSelfListItem.group);
        mDelSelfList.clear();
    }

    /**
     * Toggles the delete mark on the row at the position captured at bind time and keeps
     * mDelSelfList in step with it.
     */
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
            SelfStockInfo item = mSelfList.get(position);
            item.isDel = !item.isDel;
            mAdapter.replaceAll(mSelfList);
            if (!item.isDel) {
                // Removes the first matching entry; the break stops the for-each right after
                // remove, since continuing it would throw ConcurrentModificationException.
                for (SelfStockInfo data : mDelSelfList) {
                    if (TextUtils.equals(item.zqdm, data.zqdm) && item.market == data.market) {
                        mDelSelfList.remove(data);
                        break;
                    }
                }
            } else {
                // Adds the row only when no entry with the same code and market exists, so
                // mDelSelfList holds no duplicates.
                boolean isExist = false;
                for (SelfStockInfo data : mDelSelfList) {
                    if (TextUtils.equals(item.zqdm, data.zqdm) && item.market == data.market) {
                        isExist = true;
                    }
                }
                if (!isExist) {
                    mDelSelfList.add(item);
                }
            }
            // The delete bar turns to the available colour only while at least one row is marked.
            boolean isEnable = mDelSelfList.size() != 0;
            mIvDelSelf.setBackgroundColor(isEnable ? SkinManager.getInstance().getColor(R.color.qlColorMainBtnAvaiableBg) : SkinManager.getInstance().getColor(R.color.qlColorMainBtnUnAvaiableBg));
        }
    }

    /**
     * Moves the row at the captured position to index 0 locally and in the manager; a row already
     * at 0 is left alone.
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

            try {
                if (position != 0) {
                    //前移至首位
                    SelfStockInfo item = mAdapter.get(position);
                    mSelfList.remove(position);
                    mSelfList.add(0, item);
                    mAdapter.replaceAll(mSelfList);
                    SelfCodeManagerBase.getManagerInstance().moveSelfToFirst(item, mSelfListItem.group);
                }
            } catch (Exception e) {
                QlgLog.e(TAG, e.toString(), new Object[0]);
            }
        }
    }
    
    private void unregister() {
        if (mHq117Presenter != null) {
            mHq117Presenter.unregister();
        }
    }

    /**
     * Shows the progress text only while the list is scrolling.
     */
    private void updateTextProgress(int scrollState) {
        tvProgress.setVisibility(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE ? View.GONE : View.VISIBLE);
    }

    /**
     * Bundle key under which mVisiblePos is saved and restored.
     */
    private static final String VISIBLEPOS = "visiblepos";
    /**
     * Handles a server-side list update on the main thread. A startPos of -1 means no explicit
     * position, so mVisiblePos moves back by the deleted count and stops at 0. For example, 45
     * with 10 deleted gives 35, and 45 with 50 deleted gives 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ServerUpdateSelfEvent event) {
        if (event == null) {
            return;
        }
        if (event.getStartPos() != -1) {
            mVisiblePos = event.getStartPos();
        } else {
            mVisiblePos -= event.getDelCount();
            if (mVisiblePos < 0) {
                mVisiblePos = 0;
            }
        }
        // At position 0 the old rows are cleared before the new result arrives; otherwise the list
        // is scrolled to the new position.
        if (mVisiblePos == 0) {
            mSelfList.clear();
            mAdapter.replaceAll(mSelfList);
        } else {
            mDslv.setSelection(mVisiblePos);
        }
        request117();
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(VISIBLEPOS, mVisiblePos);
    }

    @Override
    protected void restoreData(Bundle savedInstanceState) {
        super.restoreData(savedInstanceState);
        // Bundle.getInt returns 0 when the key is absent, so loading then starts from the top.
        mVisiblePos = savedInstanceState.getInt(VISIBLEPOS);
    }

    /**
     * Builds the same request as requestSelfCodeData but neither creates nor registers the
     * presenter, so mHq117Presenter must already be set by an earlier onResume.
     */
    public void request117() {
        Hq117Bean bean = new Hq117Bean();
        bean.market = 101;
        bean.stockType = (byte) mSelfListItem.type;
        bean.startPos = (short) mVisiblePos;
        bean.num = REQUEST_COUNT;
        bean.filed = new byte[]{9, 10, 32};
        bean.mainNo = 7;
        bean.secondNo = 2;
        mHq117Presenter.request_117(bean);
    }
}
