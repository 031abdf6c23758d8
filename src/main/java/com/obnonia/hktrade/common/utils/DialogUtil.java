/*
 * Shows confirm dialogs built on DeleteDialog through one shared instance. Each dialog is sized to
 * three quarters of the screen width and shows the given message and button titles. Each button
 * closes the dialog before running its action.
 */
package com.obnonia.hktrade.common.utils;

import android.content.Context;

import com.obnonia.hktrade.trade.view.IClickCallBack;
import com.obnonia.hktrade.widget.DeleteDialog;
import com.gallenor.base.utils.ScreenUtils;

public class DialogUtil {
    /**
     * Created on the first getInstance call and reused from then on.
     */
    private static DialogUtil dialogUtil;

    private DialogUtil() {

    }

    public static DialogUtil getInstance() {
        if (dialogUtil == null)
            dialogUtil = new DialogUtil();
        return dialogUtil;
    }

    /**
     * 显示错误信息，有确定和取消按钮
     */
    public void showErrorHintDialog(Context context, String YesTitle, String NoTitle, String msg, boolean cancelAble) {
        // The width uses integer math, so a 1080 px screen gives 810 px; cancelAble is passed
        // straight through to DeleteDialog.
        final DeleteDialog deleteDialog = new DeleteDialog(context, ScreenUtils.getScreenWidth(context) * 3 / 4, 0, cancelAble);
        deleteDialog.setMessage(msg);
        // Both buttons act alike: whichever one the user presses, the dialog closes and
        // LoginOutUtil.closeTradeNet runs, so the two titles only change the wording.
        deleteDialog.setYesNoOnclickListener(YesTitle, NoTitle, new DeleteDialog.onYesNoOnclickListener() {
            @Override
            public void onYesClick() {
                deleteDialog.dismiss();
                LoginOutUtil.closeTradeNet();
            }

            @Override
            public void onNoClick() {
                deleteDialog.dismiss();
                LoginOutUtil.closeTradeNet();
            }
        });
        deleteDialog.show();
    }

    public void showChooseDialog(Context context, String YesTitle, String NoTitle, String msg, boolean cancelAble,
                                 IClickCallBack callBack) {
        final DeleteDialog dialog = new DeleteDialog(context, ScreenUtils.getScreenWidth(context) * 3 / 4, 0, cancelAble);
        dialog.setMessage(msg);
        dialog.setYesNoOnclickListener(YesTitle, NoTitle, new DeleteDialog.onYesNoOnclickListener() {
            @Override
            public void onYesClick() {
                dialog.dismiss();
                // A null callback is allowed; the dialog then just closes.
                if (callBack != null)
                    callBack.onClickOk();
            }

            @Override
            public void onNoClick() {
                dialog.dismiss();
                if (callBack != null)
                    callBack.onClickCancel();
            }
        });
        dialog.show();
    }
}
