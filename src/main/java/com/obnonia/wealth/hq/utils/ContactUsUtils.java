/*
 * Makes a hotline number inside a text clickable and turns a click into a phone call after
 * confirmation and permission. A click reads the number back from the text and opens a confirm
 * dialog. The dialog's positive button asks for CALL_PHONE through RxPermissions, and a grant
 * starts an ACTION_CALL intent. The activity is held only through a SoftReference, so each entry
 * point returns early once it has been cleared.
 */
package com.obnonia.wealth.hq.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.obnonia.wealth.R;
import com.obnonia.wealth.common.widget.CommonDialog;
import com.gallenor.base.utils.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.lang.ref.SoftReference;

public class ContactUsUtils {

    private SpannableStringBuilder mSpannableString;
    /**
     * A soft reference means this helper does not keep the activity alive by itself. Every use
     * must cope with get() returning null.
     */
    private SoftReference<Activity> mActivityRef;

    public ContactUsUtils(Activity activity, SpannableStringBuilder spannableString){
        mActivityRef = new SoftReference<>(activity);
        mSpannableString = spannableString;
    }

    /**
     * Leaves mSpannableString null, so an instance built this way can call showCallPhoneDialog but
     * not setHotLineStyleAndCallPhone.
     */
    public ContactUsUtils(Activity activity) {
        mActivityRef = new SoftReference<>(activity);
    }

    /**
     * 设置热线样式以及点击事件监听
     */
    public void setHotLineStyleAndCallPhone(TextView hotlineUs, final int hotlineStart) {
        if(mActivityRef.get() == null) {
            return;
        }
        // The number is taken to be exactly 12 characters. With hotlineStart=5 the span covers
        // characters 5 to 16, and the text must be at least hotlineStart+12 long or setSpan and
        // substring throw.
        final int hotlineEnd = hotlineStart + 12;
        mSpannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // TextPaint sizes are in pixels, so the number is drawn at 50px regardless of
                // screen density.
                ds.setTextSize(50);
                ds.setColor(mActivityRef.get().getResources().getColor(R.color.btn_blue_text_seletor));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View view) {
                // Reads the digits back from the span range at click time, so later edits to that
                // range change the number dialed.
                String number = mSpannableString.toString().substring(
                        hotlineStart, hotlineEnd);
                showCallPhoneDialog(number);
            }
        }, hotlineStart, hotlineEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A TextView does not pass touches to a ClickableSpan without LinkMovementMethod. The
        // transparent highlight hides the pressed background.
        hotlineUs.setMovementMethod(LinkMovementMethod.getInstance());
        hotlineUs.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * 显示打电话的dialog
     */
    public void showCallPhoneDialog(String phonenumber) {
        if(mActivityRef.get() == null) {
            return;
        }
        CommonDialog callPhoneDialog = new CommonDialog(mActivityRef.get(),"提示",phonenumber,"呼叫", "取消").setOnDiaLogListener(new CommonDialog.OnDialogListener() {
            @Override
            public void dialogPositiveListener(View view, DialogInterface dialog, int which) {
                // An empty number never reaches the permission request.
                if(!TextUtils.isEmpty(phonenumber) && !TextUtils.isEmpty(phonenumber)) {
                    requestPhonePerm(phonenumber);
                }
            }

            @Override
            public void dialogNegativeListener(View view, DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        callPhoneDialog.showDialog();
        callPhoneDialog.setDialogSetting();
    }

    /**
     * 请求拨打电话权限，授权后拨号
     */
    @SuppressLint("CheckResult")
    private void requestPhonePerm(final String phonenumber) {
        if(mActivityRef.get() == null) {
            return;
        }
        RxPermissions mRxPermission = new RxPermissions(mActivityRef.get());
        mRxPermission.request(Manifest.permission.CALL_PHONE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                // Permission is checked again right before the call, since starting ACTION_CALL
                // without it throws a SecurityException. If the check fails, the click is dropped
                // silently.
                if (granted) {
                    String tel = "tel:"+phonenumber;
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(tel));
                    if (ActivityCompat.checkSelfPermission(mActivityRef.get(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }

                    mActivityRef.get().startActivity(intent);
                }else {
                    // A denial only shows a toast and places no call.
                    ToastUtils.showToast(mActivityRef.get(),"请前往权限管理授权存储权限!");
                }
            }
        });

    }
}
