/*
 * Builder.create copies its settings into a new window and runs the ViewInterface callback last,
 * after the content, size and touch settings are in place. The two show overrides call
 * setWindowAlpha before showing, and dismiss calls it after closing. setWindowAlpha changes the
 * host window only when the context is an Activity and the stored level is below 1.
 */
package com.obnonia.wealth.common.widget.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Popup built from a layout: the Builder inflates the layout, hands it to ViewInterface for its
 * listeners, and sets the size and whether a touch outside closes it. A background level below 1
 * dims the activity (0.5 = half) while the popup is shown; the dimming ends when it is dismissed.
 */
public class CommonPopupWindow extends PopupWindow {
    private final Context mContext;
    /**
     * Copied from Builder.mLevel in create. At the default 1, or any value above it,
     * setWindowAlpha returns at once, so showing and dismissing leave the activity window
     * untouched.
     */
    private float mBackGroundLevel = 1f;

    private CommonPopupWindow(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        // The activity's alpha is set first, then the popup is shown.
        setWindowAlpha(mBackGroundLevel);
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        setWindowAlpha(mBackGroundLevel);
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Puts the activity alpha back to 1 once the popup is gone. The same level check applies,
        // so a popup that never dimmed never writes the window attributes here.
        setWindowAlpha(1f);
    }

    private void setWindowAlpha(float alpha) {
        // Only an Activity context has a window whose attributes can change.
        if (!(mContext instanceof Activity) || mBackGroundLevel >= 1f) {
            return;
        }
        Window window = ((Activity) mContext).getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // The attributes object is edited in place and then written back; the new alpha takes
        // effect only after setAttributes.
        window.setAttributes(params);
    }

    public interface ViewInterface {
        /**
         * @param view        the inflated content
         * @param layoutResId the layout it came from
         */
        void getChildView(View view, int layoutResId);
    }

    public static class Builder {
        private final Context mContext;
        private int mLayoutResId;
        /**
         * setView(int) and setView(View) clear each other, so the later call wins. create uses
         * mView when it is set, and otherwise inflates mLayoutResId.
         */
        private View mView;
        private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        private float mLevel = 1f;
        /**
         * Feeds both setOutsideTouchable and setFocusable in create, so a popup that closes on an
         * outside touch is also focusable.
         */
        private boolean mOutsideTouchable = true;
        private ViewInterface mListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setView(int layoutResId) {
            mLayoutResId = layoutResId;
            mView = null;
            return this;
        }

        public Builder setView(View view) {
            mView = view;
            mLayoutResId = 0;
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            mWidth = width;
            mHeight = height;
            return this;
        }

        /**
         * Window alpha of the activity while shown: 1 = no dimming.
         */
        public Builder setBackGroundLevel(float level) {
            mLevel = level;
            return this;
        }

        public Builder setOutsideTouchable(boolean touchable) {
            mOutsideTouchable = touchable;
            return this;
        }

        public Builder setViewOnclickListener(ViewInterface listener) {
            mListener = listener;
            return this;
        }

        public CommonPopupWindow create() {
            CommonPopupWindow window = new CommonPopupWindow(mContext);
            // Inflating with a null root drops the layout_ params of the layout's root element.
            // The popup's size comes from mWidth and mHeight instead.
            View view = mView != null ? mView : LayoutInflater.from(mContext).inflate(mLayoutResId, null);
            window.setContentView(view);
            window.setWidth(mWidth);
            window.setHeight(mHeight);
            window.mBackGroundLevel = mLevel;
            // A non-null, fully transparent background, so only the content itself is visible.
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
            window.setOutsideTouchable(mOutsideTouchable);
            window.setFocusable(mOutsideTouchable);
            if (mListener != null) {
                // When the content came from setView(View), layoutResId passed here is 0.
                mListener.getChildView(view, mLayoutResId);
            }
            return window;
        }
    }
}
