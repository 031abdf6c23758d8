/*
 * Overlay guide tip, created through GuideTipView.Builder and drawn on top of an activity's
 * content view. The builder fills in the fields, then builder() inflates the layout and wires the
 * confirm button and the touch-to-close handler. show() adds the inflated view to the content
 * frame and hide() removes it. The confirm callback is read at click time, so it may be set before
 * or after builder().
 */
package com.obnonia.securities.widget;

import android.app.Activity;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.gallenor.base.logger.QlgLog;

/**
 * 新手指导提示View
 */
public class GuideTipView {
    private final String TAG = GuideTipView.class.getSimpleName();
    /**
     * 提示View的根View
     */
    private FrameLayout rootLayout;
    /**
     * 提示view
     */
    private View layoutView;
    /**
     * 点击确定时回调
     */
    private OnClickCallback onclickListener;
    /**
     * 当前所处的Activity
     */
    private Activity mActivity;
    /**
     * 自定义布局id
     */
    private int mGuideViewLayout;
    /**
     * 确定按钮的id
     */
    private int mConfirmViewId;
    /**
     * 引导主目标view
     */
    private View mTragetView;
    /**
     * 触摸范围外是否关闭
     */
    private boolean mCancel = false;
    /**
     * 定义tip的唯一tag标识
     */
    private String tipTag;

    private GuideTipView() {
    }

    public static class Builder {
        /**
         * Each builder owns one GuideTipView and hands out that same instance from builder(), so
         * calling builder() twice re-inflates the layout into the same object.
         */
        private GuideTipView tipView = new GuideTipView();

        public Builder(Activity activity) {
            tipView.mActivity = activity;
        }

        public Builder(Fragment fragment) {
            // getActivity() is read here, so the fragment must already be attached; a null
            // activity makes setLayoutView fail.
            tipView.mActivity = fragment.getActivity();
        }

        /**
         * 设置布局
         *
         * @param layoutId 自定义布局id
         */
        public Builder setGuildViewLayout(@LayoutRes int layoutId) {
            tipView.mGuideViewLayout = layoutId;
            return this;
        }

        public Builder setConfirmViewId(@IdRes int confirmViewId) {
            tipView.mConfirmViewId = confirmViewId;
            return this;
        }

        public Builder setTipTag(String tipTag) {
            tipView.tipTag = tipTag;
            return this;
        }

        public Builder setTragetView(View view) {
            tipView.mTragetView = view;
            return this;
        }

        /**
         * 设置点击tip之外是否关闭tip
         */
        public Builder setCloseOnTouchOutside(boolean cancel) {
            tipView.mCancel = cancel;
            return this;
        }

        public GuideTipView builder() {
            // A missing tag is only logged; the tip is still built.
            if (TextUtils.isEmpty(tipView.tipTag)) {
                QlgLog.e("GuideTipUtil", "the guide page must set tag");
            }
            // Order matters: the two calls after this need the inflated layoutView, and both
            // return without wiring anything if it is null.
            tipView.setLayoutView();
            tipView.setConfirmClick();
            tipView.setCloseOnTouchOutside();
            return tipView;
        }

        /**
         * 设置确定按钮的点击监听
         */
        public Builder setOnclickListener(OnClickCallback onclickListener) {
            tipView.setOnclickListener(onclickListener);
            return this;
        }
    }

    /**
     * 设置布局layout
     */
    private void setLayoutView() {
        // android.R.id.content is the frame holding the activity's own layout, so a view added to
        // it later is drawn over that layout.
        rootLayout = mActivity.findViewById(android.R.id.content);
        // mGuideViewLayout must be set before builder(). The view is inflated with no parent and
        // is attached only by show().
        layoutView = View.inflate(mActivity, mGuideViewLayout, null);
        adjustViewPosition();
    }

    private void adjustViewPosition() {
        if (mTragetView == null || TextUtils.isEmpty(tipTag)) {
            return;
        }
    }

    private int[] getViewSize(View view) {
        int[] size = {-1, -1};
        size[0] = view.getWidth();
        size[1] = view.getHeight();
        return size;
    }

    /**
     * 提示相关设置
     */
    private void setConfirmClick() {
        if (layoutView == null) {
            return;
        }
        // If the id is unset or not present in the layout, no click handler is installed and the
        // callback never fires.
        View confirmView = layoutView.findViewById(mConfirmViewId);
        if (confirmView != null)
            confirmView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onclickListener != null) {
                        onclickListener.onClickedConfirmView();
                    }
                }
            });
    }

    /**
     * 触摸之外是否关闭提示
     */
    private void setCloseOnTouchOutside() {
        if (layoutView == null) {
            return;
        }
        // Touches reach this listener only where no child of the overlay handles them. Returning
        // true consumes them, so the screen underneath gets none, whether or not mCancel closes
        // the tip.
        layoutView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mCancel) {
                    hide();
                }
                return true;
            }
        });
    }

    /**
     * 隐藏
     */
    public void hide() {
        // Does nothing until builder() has set up both views.
        if (rootLayout != null && layoutView != null) {
            rootLayout.removeView(layoutView);
        }
    }

    /**
     * 显示
     */
    public void show() {
        // Requires builder() to have run. Call at most once between hides, since a view that
        // already has a parent cannot be added again.
        rootLayout.addView(layoutView);
    }

    /**
     * 设置确定按钮的点击监听
     */
    public void setOnclickListener(OnClickCallback onclickListener) {
        this.onclickListener = onclickListener;
    }


    /**
     * 点击时回调接口
     */
    public interface OnClickCallback {
        void onClickedConfirmView();
    }
}
