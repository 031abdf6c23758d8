/*
 * Shows a popup that lets the user add one security, given by market type and zqdm, to any of
 * eight numbered self-selected stock groups, or remove it from them. One shared instance holds all
 * state. initData must run first to load a SelfCodeCatyState per group from QlgSdkGetHqService and
 * to register on EventBus. Pressing OK splits the changed rows into added and deleted group lists
 * and sends them to the service. Completion arrives later as a SelfEditSuccessEvent, which shows a
 * toast, notifies the listener and calls clear, so initData is needed again before the next edit.
 */
package com.obnonia.hktrade.common.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.feng.skin.manager.loader.SkinManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pacific.adapter.RecyclerAdapter;
import com.pacific.adapter.RecyclerAdapterHelper;
import com.obnonia.wealth.common.widget.popupwindow.CommonPopupWindow;
import com.obnonia.hktrade.widget.CommonDialog;
import com.gallenor.base.bean.SelfCodeCatyState;
import com.gallenor.base.router.hqimpl.QlgSdkGetHqService;
import com.gallenor.base.utils.DrawableUtils;
import com.gallenor.base.utils.SelfEditSuccessEvent;
import com.gallenor.base.utils.ToastUtils;
import com.gallenor.hktrade.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelfEditDialog
{
    /**
     * Created lazily by getInstance; every caller shares this dialog state.
     */
    private static SelfEditDialog mInstace;
    private CommonPopupWindow popupWindow = null;

    /**
     * Market type and zqdm of the security being edited; set by initData and passed unchanged to
     * every service call.
     */
    private int mCurMaket;
    private String mCurZqdm;

    /**
     * Holds one entry per group from 1 to 8 in order, so index i holds group i+1; clear empties
     * it.
     */
    private List<SelfCodeCatyState> mDatas;
    /**
     * Filled when OK is pressed and read again by editSelfSuccess to build the toast, so these
     * lists must survive until the success event arrives.
     */
    private List<Integer> mAddedGroup = new ArrayList<>();
    private List<Integer> mDelGroup = new ArrayList<>();

    /**
     * Held weakly so the shared instance does not keep an Activity alive; clear drops the
     * reference.
     */
    private WeakReference<Context> mContextRef;
    private QlgSdkGetHqService sdkGetHqService;

    /**
     * Computed in initData; selects the edit title instead of the add title.
     */
    private boolean isExistInGrops = false;
    private OnSelfOperFinishListener mListener = null;

    /**
     * Looks up the service through ARouter; initData and commitSelfResult repeat the lookup if
     * this returned null.
     */
    private SelfEditDialog()
    {
        sdkGetHqService = ARouter.getInstance().navigation(QlgSdkGetHqService.class);
    }

    public static SelfEditDialog getInstance()
    {
        if (mInstace == null)
        {
            mInstace = new SelfEditDialog();
        }
        return mInstace;
    }

    public void initData(int marketType, String zqdm)
    {
        // The registration is guarded because EventBus throws when the same subscriber registers
        // twice, and initData may run repeatedly on the shared instance.
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }
        if (sdkGetHqService == null)
        {
            sdkGetHqService = ARouter.getInstance().navigation(QlgSdkGetHqService.class);
        }
        mCurMaket = marketType;
        mCurZqdm = zqdm;

        // one state per self-selected stock group (groups 1..8)
        mDatas = new ArrayList<>();
        for (int i = 1; i <= 8; i++)
        {
            mDatas.add(sdkGetHqService.initSelfStateInGroup(i, mCurMaket, mCurZqdm));
        }
        mDatas.get(0).setDefaultSelected();

        isExistInGrops = sdkGetHqService.isExistInGroups(marketType, zqdm);
    }

    public void showAddSelfDialog(Context context, View anchorView)
    {
        // Nothing is shown without a prior initData, or after clear has emptied the list.
        if (mDatas == null || mDatas.size() != 8)
        {
            return;
        }
        mContextRef = new WeakReference<Context>(context);
        WeakReference<View> refView = new WeakReference<>(anchorView);
        popupWindow = new CommonPopupWindow.Builder(mContextRef.get())
                .setView(R.layout.ql_view_popupwindow_oper_selfcode)
                .setWidthAndHeight((int) mContextRef.get().getResources().getDimension(R.dimen.self_oper_window_w), ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBackGroundLevel(0.5f)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface()
                {
                    @Override
                    public void getChildView(View view, int layoutResId)
                    {
                        handleSelfView(view);
                    }
                })
                .setOutsideTouchable(false)
                .create();
        popupWindow.setFocusable(true);
        if (!popupWindow.isShowing())
        {
            popupWindow.showAtLocation(refView.get(), Gravity.CENTER, 0, 0);
        }
    }

    public boolean isShowing()
    {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void dismiss()
    {
        if (isShowing())
        {
            popupWindow.dismiss();
        }
    }

    private void handleSelfView(View view)
    {
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_self_title);
        tvTitle.setText(isExistInGrops ? "编辑自选股" : "添加自选股 ");

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        final RecyclerAdapter<SelfCodeCatyState> adapter = new RecyclerAdapter<SelfCodeCatyState>(mContextRef.get(), new
                int[]{R.layout.ql_item_recyclerview_self_save_state})
        {
            @Override
            protected void convert(RecyclerAdapterHelper helper, final SelfCodeCatyState item)
            {
                TextView tvLabel = (TextView) helper.getView(R.id.tv_label);
                if (SkinManager.getInstance().isDefaultSkin())
                {
                    DrawableUtils.setAroundDrawable(mContextRef.get(), tvLabel, item.isSelect ? R.mipmap.cb_blue_check : R.mipmap.cb_blue, 0, 0, 0);
                } else
                {
                    DrawableUtils.setAroundDrawable(mContextRef.get(), tvLabel, item.isSelect ? R.mipmap.cb_blue_check_black : R.mipmap.cb_blue_black, 0, 0, 0);
                }
                tvLabel.setText(item.isDefAdded ? item.label + "  (已在该分组)" : item.label);
                tvLabel.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        // isChanged is true only when the row differs from its initial membership.
                        // Example: a group already holding the stock (isDefAdded true) that gets
                        // unticked has isSelect false and isChanged true, so OK puts it in the
                        // delete list; ticking it again sets isChanged back to false.
                        item.isSelect = !item.isSelect;
                        item.isChanged = item.isDefAdded != item.isSelect;
                        notifyDataSetChanged();
                    }
                });
            }
        };

        recyclerView.setLayoutManager(new LinearLayoutManager(mContextRef.get()));
        recyclerView.setAdapter(adapter);
        adapter.replaceAll(mDatas);

        view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Cleared first so each press recomputes from the current ticks. Pressing OK again
                // after cancelling the confirmation therefore does not add groups twice.
                mAddedGroup.clear();
                mDelGroup.clear();
                for (SelfCodeCatyState state : mDatas)
                {
                    if (state.isChanged && state.isSelect)
                    {
                        mAddedGroup.add(state.group);
                    }
                    else if (state.isChanged && !state.isSelect)
                    {
                        mDelGroup.add(state.group);
                    }
                }
                if (mAddedGroup.size() == 0 && mDelGroup.size() == 0)
                {
                    return;
                }
                // Removals need confirmation in a second dialog; cancelling there leaves the popup
                // and its ticks unchanged.
                if (mDelGroup.size() > 0)
                {
                    CommonDialog dialog = new CommonDialog(mContextRef.get(), "提示", "去掉勾选，当前股票将从该分组中删除", "确定", "取消");
                    dialog.setOnDiaLogListener(new CommonDialog.OnDialogListener()
                    {
                        @Override
                        public void dialogPositiveListener(View view, DialogInterface dialog, int which)
                        {
                            commitSelfResult();
                        }

                        @Override
                        public void dialogNegativeListener(View view, DialogInterface dialog, int which)
                        {

                        }
                    }).showDialog();
                }
                else
                {
                    commitSelfResult();
                }
            }
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Cancelling forgets the listener, so a later edit on the shared instance notifies
                // it only if it is set again.
                mListener = null;
                clear();
            }
        });
    }

    private void commitSelfResult()
    {
        // The empty check is repeated here because the confirmation callback also reaches this
        // method.
        if (mAddedGroup.size() == 0 && mDelGroup.size() == 0)
        {
            return;
        }
        if (sdkGetHqService == null)
        {
            sdkGetHqService = ARouter.getInstance().navigation(QlgSdkGetHqService.class);
        }
        // Returns no result; success is delivered later as a SelfEditSuccessEvent to onEvent.
        sdkGetHqService.editSelfInMutiGroups(mAddedGroup, mDelGroup, mCurMaket, mCurZqdm);
    }

    /**
     * Delivered on the main thread because the handler shows a toast and dismisses the popup. The
     * event is received only between initData and clear, while this instance is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelfEditSuccessEvent event)
    {
        editSelfSuccess();
    }

    private void editSelfSuccess()
    {
        String showMsg;
        // Additions take priority: only the first added group is named, with a suffix when there
        // are several, and deletions are reported only when nothing was added. Example: added [3,
        // 5] yields the label for group 3 followed by the several-groups suffix.
        if (mAddedGroup.size() == 1)
        {
            showMsg = "已加入" + SelfCodeUtil.digtalToLetter(mAddedGroup.get(0));
        }
        else if (mAddedGroup.size() > 1)
        {
            showMsg = "已加入" + SelfCodeUtil.digtalToLetter(mAddedGroup.get(0)) + "等分组";
        }
        else if (mDelGroup.size() == 1)
        {
            showMsg = "已从" + SelfCodeUtil.digtalToLetter(mDelGroup.get(0)) + "中删除";
        }
        else
        {
            showMsg = "已从" + SelfCodeUtil.digtalToLetter(mDelGroup.get(0)) + "等中删除";
        }
        ToastUtils.showToast(showMsg);
        if (mListener != null)
        {
            mListener.onFinish();
        }
        clear();
    }

    /**
     * Returns the shared instance to its state before initData: it unsubscribes, empties the group
     * states and change lists, releases the context, and closes and drops the popup. mListener is
     * kept.
     */
    public void clear()
    {
        if (EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().unregister(this);
        }
        if (mDatas != null)
        {
            mDatas.clear();
        }
        mAddedGroup.clear();
        mDelGroup.clear();
        if (mContextRef != null)
        {
            mContextRef.clear();
        }
        dismiss();
        popupWindow = null;
    }

    /**
     * The listener is called once per successful edit, after the toast and before clear.
     */
    public void setOnSelfOperFinishListener(OnSelfOperFinishListener l)
    {
        mListener = l;
    }

    public interface OnSelfOperFinishListener
    {
        void onFinish();
    }
}
