/*
 * Shows a market ranking list topped by an index header and, unless getQsdm() returns 212, an IPO
 * view and a hot-plate view. The headers are built, and the fragment registers with the default
 * EventBus, only on the first visible call. Each later visible call, and each UpdateUiEvent while
 * visible, asks every existing header and the list to request data. Hiding the fragment
 * unregisters them, and onDetach drops the EventBus registration.
 */
package com.obnonia.wealth.hq.fragment;

import butterknife.BindView;

import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.base.BaseLazyFragment;
import com.obnonia.wealth.hq.event.UpdateUiEvent;
import com.obnonia.wealth.hq.widget.HotPlateView;
import com.obnonia.wealth.hq.widget.IndexHeadView;
import com.obnonia.wealth.hq.widget.IpoInfoView;
import com.obnonia.wealth.hq.widget.RankExpangListView;
import com.gallenor.R;
import com.gallenor.base.logger.QlgLog;
import com.fendarel.RouterForJiaYin;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RankFragment extends BaseLazyFragment {
    private final static String TAG="RankFragment";
    @BindView(R.mipmap.monery_list_icon_night)
    RankExpangListView mRankExListView;

    private IndexHeadView mIndexHeadView;
    private HotPlateView mHotPlateView;
    private IpoInfoView mIpoView;

    @Override
    public void onDetach() {
        super.onDetach();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * True between a visible call and an invisible one; update events arriving while hidden are
     * ignored, so no requests go out for an unseen screen.
     */
    private boolean isVisibleUI=false;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateUiEvent event) {
        QlgLog.i(TAG, "网络重连", new Object[0]);
        if(isVisibleUI) {
            requestNetData();
        }
    }

    @Override
    public int inflaterLayoutId() {
        return com.obnonia.wealth.R.layout.ql_fragment_rank;
    }

    @Override
    public void onFirstUserVisible() {
        QlgLog.i(TAG,"onFirstUserVisible",new Object[]{});
        RouterForJiaYin.getInstance().recordEventToNwd("event_entry_tab_hushen");
        // The isRegistered check avoids the exception EventBus throws when the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initData();
        requestNetData();
        isVisibleUI=true;
    }

    @Override
    public void onUserVisible() {
        QlgLog.i(TAG,"onUserVisible",new Object[]{});

        RouterForJiaYin.getInstance().recordEventToNwd("event_entry_tab_hushen");

        isVisibleUI=true;
        requestNetData();
    }

    /**
     * The null checks cover calls made before initData has built the headers. For example, when
     * getQsdm() returns 212, only the index header and the rank list are asked for data, because
     * the IPO and hot-plate views stay null.
     */
    private void requestNetData(){
        if(mIndexHeadView!=null){
            mIndexHeadView.requestData();
        }
        if (QlgHqApp.getInstance().getQsdm() != 212) {
            if(mHotPlateView!=null){
                mHotPlateView.requestNetData();
            }
            if(mIpoView!=null) {
                mIpoView.requestIpo();
            }
        }
        if(mRankExListView!=null) {
            mRankExListView.requestNetData();
        }
    }

    @Override
    public void onUserInvisible() {
        super.onUserInvisible();

        RouterForJiaYin.getInstance().recordEventToNwd("event_exit_tab_hushen");

        isVisibleUI=false;
        QlgLog.i(TAG, "onUserInvisible", new Object[]{});
        // Any exception from the unregister calls is caught and logged, so the visibility change
        // still completes with isVisibleUI already false.
        try {
            mIndexHeadView.unregister();
            // the hot plate view is not created for qsdm 212
            if (mHotPlateView != null) {
                mHotPlateView.unRegister();
            }
            mRankExListView.unRegister();
        }catch (Exception e){
            QlgLog.e(TAG,e.toString(),new Object[]{});
        }
    }

    /**
     * Headers are added in this order: index header, then IPO, then hot plate.
     */
    private void initData() {
        mIndexHeadView = new IndexHeadView(getContext());
        mIndexHeadView.setData("沪深指数头部");
        mRankExListView.addHeaderView(mIndexHeadView);
        if (qlApp.qsdm != 212) {
            mIpoView = new IpoInfoView(mContext);
            mRankExListView.addHeaderView(mIpoView);
            mHotPlateView = new HotPlateView(mContext);
            mHotPlateView.initData("沪深领涨板块");
            mRankExListView.addHeaderView(mHotPlateView);
        }
        mRankExListView.updateData("沪深排行");
    }
}
