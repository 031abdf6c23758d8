/*
 * Builds and shows a centered dialog that lists saved accounts, with an extra row for adding
 * another account. Callers must call builder() first, which inflates the layout and wires the add
 * row, then setAccountItems() to fill the list, then show(), which creates the Dialog lazily and
 * sizes it to three quarters of the screen width. setCancelable and setCanceledOnTouchOutside
 * dereference the dialog, so they only work after show(). Taps on the add row or on a list item go
 * to the OnLoginedClickListener and then dismiss the dialog, and dismissDialog() drops the Dialog
 * so that the next show() rebuilds it.
 */
package com.obnonia.hktrade.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;
import com.obnonia.hktrade.app.QLHKMobileApp;
import com.obnonia.hktrade.common.utils.ImageUtils;
import com.obnonia.hktrade.trade.bean.LoginedAccountInfo;
import com.gallenor.base.utils.DensityUtils;
import com.gallenor.hktrade.R;

import java.util.List;

/**
 * 自定义对话框(选择账号的弹出框)
 */
public class AccountChoiceDialog {

    private Context context;
    private Dialog dialog;
    private LinearLayout addView;
    private View rootView;
    private ListView lv_chose;
    private Adapter<LoginedAccountInfo> adapter;
    private OnLoginedClickListener listener;
    private List<LoginedAccountInfo> accountList;
    private boolean showTitle;
    private Display display;
    /**
     * Application singleton; its qsdm value decides whether the jiayin add and check icons replace
     * the layout defaults.
     */
    private final QLHKMobileApp qlApp;

    /**
     * The default display is captured here so that show() can later size the window from its
     * width.
     */
    public AccountChoiceDialog(Context context, boolean showTitle) {
        super();
        this.context = context;
        this.showTitle = showTitle;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        qlApp = QLHKMobileApp.getInstance();
    }

    /**
     * Inflates the layout with no parent. The title row is made visible only when showTitle is
     * true; otherwise it keeps the visibility set in the layout.
     */
    public AccountChoiceDialog builder() {
        rootView = LayoutInflater.from(context).inflate(
                R.layout.ql_account_choice_dialog, null);
        LinearLayout ll_title = (LinearLayout) rootView.findViewById(R.id.ll_title);
        if (showTitle) {
            ll_title.setVisibility(View.VISIBLE);
        }
        lv_chose = (ListView) rootView.findViewById(R.id.lv_chose);
        ImageView iv_add = (ImageView) rootView.findViewById(R.id.iv_add);
        if (qlApp.qsdm == 10024) {  //该券商使用专用图标
            iv_add.setImageResource(R.mipmap.jiayin_add);
        }
        addView = (LinearLayout) rootView
                .findViewById(R.id.addAccount);
        // The listener is read at click time, so setOnLoginedClickListener may be called after
        // builder(). The dialog is dismissed even when no listener is set.
        addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (listener != null) {
                    listener.onClickAddView();
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        return this;
    }

    /**
     * Must follow show(), because dialog is null until then and calling this earlier throws a
     * NullPointerException.
     */
    public AccountChoiceDialog setCancelable(boolean isCallback) {
        dialog.setCancelable(isCallback);
        return this;
    }

    public AccountChoiceDialog setCanceledOnTouchOutside(boolean isOutside) {
        dialog.setCanceledOnTouchOutside(isOutside);
        return this;
    }

    public void setOnLoginedClickListener(OnLoginedClickListener listener) {
        this.listener = listener;
    }

    /**
     * Requires builder() first, because it uses lv_chose. The list is stored even when it is
     * empty, but a null or empty list returns before any adapter is set, which leaves the list
     * view blank.
     */
    public void setAccountItems(final List<LoginedAccountInfo> list, final String userAccount) {
        this.accountList = list;
        if (list == null || list.size() <= 0) {
            return;
        }
        // With five or more accounts the list is capped at five 70dp rows, which is 350dp, so the
        // remaining rows scroll; fewer accounts use the height from the layout.
        if (list.size() >= 5) {
            ViewGroup.LayoutParams lp = lv_chose.getLayoutParams();
            lp.height = DensityUtils.dip2px(context, 70) * 5;
            lv_chose.setLayoutParams(lp);
        }
        // Each row shows the icon resolved from iconName when one is present, the qs name, the
        // account with a label prefix, and a check mark only on the row that matches userAccount.
        adapter = new Adapter<LoginedAccountInfo>(context, new int[]{R.layout.ql_account_choice_item}) {
            @Override
            protected void convert(AdapterHelper helper, LoginedAccountInfo info) {
                ImageView iv_icon = helper.getView(R.id.iv_icon);
                if (!TextUtils.isEmpty(info.iconName)) {
                    int resId = ImageUtils.getMipmapImageResource(context, info.iconName);
                    iv_icon.setImageResource(resId);
                }
                TextView tv_qsname = helper.getView(R.id.tv_qsname);
                tv_qsname.setText(info.qsName);
                ((TextView) helper.getView(R.id.tv_account)).setText("账号:" + info.account);

                ImageView iv_check = helper.getView(R.id.iv_check);
                if (qlApp.qsdm == 10024) {
                    iv_check.setImageResource(R.mipmap.jiayin_check);
                }
                // info.account must be non-null here. INVISIBLE, unlike GONE, keeps the check
                // mark's space so that the rows stay aligned.
                if (info.account.equals(userAccount)) {
                    iv_check.setVisibility(View.VISIBLE);
                } else {
                    iv_check.setVisibility(View.INVISIBLE);
                }
            }
        };
        lv_chose.setAdapter(adapter);
        // Adapter positions line up with accountList, and onItemClick relies on this when it calls
        // accountList.get(i).
        adapter.replaceAll(list);
        lv_chose.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //第一项不回调，只关闭对话框
                if (i > 0 && listener != null) {
                    // Example: with three accounts, tapping the third row reports position 2 and
                    // accountList.get(2).
                    listener.onClickItem(i, accountList.get(i));
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * The first call builds the Dialog; later calls reuse it until dismissDialog() clears it.
     * rootView is detached from any old parent because a new Dialog reuses the same view, and
     * Android rejects a child that already has a parent.
     */
    public void show() {
        if (dialog == null) {
            dialog = new Dialog(context);
            if (rootView.getParent() instanceof ViewGroup) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
            dialog.setContentView(rootView);
            // Gravity:内的控件的位置
            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Width is three quarters of the display width, so 1080 px gives 810 px; the height
            // stays at the window default.
            lp.width = display.getWidth() * 3 / 4;
            window.setAttributes(lp);
        }
        dialog.show();
    }

    /**
     * Cancels only when the dialog is showing, but always nulls it, so a later show() wraps the
     * same rootView in a fresh Dialog.
     */
    public void dismissDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.cancel();
                dialog.dismiss();
            }
            dialog = null;
        }
    }

    /**
     * Both callbacks run just before the dialog dismisses itself: onClickItem for rows other than
     * the first, and onClickAddView for the add row.
     */
    public interface OnLoginedClickListener {
        void onClickItem(int position, LoginedAccountInfo info);

        void onClickAddView();
    }
}
