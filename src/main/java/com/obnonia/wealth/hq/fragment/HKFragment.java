/*
 * Builds the Hong Kong market page from the "港股" section of the quotes ini file, adding a header
 * view for each configured block above a ranking list. On the first-visible callback it registers
 * with EventBus and calls initViews, which reads the ini in doInThread, then creates views and
 * requests their data in doInUI. Later visible callbacks only re-request data through
 * requestNetData. The invisible callback stops the head, plate and rank views. isVisibleUI decides
 * whether an UpdateUiEvent triggers a reload.
 */
package com.obnonia.wealth.hq.fragment;

import butterknife.BindView;

import com.obnonia.wealth.R;
import com.obnonia.wealth.R2;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.base.BaseLazyFragment;
import com.obnonia.wealth.hq.event.UpdateUiEvent;
import com.obnonia.wealth.hq.widget.HKIpoInfoView;
import com.obnonia.wealth.hq.widget.HotPlateView;
import com.obnonia.wealth.hq.widget.IndexHkHeadView;
import com.obnonia.wealth.hq.widget.RankExpangListView;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.utils.MIniFile;
import com.gallenor.base.utils.rxjava.RxJavaUtils;
import com.gallenor.base.utils.rxjava.RxScheduler;
import com.fendarel.RouterForJiaYin;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HKFragment extends BaseLazyFragment {
    private static final String TAG = HKFragment.class.getSimpleName();
    @BindView(R2.id.rankExListView)
    RankExpangListView mRankExListView;
    /**
     * These three views stay null until initViews finds a matching ini entry, so every caller
     * null-checks them; a section without that entry never creates the view.
     */
    private IndexHkHeadView mIndexHkHeadView;
    private HotPlateView mHotPlateView;
    private HKIpoInfoView mIpoView;
    /**
     * Set by both visible callbacks and cleared on invisible, so a reconnect event only reloads
     * data while the page is shown.
     */
    private boolean isVisibleUI = false;

    public HKFragment() {
    }

    @Override
    public int inflaterLayoutId() {
        return R.layout.ql_fragment_rank;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Registration happens only on first visibility, so a fragment detached before ever being
        // shown was never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateUiEvent evet) {
        //注意事件类型
        //根据自己的需求来选择ThreadMode
        QlgLog.i(TAG, "网络重连");
        // The event is still delivered while hidden because the subscriber stays registered until
        // onDetach; this flag is what skips the reload.
        if (isVisibleUI) {
            requestNetData();
        }
    }

    @Override
    public void onFirstUserVisible() {
        QlgLog.i(TAG, "onFirstUserVisible");
        //埋点
        RouterForJiaYin.getInstance().recordEventToNwd("event_entry_tab_hk");
        //注册监听
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        isVisibleUI = true;
        // initViews requests data for each view it creates, so requestNetData is not called here.
        initViews();
    }

    @Override
    public void onUserVisible() {
        QlgLog.i(TAG, "onUserVisible");
        //埋点
        RouterForJiaYin.getInstance().recordEventToNwd("event_entry_tab_hk");
        isVisibleUI = true;
        requestNetData();
    }

    private void requestNetData() {
        if (mIndexHkHeadView != null) {
            mIndexHkHeadView.requestData();
        }
        if (mHotPlateView != null) {
            mHotPlateView.requestNetData();
        }
        if (mRankExListView != null) {
            mRankExListView.requestNetData();
        }

        if (mIpoView != null) {
            mIpoView.requestIpo();
        }
    }

    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
        //埋点
        RouterForJiaYin.getInstance().recordEventToNwd("event_exit_tab_hk");
        isVisibleUI = false;
        // mIpoView is not stopped here; only the three views that expose an unregister call are.
        if (mIndexHkHeadView != null) {
            mIndexHkHeadView.unregister();
        }
        if (mHotPlateView != null) {
            mHotPlateView.unRegister();
        }
        if (mRankExListView != null) {
            mRankExListView.unRegister();
        }
    }


    private void initViews() {
        new RxJavaUtils<MIniFile>().handleDataByThread(new RxScheduler<MIniFile>() {
            @Override
            public MIniFile doInThread() {
                return QlgHqApp.getInstance().getHqIniFile();
            }

            @Override
            public void doInUI(MIniFile iniFile) {
                // num is the entry count and entries are keys c1..cN; with the default 0 the loop
                // does nothing and all header fields stay null.
                int groupNum = iniFile.ReadInt("港股", "num", 0);
                for (int i = 0; i < groupNum; i++) {
                    String tempInfo = iniFile.ReadString("港股", "c" + (i + 1), "");
                    // Entries are matched by substring and only the first matching branch runs, so
                    // headers are added in ini order. For example, num=3 with c1 head, c2 rank, c3
                    // calendar gives the head view and then the IPO view as headers, while c2
                    // configures the list itself.
                    if (tempInfo.contains("港股指数头部")) {  //头部
                        // A second matching entry would create and add another view, and the field
                        // would keep only the newest one.
                        mIndexHkHeadView = new IndexHkHeadView(mContext);
                        mIndexHkHeadView.setData(tempInfo);
                        mIndexHkHeadView.requestData();
                        mRankExListView.addHeaderView(mIndexHkHeadView);
                    } else if (tempInfo.contains("港股领涨板块")) {
                        mHotPlateView = new HotPlateView(mContext);
                        mHotPlateView.initData(tempInfo);
                        mHotPlateView.requestNetData();
                        mRankExListView.addHeaderView(mHotPlateView);
                    } else if (tempInfo.contains("港股排行")) {
                        mRankExListView.updateData(tempInfo);
                        mRankExListView.requestNetData();
                    } else if (tempInfo.contains("港股新股日历")) {
                        //添加新股日历
                        createHKNewIpo();
                        mIpoView.requestIpo();
                    }
                }


            }
        });
    }

    private void createHKNewIpo() {
        mIpoView = new HKIpoInfoView(mContext);
        mRankExListView.addHeaderView(mIpoView);
    }
}
