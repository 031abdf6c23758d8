/*
 * Holds notices from the last login response and shows them as a chain once a Context is supplied
 * through init. The order is the login-status notice, then the message notice, then the upgrade
 * prompt. A value that starts with "http" (in any case) opens NoticeShowActivity with that URL,
 * and the chain then moves on at once. Any other text is shown in a CommonDialog, and the next
 * step runs only from its positive button. The upgrade prompt launches UpdateApkActivity for an
 * ".apk" link.
 */
package com.obnonia.wealth.main;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.obnonia.wealth.R;
import com.obnonia.wealth.common.widget.CommonDialog;
import com.obnonia.wealth.hq.login.HqLoginResponse;
import com.obnonia.wealth.hq.widget.UpdateApkActivity;
import com.gallenor.base.utils.ScreenUtils;

import java.lang.ref.SoftReference;

public class EntryMainTipManager {

    /**
     * Held softly, and read through contextRef.get() by every show method, so init must run before
     * any of them.
     */
    private SoftReference<Context> contextRef;
    private static EntryMainTipManager mInstance;

    /**
     * Upgrade download URL, taken from resp.upgradeUrl.
     */
    private String mCERT_CONTAINER;
    /**
     * Upgrade message text, taken from resp.upgradeInfo.
     */
    private String mSEC_CORP;
    private String dialogMessage;
    private String loginStatus;

    private EntryMainTipManager() {
    }

    /**
     * Created lazily on the first call and shared afterwards.
     */
    public static EntryMainTipManager getInstance() {
        if (mInstance == null) {
            mInstance = new EntryMainTipManager();
        }
        return mInstance;
    }

    /**
     * Only the first non-empty entry in the order loginStatus, dialogMessage, then upgrade info
     * plus URL starts the chain; the later steps follow from it.
     */
    public void init(Context context) {
        contextRef = new SoftReference<>(context);
        if (!TextUtils.isEmpty(loginStatus)) {
            showLoginStatusDialog();
        } else if (!TextUtils.isEmpty(dialogMessage)) {
            showMessageDialog();
        } else if (!TextUtils.isEmpty(mSEC_CORP) && !TextUtils.isEmpty(mCERT_CONTAINER)) {
            showDialog("提示", mSEC_CORP, mCERT_CONTAINER);
        }
    }

    public void setLoginResp(HqLoginResponse resp) {
        // A null response keeps the previous values; otherwise all four fields are overwritten,
        // including with null.
        if (resp == null) {
            return;
        }
        this.mSEC_CORP = resp.upgradeInfo;
        this.mCERT_CONTAINER = resp.upgradeUrl;
        this.dialogMessage = resp.pwdProtQuest1;
        this.loginStatus = resp.loginStatus;
    }

    private void showLoginStatusDialog() {
        if (loginStatus.toLowerCase().startsWith("https")
                || loginStatus.toLowerCase().startsWith("http")) {
            Intent gotoNoticePage = new Intent(contextRef.get(), NoticeShowActivity.class);
            gotoNoticePage.putExtra("show_url", loginStatus);
            contextRef.get().startActivity(gotoNoticePage);
            // The notice page is started and the chain continues immediately, without waiting for
            // that page to close.
            if (!TextUtils.isEmpty(dialogMessage)) {
                showMessageDialog();
            } else if (!TextUtils.isEmpty(mSEC_CORP) && !TextUtils.isEmpty(mCERT_CONTAINER)) {
                showDialog("提示", mSEC_CORP, mCERT_CONTAINER);
            }
        } else {
            new CommonDialog(contextRef.get(), "提示", loginStatus, "确定", "")
                    .setOnDiaLogListener(new CommonDialog.OnDialogListener() {
                        @Override
                        public void dialogPositiveListener(View v, DialogInterface dialog, int which) {
                            // Moving to the next notice happens only from the positive button.
                            if (!TextUtils.isEmpty(dialogMessage)) {
                                showMessageDialog();
                            } else if (!TextUtils.isEmpty(mSEC_CORP) && !TextUtils.isEmpty(mCERT_CONTAINER)) {
                                showDialog("提示", mSEC_CORP, mCERT_CONTAINER);
                            }
                        }

                        @Override
                        public void dialogNegativeListener(View v, DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .showDialog();
        }
    }

    private void showMessageDialog() {
        if (dialogMessage.toLowerCase().startsWith("https")
                || dialogMessage.toLowerCase().startsWith("http")) {
            Intent gotoNoticePage = new Intent(contextRef.get(), NoticeShowActivity.class);
            gotoNoticePage.putExtra("show_url", dialogMessage);
            contextRef.get().startActivity(gotoNoticePage);
            if (!TextUtils.isEmpty(mSEC_CORP) && !TextUtils.isEmpty(mCERT_CONTAINER)) {
                showDialog("提示", mSEC_CORP, mCERT_CONTAINER);
            }
        } else {
            // The message dialog is held to half the screen height; for example, 1920 px gives
            // 960.
            int screenHeight = ScreenUtils.getScreenHeight(contextRef.get());
            CommonDialog dialog = new CommonDialog(contextRef.get(), "提示", dialogMessage, "确定", "")
                    .setOnDiaLogListener(new CommonDialog.OnDialogListener() {
                        @Override
                        public void dialogPositiveListener(View v, DialogInterface dialog, int which) {
                            if (!TextUtils.isEmpty(mSEC_CORP) && !TextUtils.isEmpty(mCERT_CONTAINER)) {
                                showDialog("提示", mSEC_CORP, mCERT_CONTAINER);
                            }
                        }

                        @Override
                        public void dialogNegativeListener(View v, DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            dialog.setHeight((int) (screenHeight * 0.5));
            dialog.showDialog();
        }
    }

    private void showDialog(String title, String message, final String updateUrl) {
        String cpText = null;
        // If the message contains the force_updata string, no cancel text is passed (null);
        // otherwise the text "取消" is passed.
        if (!message.contains(contextRef.get().getString(R.string.force_updata))) {
            cpText = "取消";
        }
        new CommonDialog(contextRef.get(), title, message, "确定", cpText)
                .setOnDiaLogListener(new CommonDialog.OnDialogListener() {
                    @Override
                    public void dialogPositiveListener(View v, DialogInterface dialog, int which) {
                        // Only a URL starting with "http" and ending with ".apk" (case-sensitive
                        // here) opens the download page; any other URL just closes the dialog.
                        if (updateUrl.startsWith("http") && updateUrl.endsWith(".apk")) {
                            Intent updateDownloadIntent = new Intent(contextRef.get(), UpdateApkActivity.class);
                            updateDownloadIntent.putExtra("download_apk_url", updateUrl);
                            contextRef.get().startActivity(updateDownloadIntent);
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void dialogNegativeListener(View v, DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .showDialog();
    }
}
