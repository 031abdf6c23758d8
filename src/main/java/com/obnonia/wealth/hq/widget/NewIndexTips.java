/*
 * Shows a tip bubble inflated from a layout in an inner PopupWindow, placed relative to an anchor
 * view's screen position. show and showUp display the inner window, and dismiss is redirected to
 * it. The content is measured once at construction so that both show methods can offset by the
 * bubble's width and height.
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.obnonia.wealth.R;

public class NewIndexTips extends PopupWindow {
    private Context mContext;
    private PopupWindow popupWindow = null;
    private int popupWidth;
    private int popHeight;

    public NewIndexTips(Context context) {
        super(context);
        this.mContext = context;
        initNewIndexTips(context);
    }

    private void initNewIndexTips(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.ql_item_zfzb_new_tips_view, null);

        popupWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(view);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setClippingEnabled(true);
        // Zero measure specs mean UNSPECIFIED, so the sizes read next are the content's natural
        // wrap size.
        view.measure(0, 0);
        popHeight = view.getMeasuredHeight();
        popupWidth = view.getMeasuredWidth();
        popupWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    public void show(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // The bubble's right edge sits 10 px left of the anchor's centre, and its bottom sits 20
        // px below the anchor's top. Example: anchor at x 300, width 100, popup width 120 gives x
        // = 300 + 50 - 120 - 10 = 220.
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY,
                location[0] + view.getWidth()/2 - popupWidth - 10, location[1] - (popHeight - 20));
    }
    public void showUp(View view,int yOff) {
        // Acts as a toggle: a call while the bubble is showing closes it instead.
        if (popupWindow.isShowing()) {
            dismiss();
        }else {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            // The y offset puts the bubble's bottom edge on the anchor's top.
            popupWindow.showAtLocation(view, Gravity.TOP, 0, location[1] - popHeight);
        }
    }
    @Override
    public void dismiss() {
        popupWindow.dismiss();
    }
}
