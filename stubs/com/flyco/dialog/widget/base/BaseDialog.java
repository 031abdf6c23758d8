// Stand-in for the dialog library's base dialog: an android.app.Dialog whose subclasses build their content
// in code, sized by width/height scale of the screen, with optional show and dismiss animations.
package com.flyco.dialog.widget.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.flyco.animation.BounceEnter.BounceTopEnter;

public abstract class BaseDialog extends Dialog {
    protected final Context mContext;
    private BounceTopEnter showAnim;
    private BounceTopEnter dismissAnim;
    private float widthScale = 0.88f;
    private float heightScale = 0;
    private View content;
    private boolean dismissing;

    public BaseDialog(Context context) {
        super(context);
        mContext = context;
    }

    /** Builds the dialog's content view. */
    protected abstract View onCreateView();

    /** Window gravity; centred by default. */
    protected int gravity() {
        return android.view.Gravity.CENTER;
    }

    public BaseDialog showAnim(BounceTopEnter anim) {
        showAnim = anim;
        return this;
    }

    public BaseDialog dismissAnim(BounceTopEnter anim) {
        dismissAnim = anim;
        return this;
    }

    /** Width as a fraction of the screen width. */
    public BaseDialog widthScale(float scale) {
        widthScale = scale;
        return this;
    }

    /** Height as a fraction of the screen height; 0 wraps the content. */
    public BaseDialog heightScale(float scale) {
        heightScale = scale;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        content = onCreateView();
        setContentView(content);
        Window window = getWindow();
        if (window != null) {
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(gravity());
            window.setLayout((int) (dm.widthPixels * widthScale),
                    heightScale > 0 ? (int) (dm.heightPixels * heightScale) : ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void show() {
        super.show();
        dismissing = false;
        if (showAnim != null && content != null) {
            showAnim.start(content);
        }
    }

    @Override
    public void dismiss() {
        if (dismissAnim == null || content == null || !isShowing()) {
            super.dismiss();
            return;
        }
        if (dismissing) {
            return;
        }
        dismissing = true;
        dismissAnim.reverse(content, new Runnable() {
            @Override
            public void run() {
                BaseDialog.super.dismiss();
            }
        });
    }

    protected int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, mContext.getResources().getDisplayMetrics());
    }

    /** A filled rectangle with the given corner radius (px). */
    protected static GradientDrawable rounded(int color, float radius) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setCornerRadius(radius);
        return d;
    }
}
