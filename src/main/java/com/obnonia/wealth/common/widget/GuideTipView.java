/*
 * Places a guide overlay over the activity's content frame and lines up its highlight with parts
 * of a target view. A Builder fills in the fields; builder() then inflates the overlay, positions
 * it by tip tag, and wires the confirm click and touch handling in that order. show() adds the
 * overlay to android.R.id.content and hide() removes it. show() relies on the root layout found by
 * builder(), so builder() must run first.
 */
package com.obnonia.wealth.common.widget;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obnonia.wealth.R;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.utils.ScreenUtils;

/**
 * 带引导图的提示蒙版
 */

public class GuideTipView {

    private View mTragetView, layoutView;
    private Activity mActivity;
    private FrameLayout rootLayout;
    private OnClickCallback onclickListener;

    /**
     * Id of a view inside the overlay whose click calls onClickedConfirmView instead of closing
     * the overlay.
     */
    private int mConfirmViewId;//指定识别弹出框并不关闭的点击事件
    private int mGuideViewLayout;
    private String tipTag;

    private final String TAG = GuideTipView.class.getSimpleName();
    /**
     * When true, any touch on the overlay removes it; when false, the overlay only swallows
     * touches.
     */
    private boolean mCancel = false;

    private GuideTipView() {
    }

    private void setLayoutView() {

        // The overlay is laid over the activity's content frame, so its margins are measured from
        // below the status bar.
        rootLayout = (FrameLayout) mActivity.findViewById(android.R.id.content);
        layoutView = View.inflate(mActivity, mGuideViewLayout, null);
        adjustViewPosition();

    }

    private void adjustViewPosition() {
        // Without a target view or a tag, the overlay keeps the positions from its layout file.
        if (mTragetView == null || TextUtils.isEmpty(tipTag)) {
            return;
        }
        switch (tipTag) {
            // Each tag picks the view to highlight; an unknown tag leaves the overlay unchanged.
            case "tip_trend_index":
                changeBorderViewPosition(mTragetView.findViewById(R.id.trendDownView));
                break;
            case "tip_kline_index":
                changeBorderViewPosition(mTragetView.findViewById(R.id.kLineDownView2));
                break;
            case "tip_kline_indic":
                View ivExpand = mTragetView.findViewById(R.id.iv_up_expand);
                int[] location = new int[2];
                ivExpand.getLocationOnScreen(location);
                ImageView ivMore = (ImageView) layoutView.findViewById(R.id.iv_more);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivMore.getLayoutParams();
                // On API 21 and above, the screen y is reduced by the status bar height so it
                // matches content-frame coordinates. For example, y 500 with a 60 px status bar
                // gives 440, and SPACE_5 is then added.
                if (Build.VERSION.SDK_INT < 21) {
                    layoutParams.topMargin = location[1];
                } else {
                    layoutParams.topMargin = location[1] - ScreenUtils.getStatusHeight(mActivity);
                }
                int space5px = (int) mActivity.getResources().getDimension(R.dimen.SPACE_5);
                layoutParams.topMargin = layoutParams.topMargin + space5px;
                ivMore.setLayoutParams(layoutParams);
                ivMore.requestLayout();
                break;


        }

    }

    /**
     * 将高亮边框移动到目标view的位置，并设为相同大小
     */
    private void changeBorderViewPosition(View targetView) {
        if (layoutView == null) {
            return;
        }
        int[] location = new int[2];
        // Window coordinates and current width/height are used, so the target must already be laid
        // out, or the border gets size 0.
        targetView.getLocationInWindow(location);
        int[] size = getViewSize(targetView);
        ImageView iv_broder = (ImageView) layoutView.findViewById(R.id.iv_broder);
        RelativeLayout.LayoutParams rlBroderLayoutParams = (RelativeLayout.LayoutParams) iv_broder.getLayoutParams();
        rlBroderLayoutParams.leftMargin = location[0];
        rlBroderLayoutParams.topMargin = location[1] - ScreenUtils.getStatusHeight(mActivity);
        if (Build.VERSION.SDK_INT < 21) {
            rlBroderLayoutParams.topMargin = location[1];
        }
        rlBroderLayoutParams.width = size[0];
        rlBroderLayoutParams.height = size[1];
        iv_broder.setLayoutParams(rlBroderLayoutParams);
        iv_broder.requestLayout();
    }

    //获取蒙版里需要显示的view的宽高
    private int[] getViewSize(View targetView) {
        // The -1 defaults are always overwritten with the view's current width and height.
        int[] size = {-1, -1};

        size[0] = targetView.getWidth();
        size[1] = targetView.getHeight();
        return size;
    }


    /**
     * 设置不需要关闭蒙版的区域，传参的view必须是layoutView 的某个子view
     */
    private void setConfirmClick() {
        if (layoutView == null) {
            return;
        }

        // If the id is not found in the overlay, no confirm handler is attached.
        View btnConfirm = layoutView.findViewById(mConfirmViewId);
        if (btnConfirm != null) {
            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onclickListener != null) {
                        onclickListener.onClickedConfirmView();
                    }
                }
            });
        }
    }


    /**
     * 设置点击外部关闭蒙版
     */
    private void setCloseOnTouchOutside() {
        if (layoutView == null) {
            return;
        }
        layoutView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (mCancel) {
                    hide();
                }

                // Returning true consumes every touch on the overlay, so the views beneath never
                // get it, whether or not the overlay closes.
                return true;
            }
        });
    }

    public void hide() {
        // Safe to call before show() or twice; removeView with a view that is not attached simply
        // leaves the layout as it is.
        if (rootLayout != null) {
            if (layoutView != null) {
                rootLayout.removeView(layoutView);
            }
        }
    }


    public void show() {
        // Adds the overlay as the top child of the content frame, so it draws over the whole
        // screen content.
        rootLayout.addView(layoutView);
    }


    public void setOnclickListener(OnClickCallback onClickCallback) {
        this.onclickListener = onClickCallback;
    }

    /**
     * 点击指定view不被隐藏弹窗 回调
     */
    public interface OnClickCallback {
        void onClickedConfirmView();
    }

    /**
     * 建造类
     */
    public static class Builder {

        private GuideTipView tipView = new GuideTipView();

        public Builder(Activity activity) {
            tipView.mActivity = activity;
        }

        public Builder(Fragment fragment) {
            // The fragment must be attached, otherwise getActivity() returns null and
            // setLayoutView later fails.
            tipView.mActivity = fragment.getActivity();
        }

        public Builder setGuildViewLayout(@LayoutRes int guildLayout) {
            tipView.mGuideViewLayout = guildLayout;
            return this;
        }

        public Builder setConfirmViewId(@IdRes int confirmViewId) {
            tipView. mConfirmViewId = confirmViewId;
            return this;
        }

        public Builder setTipTag(String tag) {
            tipView. tipTag = tag;
            return this;
        }


        public Builder setTragetView(View tragetView) {
            tipView.mTragetView = tragetView;
            return this;
        }

        public Builder setCloseOnTouchOutside(boolean cancel){
            tipView.mCancel = cancel;
            return this;
        }

        public GuideTipView builder() {
            // A missing tag is only logged; the build goes on and the overlay keeps its layout
            // positions.
            if (TextUtils.isEmpty(tipView.tipTag)) {
                QlgLog.e("GuideTipUtil", "the guide page must set tag");
            }
            // Inflation must come first, because the confirm and touch setup both return early
            // while layoutView is null.
            tipView.setLayoutView();
            tipView.setConfirmClick();
            tipView.setCloseOnTouchOutside();
            return tipView;
        }

        public Builder setOnclickListener(OnClickCallback onclickListener) {
            tipView. setOnclickListener(onclickListener);
            return this;
        }

    }

}
