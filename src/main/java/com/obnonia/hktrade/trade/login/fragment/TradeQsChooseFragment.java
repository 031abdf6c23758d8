/*
 * Lists the available brokers and launches HKTradeLoginActivity with the chosen broker's config
 * file names. initData builds the list and adapter, then reads its arguments and asks
 * QsListParsePresenter to decode trade_server0.json; the parsed list comes back through
 * initConfigFinished. canBack, from TradeOutFragment's arguments, controls the back arrow, the
 * hardware back key and whether pop requests from events take effect. Events received while
 * registered only set needClose, and the actual pop waits until the next onResume.
 */
package com.obnonia.hktrade.trade.login.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnonia.hktrade.base.BaseFragment;
import com.obnonia.hktrade.common.adapter.TradeQsChooseAdapter;
import com.obnonia.hktrade.common.event.OutOffLoginEvent;
import com.obnonia.hktrade.trade.bean.QsChoosePopBean;
import com.obnonia.hktrade.trade.bean.QsListInfo;
import com.obnonia.hktrade.trade.login.activity.HKTradeLoginActivity;
import com.obnonia.hktrade.trade.presenter.QsListParsePresenter;
import com.obnonia.hktrade.trade.view.IQsListParseView;
import com.gallenor.hktrade.R;
import com.gallenor.hktrade.R2;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TradeQsChooseFragment extends BaseFragment implements IQsListParseView {

    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.iv_setting)
    ImageView mIvSearch;
    @BindView(R2.id.rl_account)
    RelativeLayout rlAccount;
    @BindView(R2.id.name)
    TextView name;
    @BindView(R2.id.iv_back)
    ImageView mIvBack;
    @BindView(R2.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R2.id.ll_content)
    LinearLayout llContent;
    /**
     * Filled only by initConfigFinished, so item clicks before parsing finishes see a null
     * qsListInfo.
     */
    TradeQsChooseAdapter mAdapter;
    QsListInfo qsListInfo;
    private static final String TAG = "TradeQsChooseFragment";
    private QsListParsePresenter mQsListparsePresenter;
    private boolean canBack;
    private int needSend;
    private String qsFileName;
    /**
     * Set by events while another screen may be in front, and acted on in onResume, when the
     * fragment manager can pop safely.
     */
    private boolean needClose = false;

    @Override
    public void onDetach() {
        super.onDetach();
        // Registration happens in onResume but removal happens only here, so events still arrive
        // while the fragment is paused behind the login activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected int inflaterLayoutId() {
        return R.layout.ql_fragment_trade_chooseqs;
    }

    @Override
    protected void initData() {
        mTvTitle.setText(R.string.qschoose);
        mIvSearch.setVisibility(View.INVISIBLE);
        qsFileName = "trade_server0.json";
        mQsListparsePresenter = new QsListParsePresenter(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        mAdapter = new TradeQsChooseAdapter(mContext);
        // Both file names stay empty strings when the list is not loaded yet or the position is
        // out of range, and the activity still starts.
        mAdapter.setOnClickTradeQsChooseItemListener(new TradeQsChooseAdapter.OnClickTradeQsChooseItemListener() {
            @Override
            public void onItemClick(int position) {
                String string1 = "";
                String string2 = "";
                if (qsListInfo != null && qsListInfo.list != null
                        && position >= 0 && position < qsListInfo.list.size()) {
                    string1 = qsListInfo.list.get(position).cfgfilename;
                    string2 = qsListInfo.list.get(position).tradefilename;
                }


                Intent intent = new Intent(getContext(), HKTradeLoginActivity.class);
                // canBack and needSend come from this fragment's arguments, so the launched
                // activity gets the same back and send settings.
                intent.putExtra("fragment_can_back", canBack);
                intent.putExtra("needsend", needSend);
                intent.putExtra("qschoose_first_show", true);
                intent.putExtra("title_type", 3);
                intent.putExtra("cfgfile", string1);
                intent.putExtra("tradefile", string2);
                getContext().startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        // Runs after the adapter is installed, because decodeConfig may deliver results through
        // initConfigFinished, which uses mAdapter.
        getArgData();

    }

    private void getArgData() {
        // getArguments must not be null; both places in TradeOutFragment that create this fragment
        // set a Bundle. A missing CANBACK reads as false.
        canBack = getArguments().getBoolean(TradeOutFragment.CANBACK);
        needSend = getArguments().getInt(TradeOutFragment.NEEDSEND, 0);
        // The arrow is INVISIBLE when back is not allowed, and an invisible view takes no clicks,
        // so onClick cannot pop a chooser that was added without a back-stack entry.
        mIvBack.setVisibility(!canBack ? View.INVISIBLE : View.VISIBLE);

        mQsListparsePresenter.decodeConfig(mContext, qsFileName);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // The list is redrawn when the fragment is shown again, because its visibility change
            // is forwarded from the parent.
            mAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R2.id.iv_back)
    public void onClick(View view) {
        popFragment();
    }

    private void popFragment() {
        // Pops the manager that holds this fragment, which is TradeOutFragment's child manager
        // when it was added there with addToBackStack.
        getFragmentManager().popBackStack();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // This applies a pop requested by QsChoosePopBean or OutOffLoginEvent while the fragment
        // was paused.
        if (needClose) {
            popFragment();
        }
        // The key listener is set again on each resume because the root view must take focus again
        // to receive key events.
        addBackKeyLisenter();
    }

    private void addBackKeyLisenter() {
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {

                // Only the release of BACK is handled; when canBack is false the key is not
                // consumed, so default back handling continues.
                if (keyEvent.getAction() == KeyEvent.ACTION_UP && i == KeyEvent.KEYCODE_BACK) {
                    if (canBack) {
                        popFragment();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QsChoosePopBean qsChoosePopBean) {
        // A pop request is ignored when back is not allowed, because there is no back-stack entry
        // to pop.
        if (canBack) {
            needClose = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OutOffLoginEvent outOffLoginEvent) {
        if (canBack) {
            needClose = true;
        }
    }

    @Override
    public void initConfigFinished(QsListInfo qsListInfo) {
        // A null result or null list is ignored, so the adapter keeps its previous data. The raw
        // cast requires the list to be an ArrayList at run time.
        if (qsListInfo != null && qsListInfo.list != null) {
            this.qsListInfo = qsListInfo;
            mAdapter.setData((ArrayList) this.qsListInfo.list);
            mAdapter.notifyDataSetChanged();
        }

    }
}
