/*
 * Shows the user's IPO subscription records in a sticky-header table and lets a row be cancelled
 * or changed. initData registers with EventBus and builds the table from a JSON protocol config.
 * onResume creates the presenter once and re-sends the 2527 query on every resume. The presenter
 * reports back through show0X2527Data and show0X2527Error, and reports a cancel (2306) through
 * showDisentrustOrderResultInfo or show0X2306Error. Each of those 2306 callbacks re-queries, so
 * the table reflects the outcome. The app-wide isClearTradePwd flag is set here after a cancel
 * returns.
 */
package com.obnonia.hktrade.trade.ipo;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.obnonia.hktrade.app.QLHKMobileApp;
import com.obnonia.hktrade.base.BaseFragment;
import com.obnonia.hktrade.common.jsonbean.JsonConfig;
import com.obnonia.hktrade.common.jsonbean.TableProtocolConfigBean;
import com.obnonia.hktrade.common.utils.FirstLoginUtil;
import com.obnonia.hktrade.common.utils.HkTradeGlobalUtil;
import com.obnonia.hktrade.trade.bean.TradeListContentModel;
import com.obnonia.hktrade.trade.ipo.bean.IPOTradeBean;
import com.obnonia.hktrade.trade.ipo.presenter.IPORecordPresenter;
import com.obnonia.hktrade.trade.ipo.utils.IPORequestUtils;
import com.obnonia.hktrade.trade.ipo.view.IIPORecordView;
import com.obnonia.hktrade.trade.login.bean.UpdateTradeUiEvent;
import com.obnonia.hktrade.trade.view.IClickCallBack;
import com.obnonia.hktrade.widget.CommonDialog;
import com.obnonia.hktrade.widget.MyHVListView;
import com.obnonia.hktrade.widget.MySingleLineHVAdapter;
import com.obnonia.hktrade.widget.MyStickyHeadView;
import com.obnonia.hktrade.widget.TradeHintDialog;
import com.obnonia.hktrade.widget.TradePwdClearDialog;
import com.gallenor.hktrade.R;
import com.gallenor.hktrade.R2;
import com.gallenor.base.logger.QlgLog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IPOReCordFragment extends BaseFragment implements IIPORecordView
{
    private static final String TAG = "IPOReCordFragment";

    @BindView(R2.id.StickyHeadView)
    MyStickyHeadView mStickyHeadView;

    @BindView(R2.id.id_stickynavlayout_innerscrollview)
    MyHVListView mHVListView;

    @BindView(R2.id.query_empty_ll)
    View queryEmptyView;
    @BindView(R2.id.query_empty_iv)
    ImageView queryEmptyImageView;

    /**
     * Kept so that a password-clear dialog still showing can be dismissed before a new one
     * replaces it.
     */
    private TradePwdClearDialog clearDialog;
    /**
     * Hint dialog currently on screen; showNoTitleDialog swaps it out so at most one is tracked at
     * a time.
     */
    private TradeHintDialog noTitleDialog;

    /**
     * Filled by initTableConfig from the JSON config map; it is null if no entry matches
     * protocolName. The presenter keeps whatever value this holds when onResume first creates it.
     */
    TableProtocolConfigBean tableConfigBean;
    String protocolName;

    /**
     * Null until the first onResume, so every caller outside the resume and result paths checks
     * for null first.
     */
    IPORecordPresenter ipoRecordPresenter;

    /**
     * Runs on the main thread when a UpdateTradeUiEvent is posted and re-queries the records;
     * before the first onResume there is no presenter and the event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateTradeUiEvent updateTradeUiEvent)
    {
        QlgLog.i(TAG, "网络重连", new Object[0]);
        if (ipoRecordPresenter != null)
        {
            ipoRecordPresenter.request_2527();
        }
    }

    /**
     * Undoes both registrations; the isRegistered check keeps EventBus from being asked to
     * unregister a subscriber it does not hold.
     */
    public void onDestroy()
    {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().unregister(this);
        }
        if (ipoRecordPresenter != null)
        {
            ipoRecordPresenter.unregister();
        }
    }

    @Override
    protected int inflaterLayoutId()
    {
        return R.layout.ql_ipo_record_frg;
    }

    /**
     * EventBus rejects registering the same subscriber twice, so registration happens only if it
     * is not already in place; the table is then built.
     */
    @Override
    protected void initData()
    {
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }
        initView();
    }

    /**
     * The presenter is built and registered on the first resume only, but the record query runs on
     * every resume, so returning from the change-order screen refreshes the list.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        if (ipoRecordPresenter == null)
        {
            ipoRecordPresenter = new IPORecordPresenter(this, tableConfigBean, mContext);
            ipoRecordPresenter.register();
        }
        ipoRecordPresenter.request_2527();
    }

    /**
     * The protocol name is resolved from the global init config and used as the key into the table
     * protocol map; the same name is also passed to the header view.
     */
    private void initTableConfig()
    {
        protocolName = HkTradeGlobalUtil.getInitConfigFileName("ipo_history_protocol");
        tableConfigBean = JsonConfig.getInstance().getTableProtocolMap().get(protocolName);
    }

    private void initView()
    {
        initTableConfig();
        // Binds the header and the horizontally scrolling list to the column config, using the
        // default title size.
        mStickyHeadView.setListViewAndTitle(tableConfigBean, mHVListView, false, MyStickyHeadView.DEFAULT_TITLE_SIZE, protocolName);
        mStickyHeadView.setOnItemClickedListener(new MyStickyHeadView.OnItemClickListener()
        {
            public void onItemClick(int position)
            {
                TradeListContentModel model = mStickyHeadView.mAdapter.getDatas().get(position);
            }
        });
        mStickyHeadView.setOnItemTrendClickListener(new MySingleLineHVAdapter.OnItemTrendClickListener()
        {
            public void onItemBuyClick(TradeListContentModel model) {}

            public void onItemSaleClick(TradeListContentModel model) {}

            public void onItemTrendClick(int position) {}

            // The cancel request bean is built from the row before the dialog opens, so the
            // confirm button sends exactly that row's order as request 2306 and then closes the
            // dialog.
            public void onItemDisentrustOrderClick(TradeListContentModel model)
            {
                final IPOTradeBean ipoOrderBean = IPORequestUtils.requestDisentrustOrder(model);
                CommonDialog dialog = new CommonDialog(mContext,
                        getString(R.string.disentrust_order_title),
                        getString(R.string.disentrust_order_msg),
                        getString(R.string.ql_ok),
                        getString(R.string.ql_cancel));
                dialog.setOnDiaLogListener(new CommonDialog.OnDialogListener()
                {
                    public void dialogPositiveListener(View v, DialogInterface dialog, int which)
                    {
                        ipoRecordPresenter.request_2306(ipoOrderBean);
                        dialog.dismiss();
                    }

                    public void dialogNegativeListener(View v, DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                });
                dialog.showDialog();
            }

            // If FirstLoginUtil reports an original login, the user is sent to change the login
            // password instead. Otherwise IPOTradeActivity is opened with "ischangeorder" = 1 and
            // the change bean under "data".
            public void onItemChangeOrderClick(TradeListContentModel model)
            {
                if (FirstLoginUtil.isOriginLogin())
                {
                    FirstLoginUtil.JumpToChangeLoginPwd(mContext);
                }
                else
                {
                    Intent intent = new Intent(mContext, IPOTradeActivity.class);
                    IPOTradeBean bean = IPORequestUtils.requestChangeOrder(model);
                    intent.putExtra("ischangeorder", 1);
                    intent.putExtra("data", bean);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    /**
     * Decides whether to show the password-clear dialog before sending 2306, and applies only when
     * the account's NeedTradePassword is 1. With a "setting_clear" value that is empty or "A", the
     * dialog is always shown. With "B", it is shown only while isClearTradePwd is false. Any other
     * value, "B" after a clear, or NeedTradePassword not equal to 1 sends the request directly.
     */
    private void isNeedTradePassword(IPOTradeBean ipoOrderBean, DialogInterface dialogInterface)
    {
        if (1 == QLHKMobileApp.getInstance().newsAccountInfo.mBasicInfo.NeedTradePassword)
        {
            String setting = QLHKMobileApp.getInstance().spUtils.getString("setting_clear");
            if (!TextUtils.isEmpty(setting) && !TextUtils.equals(setting, "A"))
            {
                if (TextUtils.equals(setting, "B"))
                {
                    if (!QLHKMobileApp.getInstance().isClearTradePwd)
                    {
                        clearTradePwd(ipoOrderBean, dialogInterface);
                        return;
                    }
                }
                doCommitCheck(ipoOrderBean, dialogInterface);
            }
            else
            {
                clearTradePwd(ipoOrderBean, dialogInterface);
            }
        }
        else
        {
            doCommitCheck(ipoOrderBean, dialogInterface);
        }
    }

    /**
     * A dialog still on screen is dismissed first. OK sends the request and closes the caller's
     * dialog; Cancel does nothing, so the caller's dialog stays open.
     */
    private void clearTradePwd(final IPOTradeBean ipoOrderBean, final DialogInterface dialogInterface)
    {
        if (clearDialog != null && clearDialog.isShowing())
        {
            clearDialog.dismiss();
        }
        clearDialog = new TradePwdClearDialog(mContext);
        clearDialog.setonClick(new IClickCallBack()
        {
            public void onClickOk()
            {
                doCommitCheck(ipoOrderBean, dialogInterface);
            }

            public void onClickCancel() {}
        });
        clearDialog.show();
    }

    /**
     * Sends the cancel request before dismissing, so the dialog passed in stays visible until the
     * request has been issued.
     */
    private void doCommitCheck(IPOTradeBean ipoOrderBean, DialogInterface dialogInterface)
    {
        ipoRecordPresenter.request_2306(ipoOrderBean);
        dialogInterface.dismiss();
    }

    /**
     * A non-empty list hides the empty placeholder and loads the rows; an empty list shows the
     * placeholder and leaves the table's current rows untouched.
     */
    public void show0X2527Data(List<TradeListContentModel> data)
    {
        if (!data.isEmpty())
        {
            HkTradeGlobalUtil.showQueryEmptyView(mHVListView, queryEmptyView, queryEmptyImageView, false);
            mStickyHeadView.loadContentListData(data);
        }
        else
        {
            HkTradeGlobalUtil.showQueryEmptyView(mHVListView, queryEmptyView, queryEmptyImageView, true);
        }
    }

    public void show0X2527Error(String msg)
    {
        showNoTitleDialog(msg, false);
    }

    /**
     * A successful cancel marks the trade password as cleared app-wide, shows a success hint and
     * reloads the records so the cancelled row updates.
     */
    public void showDisentrustOrderResultInfo()
    {
        QLHKMobileApp.getInstance().isClearTradePwd = true;
        showNoTitleDialog(getString(R.string.disentrust_success), true);
        ipoRecordPresenter.request_2527();
    }

    /**
     * The records reload after any cancel error. The clear flag is set for every message except
     * that exact password-error text, so only that error leaves the flag as it was.
     */
    public void show0X2306Error(String msg)
    {
        showNoTitleDialog(msg, false);
        ipoRecordPresenter.request_2527();
        if (!msg.equals("委托密码有误"))
        {
            QLHKMobileApp.getInstance().isClearTradePwd = true;
        }
    }

    /**
     * Any hint still showing is cancelled, dismissed and dropped before a new one is built with
     * only a confirm button. Any exception while building or showing it is caught and ignored.
     */
    private void showNoTitleDialog(String msg, boolean isSuccess)
    {
        try
        {
            if (noTitleDialog != null && noTitleDialog.isShowing())
            {
                noTitleDialog.cancel();
                noTitleDialog.dismiss();
                noTitleDialog = null;
            }
            noTitleDialog = new TradeHintDialog(mContext, msg, "", "确定", isSuccess, null);
            noTitleDialog.show();
        }
        catch (Exception e) {}
    }

}
