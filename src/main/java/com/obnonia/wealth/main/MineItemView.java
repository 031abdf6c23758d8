/*
 * A vertical row view that inflates a label and value layout into itself. It shows a setting's
 * label with a skin-dependent icon on the left and, optionally, a value on the right. initView
 * binds both text views, so setData and setRightLabel can be used right after construction.
 */
package com.obnonia.wealth.main;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gallenor.R;
import com.gallenor.base.utils.DrawableUtils;

public class MineItemView extends LinearLayout {
    @BindView(R.id.tv_label)
    TextView tvLabel;
    @BindView(R.id.tv_value)
    TextView tvInfo;

    private Context mContext;

    public MineItemView(Context context) {
        super(context);
        initView(context);
    }

    public MineItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Both constructors end here. The layout must be inflated with attachToRoot true before
     * ButterKnife.bind, so that tvLabel and tvInfo can be found.
     */
    private void initView(Context context) {
        mContext = context;
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(mContext).inflate(com.obnonia.wealth.R.layout.ql_item_recyclerview_mine, this, true);
        ButterKnife.bind(this);
    }

    public void setData(SetInfo info, boolean isDefaultSkin) {
        tvLabel.setText(info.label);
        // An id with no icon mapping gets 0 from getResIDByID.
        changeSkin(MineUtils.getResIDByID(info.resId, isDefaultSkin));
    }

    public void changeSkin(int resId) {
        // The three trailing zeros leave the top, right and bottom without drawables, so only the
        // left side gets resId.
        DrawableUtils.setAroundDrawable(mContext, tvLabel, resId, 0, 0, 0);
    }

    /**
     * 设置右边显示数据
     *
     * @param mInfo
     */
    public void setRightLabel(String mInfo) {
        // A null or empty value hides the view entirely instead of showing a blank.
        tvInfo.setVisibility(TextUtils.isEmpty(mInfo) ? View.GONE : View.VISIBLE);
        tvInfo.setText(TextUtils.isEmpty(mInfo) ? "" : mInfo);
    }


    /**
     * 设置右边显示数据
     *
     * @param mInfo
     * @param color
     */
    public void setRightLabel(String mInfo, int color) {
        setRightLabel(mInfo);
        // color is a color resource id that is resolved through getColor, not an ARGB value.
        tvInfo.setTextColor(this.getResources().getColor(color));
    }

}
