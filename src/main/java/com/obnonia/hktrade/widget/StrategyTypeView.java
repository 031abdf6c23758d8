/*
 * Lets the user choose between two mutually exclusive strategy options, GTC and GTD, or neither,
 * and shows a hint dialog with the description from a StrategyInfo. Each row click updates isGTC,
 * isGTD and the two indicator images together, then reports a code to the listener. The code is 2
 * for GTC, 1 for GTD and 0 once nothing is selected.
 */
package com.obnonia.hktrade.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.hktrade.trade.bean.StrategyInfo;
import com.gallenor.hktrade.R;

public class StrategyTypeView extends LinearLayout implements View.OnClickListener {
    private static final String TAG = "StrategyTypeView";
    private Context mContext;
    private RelativeLayout rlGtc, rlGtd;
    private ImageView ivHint;
    private ImageView btn_gtc, btn_gtd;
    /**
     * At most one of these flags is true. Both start false, so nothing is selected initially.
     */
    private boolean isGTC, isGTD;
    private OnStrategyTypeChooseListener listener;
    private TradeHintDialog noTitleDialog;
    private StrategyInfo strategyInfo;

    public StrategyTypeView(Context context) {
        this(context, null);

    }

    public StrategyTypeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
        initListener();

    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.ql_view_strategy_type_view, this, true);
        ivHint = (ImageView) findViewById(R.id.iv_strategy_type_hint);
        rlGtc = (RelativeLayout) findViewById(R.id.rl_gtc);
        rlGtd = (RelativeLayout) findViewById(R.id.rl_gtd);
        btn_gtc = (ImageView) findViewById(R.id.btn_gtc);
        btn_gtd = (ImageView) findViewById(R.id.btn_gtd);

        boolean isWhite = SkinManager.getInstance().isDefaultSkin();
        // The hint icon follows the skin that is active at construction only.
        ivHint.setImageResource(isWhite ? R.mipmap.question_icon : R.mipmap.question_icon_night);
    }

    private void initListener() {
        ivHint.setOnClickListener(this);
        rlGtc.setOnClickListener(this);
        rlGtd.setOnClickListener(this);
    }

    public void setStrategyInfo(StrategyInfo strategyInfo) {
        // Null is ignored, which keeps any earlier info for the hint.
        if (strategyInfo == null) {
            return;
        }
        this.strategyInfo = strategyInfo;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_strategy_type_hint) {
            // Without a StrategyInfo, a tap on the hint does nothing.
            if (strategyInfo == null) return;
            showDialog(strategyInfo.strategyDesGTCGTD);
        } else if (view.getId() == R.id.rl_gtc) {
            // Tapping the already selected option clears both flags; for example, tapping GTC
            // twice reports 2 and then 0.
            if (!isGTC) {
                isGTC = true;
                isGTD = false;
                btn_gtc.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.icon_select));
                btn_gtd.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.icon_unselected));
            } else {
                set_GTC_GTD_Background();
            }
            if (listener != null) {
                listener.strategyTypeChanged(isGTC ? 2 : 0);
            }
        } else if (view.getId() == R.id.rl_gtd) {
            if (!isGTD) {
                isGTD = true;
                isGTC = false;
                btn_gtd.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.icon_select));
                btn_gtc.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.icon_unselected));
            } else {
                set_GTC_GTD_Background();
            }
            if (listener != null) {
                // The same rule as for GTC applies: a second tap on GTD deselects it and reports
                // 0.
                listener.strategyTypeChanged(isGTD ? 1 : 0);
            }
        }
    }


    private void showDialog(String msg) {
        try {
            // Any visible hint is closed first, so only one is on screen before the new one is
            // built.
            if (noTitleDialog != null && noTitleDialog.isShowing()) {
                noTitleDialog.cancel();
                noTitleDialog.dismiss();
                noTitleDialog = null;
            }
            // The dialog shows the given message with a single button label. Any exception while
            // building or showing it is caught and ignored, so a failure leaves no dialog.
            noTitleDialog = new TradeHintDialog(mContext, msg, "", "关闭", false, null);

            noTitleDialog.show();
        } catch (Exception e) {
        }
    }

    public void setStrategyTypeListener(OnStrategyTypeChooseListener listener){
        this.listener=listener;
    }


    public interface OnStrategyTypeChooseListener {
        void strategyTypeChanged(int strategyType);
    }


    /**
     * Resets both flags and both images to unselected; the callers then report 0.
     */
    private void set_GTC_GTD_Background() {
        isGTC = false;
        isGTD = false;
        btn_gtc.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.icon_unselected));

        btn_gtd.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.icon_unselected));
    }


}
