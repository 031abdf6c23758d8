/*
 * Shows a title-less dialog that lists logged-in accounts and lets the user pick one, delete one
 * or add another. The constructor copies the given list, onCreate sets the layout, and initView
 * wires the add button and the adapter's item callbacks. Picking or adding an account closes the
 * dialog and reports through ClickItemListener. Deleting first asks for confirmation in a
 * DeleteDialog. It then shrinks the copied list and recomputes the list height, and either closes
 * the dialog when no account is left or marks the first remaining account as current.
 */
package com.obnonia.hktrade.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obnonia.hktrade.app.QLHKMobileApp;
import com.obnonia.hktrade.common.adapter.LoginedListAdapter;
import com.obnonia.hktrade.common.event.OutOffLoginEvent;
import com.obnonia.hktrade.trade.bean.LoginedAccountInfo;
import com.obnonia.hktrade.trade.login.activity.HKTradeLoginActivity;
import com.gallenor.base.utils.DensityUtils;
import com.gallenor.base.utils.ScreenUtils;
import com.gallenor.hktrade.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Desc 账户切换dialog
 */
public class AccountSwithDialog extends Dialog {
    private LinearLayout father;
    private LinearLayout mAddAccountView;
    private ClickItemListener listener;
    private LoginedListAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private List<LoginedAccountInfo> data;
    private Context mContext;
    private String curUser;
    private QLHKMobileApp mQlApp;
    private ImageView ivadd;
    private int sendType;

    public AccountSwithDialog(@NonNull Context context, List<LoginedAccountInfo> data, String mCurrentUser, int needSend) {
        super(context);
        // Runs in the constructor, before onCreate sets the content view, since Android requires
        // window features to be requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Copies the list so that deletions made in this dialog do not change the caller's list.
        this.data = new ArrayList<>(data);
        this.mContext = context;
        this.curUser = mCurrentUser;
        sendType = needSend;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ql_activity_logined_list);
        mQlApp = QLHKMobileApp.getInstance();
        initView();
    }

    private void initView() {

        father = this.findViewById(R.id.father);
        // The dialog takes three quarters of the screen width; for example, a 1080 px wide screen
        // gives 810 px.
        father.getLayoutParams().width = ScreenUtils.getScreenWidth(mContext) * 3 / 4;
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView = this.findViewById(R.id.rv);
        mAddAccountView = this.findViewById(R.id.addAccount);
        ivadd = this.findViewById(R.id.iv_add);
        if (QLHKMobileApp.getInstance().qsdm == 10024) {
            ivadd.setImageResource(R.mipmap.jiayin_add);
        }
        // The login screen opens only when qsdm is nonzero, with the server file named from qsdm
        // (qsdm 5 gives trade_server5.json); in every case the listener is told and the dialog
        // closes.
        mAddAccountView.setOnClickListener(view -> {
            if (mQlApp.qsdm != 0) {
                // Removes any sticky OutOffLoginEvent so that a subscriber registering in the new
                // screen does not receive the earlier one.
                EventBus.getDefault().removeStickyEvent(OutOffLoginEvent.class);
                Intent intent = new Intent(mContext, HKTradeLoginActivity.class);
                intent.putExtra("title_type", 1);
                intent.putExtra("cfgfile", "");
                intent.putExtra("needsend", sendType);
                intent.putExtra("tradefile", "trade_server" + mQlApp.qsdm + ".json");
                mContext.startActivity(intent);
            }
            if (listener != null) {
                listener.onAddAccount();
            }
            dismiss();
        });

        mRecyclerView.setLayoutManager(layoutManager);


        mAdapter = new LoginedListAdapter(mContext);
        mAdapter.setOnClickLoginedListItemListener(new LoginedListAdapter.OnClickLoginedListItemListener() {
            @Override
            public void onDeleteItemClick(int position) {
                showDeleteDialog(position);
            }

            @Override
            public void onSelectItemClick(int position) {
                // The adapter position is passed on unchanged, so it indexes this dialog's account
                // list.
                if (listener != null) {
                    listener.onSwithchAccount(position);
                }
                dismiss();
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setData(data);
        mAdapter.setCurUser(curUser);
        dealRVHeight();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Sizes the list at 70 dp per row, capped at five rows so that longer lists scroll: 3 accounts
     * give 210 dp and 8 give 350 dp. It reads data each time it runs, so it is called again after
     * a delete.
     */
    private void dealRVHeight() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRecyclerView.getLayoutParams();
        if (data.size() < 5) {
            layoutParams.height = data.size() * DensityUtils.dip2px(mContext, 70);
        } else {
            layoutParams.height = DensityUtils.dip2px(mContext, 70) * 5;
        }
        mRecyclerView.setLayoutParams(layoutParams);
    }

    /**
     * 显示删除弹窗
     */
    private void showDeleteDialog(int position) {
        LoginedAccountInfo info = data.get(position);
        DeleteDialog deleteDialog = new DeleteDialog(mContext, ScreenUtils.getScreenWidth(mContext) * 3 / 4, 0, false);
        deleteDialog.setMessage("确定要删除 " + info.qsName + " 的账号:\n" + info.account + "?");
        deleteDialog.setYesNoOnclickListener("删除", "取消", new DeleteDialog.onYesNoOnclickListener() {
            @Override
            public void onYesClick() {
                // clearPasswort gets the account before the entry is removed, because afterwards
                // the same index points at another account or is out of range.
                mQlApp.spUtils.clearPasswort(data.get(position).account);
                data.remove(position);
                dealRVHeight();
                // When the list is empty, onNodatas receives true only when qsdm is 0, and the
                // dialog closes since nothing is left to show.
                if (data.size() == 0) {
                    if (listener != null) {
                        listener.onNodatas(mQlApp.qsdm == 0);
                    }
                    dismiss();
                } else if (data.size() > 0) {
                    if (listener != null) {
                        listener.onDelete(position);
                    }
                    // When accounts remain, the first one becomes the current user and the adapter
                    // redraws to highlight it.
                    curUser = data.get(0).account;
                    mAdapter.setCurUser(curUser);//切换到其余用户
                    mAdapter.notifyDataSetChanged();
                }

                deleteDialog.dismiss();
            }

            @Override
            public void onNoClick() {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
    }

    public void setClickItemListener(ClickItemListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the host: onDelete and onSwithchAccount receive positions in this dialog's
     * list, and onNodatas receives whether qsdm is 0.
     */
    public interface ClickItemListener {
        void onAddAccount();

        void onDelete(int pos);

        void onSwithchAccount(int pos);

        void onNodatas(boolean noui);
    }
}
