/*
 * Shows a tip layout in an inner PopupWindow placed above an anchor view. show and dismiss act
 * only on that inner window, not on this subclass.
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.obnonia.wealth.R;

public class LandNewIndexTips extends PopupWindow {

    private PopupWindow popupWindow = null;
    private int popHeight;
    private int popupWidth;
    private Context mContext;

    public LandNewIndexTips(Context context) {
        super(context);
        mContext = context;
        initNewIndexTips(mContext);
    }

    //创建弹出窗口
    private void initNewIndexTips(Context context){
        View popupView =  LayoutInflater.from(context).inflate(R.layout.ql_item_zfzb_land_new_tips_view, null);
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(popupView);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setClippingEnabled(true);
        // Zero specs mean UNSPECIFIED, so the measured size is the content's natural size, which
        // show needs before the window is displayed.
        popupView.measure(0, 0);
        popHeight = popupView.getMeasuredHeight();
        popupWidth = popupView.getMeasuredWidth();
        popupWindow.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
            }
        });
    }
    //定位弹出窗口的位置,相对于anchor当前view的位置,显示在它的左上角,由于需要制定它的坐标,因此需要调用该view的getLocationOnScreen方法
    public void show(View anchor){
        int location[] = new int[2];
        anchor.getLocationOnScreen(location);
        // The popup's right edge lands on the anchor's horizontal centre and its top 1.3 popup
        // heights above the anchor. For example, an anchor at x 500 and width 100 with a popup
        // width of 120 gives x 430.
        popupWindow.showAtLocation( anchor , Gravity.TOP,
                (location[0] + anchor.getWidth()/2) - popupWidth , (int) (location[1] - popHeight*1.3));
    }

    @Override
    public void dismiss() {
        // Closes only the inner window; the subclass's own window is never shown.
        popupWindow.dismiss();
    }
}
