/*
 * Shared popup for adding one security to, or removing it from, the eight watchlist groups.
 * initData must run first: it registers for EventBus and loads each group's membership from
 * SelfCodeManagerBase. If it does not leave exactly eight entries, showAddSelfDialog does nothing.
 * In the popup the user toggles groups, and OK splits the changed ones into add and delete lists,
 * asking first when deleting, then passes them to editSelfInMutiGroups. When a
 * SelfEditSuccessEvent arrives, the dialog shows a toast, calls the finish listener and runs
 * clear, which unregisters, empties all state and dismisses the popup.
 */
package com.obnonia.wealth.hq.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.feng.skin.manager.loader.SkinManager;

import com.pacific.adapter.RecyclerAdapter;
import com.pacific.adapter.RecyclerAdapterHelper;
import com.obnonia.wealth.R;
import com.obnonia.wealth.common.widget.CommonDialog;
import com.obnonia.wealth.common.widget.popupwindow.CommonPopupWindow;
import com.gallenor.base.bean.SelfCodeCatyState;
import com.gallenor.base.utils.DrawableUtils;
import com.gallenor.base.utils.SelfEditSuccessEvent;
import com.gallenor.base.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelfEditDialog {
    /**
     * Lazily created single instance. All per-edit state below lives on it from initData until
     * clear, so a second initData replaces the state of the first.
     */
    private static SelfEditDialog mInstace = null;
    /**
     * Membership state for groups 1–8, held at indices 0–7.
     */
    private List<SelfCodeCatyState> mDatas;
    private CommonPopupWindow popupWindow = null;
    /**
     * Weak, so the singleton holds no strong reference to the context; clear() empties it.
     */
    private WeakReference<Context> mContextRef;
    private int mCurMaket;
    private String mCurZqdm;
    /**
     * Filled from mDatas on each OK press and read again by the success toast, so both lists must
     * survive until the event arrives.
     */
    private List<Integer> mAddedGroup = new ArrayList<>();
    private List<Integer> mDelGroup = new ArrayList<>();
    private boolean isExistInGrops = false;
    private OnSelfOperFinishListener mListener = null;


    private SelfEditDialog (){

    }
    public static SelfEditDialog getInstance(){
        if (mInstace == null){
            mInstace = new SelfEditDialog();
        }
        return mInstace;
    }
    /**
     * Registration is guarded because an earlier initData without clear leaves the singleton
     * registered, and EventBus rejects registering the same subscriber twice.
     */
    public void initData(int market,String zqdm) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mCurMaket = market;
        mCurZqdm = zqdm;
        mDatas = new ArrayList<>();
        for(int i = 1 ; i <= 8 ;i++){
            SelfCodeCatyState ret = SelfCodeManagerBase.getManagerInstance().
                                initSelfStateInGroup(i,market,zqdm);
            mDatas.add(ret);
        }
        mDatas.get(0).setDefaultSelected();
        isExistInGrops=SelfCodeManagerBase.getManagerInstance()
                        .isExistInGroups(market,zqdm);
    }
    public void showAddSelfDialog(Context context, View relyView){
        // Requires a prior initData. After clear has emptied mDatas, this returns without showing
        // anything.
        if (mDatas == null || mDatas.size() != 8){
            return ;
        }
        mContextRef = new WeakReference<Context>(context);
        WeakReference<View> weakReference = new WeakReference<>(relyView);
        popupWindow = new CommonPopupWindow.Builder(mContextRef.get())
                .setView(R.layout.ql_view_popupwindow_oper_selfcode)
                .setWidthAndHeight((int) mContextRef.get().getResources().getDimension(R.dimen.self_oper_window_w), ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBackGroundLevel(0.5f)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        handleSelfView(view);
                    }
                })
                .setOutsideTouchable(false)
                .create();
        popupWindow.setFocusable(true);
        if (!popupWindow.isShowing()) {
            popupWindow.showAtLocation(weakReference.get(), Gravity.CENTER, 0, 0);
        }
    }
    public boolean isShowing(){
        if (popupWindow != null)
            return popupWindow.isShowing();
        return false;
    }
    public void dismiss(){
        if (isShowing())
            popupWindow.dismiss();
    }

    private void handleSelfView(View view){
        final TextView titleView = view.findViewById(R.id.tv_self_title);
        // The title depends on whether initData found the security in any group.
        titleView.setText((isExistInGrops?"编辑自选股":"添加自选股 "));
        RecyclerView rvSelf = view.findViewById(R.id.recyclerView);
        //加载自选股列表
        RecyclerAdapter<SelfCodeCatyState> adapter = new RecyclerAdapter<SelfCodeCatyState>(mContextRef.get(),
                new int[]{R.layout.ql_item_recyclerview_self_save_state}){
            @Override
            protected void convert(RecyclerAdapterHelper helper, final SelfCodeCatyState item) {
                TextView tvLable = helper.getView(R.id.tv_label);
                //  选择框的改变
                if (SkinManager.getInstance().isDefaultSkin())
                    DrawableUtils.setAroundDrawable(mContextRef.get(), tvLable,
                            item.isSelect ? R.mipmap.cb_blue_check : R.mipmap.cb_blue, 0, 0, 0);
                else
                    DrawableUtils.setAroundDrawable(mContextRef.get(), tvLable,
                            item.isSelect ? R.mipmap.cb_blue_check_black : R.mipmap.cb_blue_black, 0, 0, 0);
                tvLable.setText(item.isDefAdded?item.label + "  (已在该分组)" : item.label);
                tvLable.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A row is marked changed only while its tick differs from its starting
                        // membership. Unticking a row that was already in the group marks it
                        // changed, which means a delete, and ticking it again clears the flag.
                        item.isSelect = !item.isSelect;
                        item.isChanged  = !(item.isDefAdded == item.isSelect);
                        notifyDataSetChanged();
                    }
                });
            }
        };
        rvSelf.setLayoutManager(new LinearLayoutManager(mContextRef.get()));
        rvSelf.setAdapter(adapter);
        adapter.replaceAll(mDatas);

        view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both lists are rebuilt on each press, so only rows that differ from their start
                // are sent. With no difference, the press does nothing and the popup stays open.
                mAddedGroup.clear();
                mDelGroup.clear();
                for(SelfCodeCatyState item:mDatas){
                    if(item.isChanged && item.isSelect){
                        mAddedGroup.add(item.group);
                    }else if(item.isChanged && !item.isSelect){
                        mDelGroup.add(item.group);
                    }
                }
                if(mAddedGroup.size() == 0 && mDelGroup.size() == 0){
                    return;
                }
                //删除自选股先弹出提示
                if (mDelGroup.size() > 0){
                    CommonDialog dialog = new CommonDialog(mContextRef.get(), "提示", "去掉勾选，当前股票将从该分组中删除", "确定", "取消");
                    dialog.setOnDiaLogListener(new CommonDialog.OnDialogListener() {
                        @Override
                        public void dialogPositiveListener(View v, DialogInterface dialog, int btnIndex) {
                            commitSelfResult();
                        }

                        @Override
                        public void dialogNegativeListener(View v, DialogInterface dialog, int btnIndex) {

                        }
                    }).showDialog();
                }else {
                    commitSelfResult();
                }
            }
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is dropped before clear, so a cancelled edit never reports
                // onFinish.
                mListener = null;
                clear();
            }
        });
    }
    private void commitSelfResult(){
        // Repeats the empty check because this also runs from the confirmation dialog's callback.
        if(mAddedGroup.size() == 0 && mDelGroup.size() == 0){
            return;
        }
        SelfCodeManagerBase.getManagerInstance().
                editSelfInMutiGroups(mAddedGroup,mDelGroup,mCurMaket,mCurZqdm);
    }
    /**
     * Delivered on the main thread, because the handler shows a toast and dismisses the popup.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelfEditSuccessEvent event) {
        editSelfSuccess();
    }
    private void editSelfSuccess() {
        // Additions take priority in the message. One added group is named, and several name the
        // first plus a trailing phrase; only with no additions does it report the deleted group or
        // groups. For example, added groups [3, 5] yield "已加入自选股三等分组".
        ToastUtils.showToast( mAddedGroup.size() == 1 ? "已加入"+SelfCodeUtils.digtalToLetter(mAddedGroup.get(0)) :
                ((mAddedGroup.size()) > 1 ? ("已加入"+SelfCodeUtils.digtalToLetter(mAddedGroup.get(0))+"等分组") :
                        (mDelGroup.size() == 1 ? ("已从"+SelfCodeUtils.digtalToLetter(mDelGroup.get(0))+"中删除" ) :
                                ("已从"+SelfCodeUtils.digtalToLetter(mDelGroup.get(0))+"等中删除" ))));
        if (mListener != null)
            mListener.onFinish();
        clear();
    }
    /**
     * Undoes what initData and showAddSelfDialog set up. mListener is kept, so a listener set once
     * stays for later edits unless cancel removes it.
     */
    public void clear(){
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
       if (mDatas != null){
            mDatas.clear();
       }
        mAddedGroup.clear();
        mDelGroup.clear();
       if (mContextRef != null){
            mContextRef.clear();
       }
       dismiss();
       popupWindow = null;
    }
    public void setOnSelfOperFinishListener(OnSelfOperFinishListener listener){
        mListener = listener;
    }
    /**
     * Called after a successful edit, before the dialog's state is cleared.
     */
    public interface OnSelfOperFinishListener{
        void onFinish();
    }
}
