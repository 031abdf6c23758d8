/*
 * Inflates the IPO entry layout into itself as a vertical column, binds its views with ButterKnife
 * and picks the icon that matches the active skin. A tap on the rl_ipo area only writes a log
 * line.
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.feng.skin.manager.loader.SkinManager;

import com.gallenor.R;
import com.gallenor.base.logger.QlgLog;

public class HqIpoView extends LinearLayout{
    private static final String TAG = HqIpoView.class.getSimpleName();
    private Context mContext;
    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    public HqIpoView(Context context) {
        this(context, null);
    }

    public HqIpoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(com.obnonia.wealth.R.layout.ql_item_rank_ipo, this, true);
        setOrientation(VERTICAL);
        // Binding must follow inflation, because it looks up iv_icon and rl_ipo among the inflated
        // children. updateIconSkin then relies on mIvIcon having been set by the binding.
        ButterKnife.bind(this);
        updateIconSkin();
    }

    @OnClick(R.id.rl_ipo)
    public void onClick() {
        QlgLog.i(TAG, "跳转到IPO webview界面");
    }

    /**
     * The default skin gets ipo_hq_icon and any other skin gets the night variant. Call this again
     * after a skin change to refresh the icon.
     */
    public void updateIconSkin() {
        mIvIcon.setImageResource(SkinManager.getInstance().isDefaultSkin()
                ? com.obnonia.wealth.R.mipmap.ipo_hq_icon
                : com.obnonia.wealth.R.mipmap.ipo_hq_icon_nignt);
    }
}
