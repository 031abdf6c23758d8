/*
 * Draws one logged-in account row and turns taps into select or delete callbacks. updateItemView
 * stores the bound position as a tag on both the row and its delete button. onClick reads that tag
 * back, so the position it reports is the one from the latest bind.
 */
package com.obnonia.hktrade.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnonia.hktrade.app.QLHKMobileApp;
import com.obnonia.hktrade.common.utils.ImageUtils;
import com.obnonia.hktrade.trade.bean.LoginedAccountInfo;
import com.gallenor.hktrade.R;

public class LoginedListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    LoginedListAdapter.OnClickLoginedListItemListener mListener;
    ImageView icon;
    TextView tv_account, tv_qsname, tv_delete;
    ImageView iv_check;
    private Context mContext;

    public LoginedListViewHolder(View itemView, Context context, LoginedListAdapter.OnClickLoginedListItemListener listener) {
        super(itemView);
        mContext = context;
        icon = (ImageView) itemView.findViewById(R.id.iv_icon);
        tv_account = (TextView) itemView.findViewById(R.id.tv_account);
        iv_check = (ImageView) itemView.findViewById(R.id.iv_check);
        tv_qsname = (TextView) itemView.findViewById(R.id.tv_qsname);
        tv_delete = (TextView) itemView.findViewById(R.id.tv_delete);

        itemView.setOnClickListener(this);
        tv_delete.setOnClickListener(this);

        mListener = listener;
    }


    /**
     * The check mark shows only when the account equals curUser. A null curUser hides it, while
     * info.account must be non-null because equals is called on it.
     */
    public void updateItemView(LoginedAccountInfo info, int pos, int size, String curUser) {
        itemView.setTag(pos);
        tv_delete.setTag(pos);

        // With an empty icon name the image is left as it is, so a recycled row keeps whatever
        // icon it showed before.
        if (!TextUtils.isEmpty(info.iconName)) {
            icon.setImageResource(ImageUtils.getMipmapImageResource(mContext, info.iconName));
        }

        tv_qsname.setText(info.qsName);
        tv_account.setText("账号:" + info.account);
        // When the application's qsdm equals 10024, the check mark uses the jiayin_check mipmap
        // instead of the layout's image.
        if (QLHKMobileApp.getInstance().qsdm == 10024) {
            iv_check.setImageResource(R.mipmap.jiayin_check);
        }

        if (info.account.equals(curUser)) {
            iv_check.setVisibility(View.VISIBLE);
        } else {
            iv_check.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The delete button has its own click registration, so its taps arrive with its id and go
        // to onDeleteItemClick; any other view, which is the row itself, counts as a select.
        if (v.getId() == R.id.tv_delete) {
            if (mListener != null) {
                mListener.onDeleteItemClick((Integer) v.getTag());
            }
        } else {
            if (mListener != null) {
                mListener.onSelectItemClick((Integer) v.getTag());
            }
        }
    }
}
