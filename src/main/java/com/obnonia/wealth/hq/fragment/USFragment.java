/*
 * US stock ranking page whose first visibility subscribes to EventBus, adds an IndexHeadView
 * header to the ranking list, gives each its data key and requests data. Later visibility requests
 * again, hiding unregisters the header and the list, and an UpdateUiEvent refreshes both only
 * while the page is visible. The bus subscription lasts until onDetach, so reconnect events keep
 * arriving while the page is hidden and are then ignored.
 */
package com.obnonia.wealth.hq.fragment;

import butterknife.BindView;

import com.obnonia.wealth.R;
import com.obnonia.wealth.R2;
import com.obnonia.wealth.base.BaseLazyFragment;
import com.obnonia.wealth.hq.event.UpdateUiEvent;
import com.obnonia.wealth.hq.widget.IndexHeadView;
import com.obnonia.wealth.hq.widget.RankExpangListView;
import com.gallenor.base.logger.QlgLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 美股
 */
public class USFragment extends BaseLazyFragment {
    /**
     * Log tag taken from the class's simple name.
     */
    private static final String TAG = USFragment.class.getSimpleName();

    @BindView(R2.id.rankExListView)
    RankExpangListView mRankExListView;
    private IndexHeadView mIndexHeadView;

    //记录可见状态
    private boolean isVisibleUI = false;


    @Override
    public int inflaterLayoutId() {
        return R.layout.ql_fragment_rank;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateUiEvent event) {
        QlgLog.i(TAG, "网络重连", new Object[0]);
        // Events that arrive while the page is hidden cause no request; onUserVisible requests
        // again when the page is shown.
        if (isVisibleUI) {
            requestNetData();
        }
    }

    @Override
    public void onFirstUserVisible() {
        //监听重连
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        isVisibleUI = true;
        // The header is created only once, here; later visibility reuses it through
        // requestNetData.
        mIndexHeadView = new IndexHeadView(mContext);
        mIndexHeadView.setData("美股指数头部");
        mRankExListView.addHeaderView(mIndexHeadView);
        mRankExListView.updateData("美股排行");
        requestNetData();
    }

    @Override
    public void onUserVisible() {
        isVisibleUI = true;
        requestNetData();
    }

    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
        // Cleared before the views unregister, so a reconnect event while hidden does not restart
        // their requests.
        isVisibleUI = false;
        if (mIndexHeadView != null)
            mIndexHeadView.unregister();
        if (mRankExListView != null) {
            mRankExListView.unRegister();
        }
    }

    /**
     * 请求数据
     */
    private void requestNetData() {
        // mIndexHeadView stays null until onFirstUserVisible, so this null check keeps a reconnect
        // or visibility call made earlier from failing.
        if (mIndexHeadView != null)
            mIndexHeadView.requestData();
        if (mRankExListView != null)
            mRankExListView.requestNetData();
    }
}
