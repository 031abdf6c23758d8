/*
 * Shows a bubble popup above a long-pressed list row, offering delete, move-to-top and
 * move-to-bottom actions for one stock in a self-selected list. A caller gets the shared
 * singleton, calls init with the list data, row position and group, then calls
 * showBubblePoupWindow. The three click handlers read those fields only when clicked, so a later
 * init on the singleton changes what an already open popup acts on. Each action checks the network
 * first and shows a toast and stops when offline. Otherwise it dismisses the popup, hands the
 * change to SelfCodeManagerBase, and logs any exception instead of throwing.
 */
package com.obnonia.wealth.hq.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.obnonia.wealth.R;
import com.obnonia.wealth.common.widget.bubbleview.BubbleLinearLayout;
import com.obnonia.wealth.common.widget.bubbleview.BubblePopupWindow;
import com.obnonia.wealth.common.widget.bubbleview.BubbleStyle;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.StockListData;
import com.gallenor.base.utils.NetUtils;

/**
 * 长按弹出删除框
 */

public class SelfLongPressDialog {

    private static final String TAG = SelfLongPressDialog.class.getSimpleName();

    /**
     * The shared instance is created on the first getInstance call, and every caller then gets and
     * reconfigures this same object.
     */
    private static SelfLongPressDialog mDialog;
    /**
     * Holds the popup from the most recent show call; the click handlers dismiss it before acting.
     */
    private BubblePopupWindow bbpWindow;
    /**
     * Holds the context of the last show call, which is used for the network check and the
     * no-network toast.
     */
    private Context mContext;
    private StockListData mStockList;
    /**
     * Index of the long-pressed row in mStockList.mStockInfos, set by init.
     */
    private int position;
    private int mGroup;

    private SelfLongPressDialog() {
    }

    public static SelfLongPressDialog getInstance() {
        if (mDialog == null) {
            mDialog = new SelfLongPressDialog();
        }
        return mDialog;
    }

    /**
     * Stores the target row and group and returns the singleton for chaining; it must run before
     * showBubblePoupWindow because the handlers read these fields.
     */
    public SelfLongPressDialog init(StockListData stockList, int position,int group) {
        this.position = position;
        mStockList = stockList;
        this.mGroup = group;
        return mDialog;
    }

    /**
     * 列表item长按时对自选股进行置顶、置底、删除操作
     */
    public void showBubblePoupWindow(final Context context, View view) {
        QlgLog.i(TAG, "showBubblePoupWindow--->position" + position);
        mContext = context;
        // The layout is inflated with a null parent, so its root layout params are not applied
        // from any container.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.ql_bpw_self_oper
                , null);
        BubbleLinearLayout bblView = (BubbleLinearLayout)mView.findViewById(R.id.bblView);
        Button btnDel = (Button)mView.findViewById(R.id.btn_del);
        btnDel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The offline check comes before the dismiss, so with no network the popup stays
                // open and only a toast appears.
                if (!NetUtils.isNetWorkConnected(mContext)) {
                    showNoNetTip();
                    return;
                }
                if (bbpWindow != null && bbpWindow.isShowing()) {
                    bbpWindow.dismiss();
                }
                try {
                    // A position outside the list throws here; the catch below logs it and nothing
                    // is deleted.
                    StockInfo mStockInfo = mStockList.mStockInfos.get(position);
                    // A virtual group list removes the stock from every group, while a real group
                    // removes it only from mGroup.
                    if (SelfCodeUtils.isVirtualSelfListByGroup(mGroup)) {
                        SelfCodeManagerBase.getManagerInstance().delSelfInAllGroups(mStockInfo.market, mStockInfo.zqdm);
                    } else {
                        SelfCodeManagerBase.getManagerInstance().delSelfInGroup(mStockInfo.market, mStockInfo.zqdm, mGroup);
                    }
                } catch (Exception e) {
                    QlgLog.e(TAG, e.toString());
                }
            }
        });

        View llOper = mView.findViewById(R.id.ll_oper);
        // Reordering is hidden for virtual group lists, so only delete is offered there.
        llOper.setVisibility(SelfCodeUtils.isVirtualSelfListByGroup(mGroup) ? View.GONE : View.VISIBLE);

        Button btnTop = (Button)mView.findViewById(R.id.btn_top);
        btnTop.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (!NetUtils.isNetWorkConnected(mContext)) {
                    showNoNetTip();
                    return;
                }
                if (bbpWindow != null && bbpWindow.isShowing()) {
                    bbpWindow.dismiss();
                }
                try {
                    // Row 0 is already first, so no move is requested for it.
                    if (position != 0) {
                        StockInfo mStockInfo = mStockList.mStockInfos.get(position);
                        SelfCodeManagerBase.getManagerInstance().moveSelfToFirst(mStockInfo,mGroup);
                    }
                } catch (Exception e) {
                    QlgLog.e(TAG, e.toString());
                }
            }
        });

        Button btnBottom = (Button)mView.findViewById(R.id.btn_bottom);
        btnBottom.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (!NetUtils.isNetWorkConnected(mContext)) {
                    showNoNetTip();
                    return;
                }
                if (bbpWindow != null && bbpWindow.isShowing()) {
                    bbpWindow.dismiss();
                }
                try {
                    // The last row is skipped: with 5 stocks, position 4 makes no call.
                    if (position != mStockList.mStockInfos.size() - 1) {
                        StockInfo mStockInfo = mStockList.mStockInfos.get(position);
                        SelfCodeManagerBase.getManagerInstance().moveSelfToLast(mStockInfo,mGroup);
                    }
                } catch (Exception e) {
                    QlgLog.e(TAG, e.toString());
                }
            }
        });
        // A new window is built on each show, and the field keeps only the latest one.
        bbpWindow = new BubblePopupWindow(mView, bblView);
        // A touch on the bubble or outside it closes the popup.
        bbpWindow.setCancelOnTouch(true);
        bbpWindow.setCancelOnTouchOutside(true);
        // 箭头朝下
        bbpWindow.showArrowTo(view, BubbleStyle.ArrowDirection.Down);
    }

    /**
     * 无网络提示
     */
    private void showNoNetTip() {
        // With no stored context there is nothing to build a toast from, so it returns silently.
        if (mContext == null) {
            return;
        }
        Toast.makeText(mContext,
                mContext.getString(R.string.txt_no_network),
                Toast.LENGTH_SHORT).show();
    }
}
