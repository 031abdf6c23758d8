/*
 * Shows a titled strategy selector with a help icon. setStrategyInfo copies the given strategy
 * types, selects the first one, shows its name and reports it to the listener. Tapping the
 * strategy label opens a popup of the types when there is more than one, and a pick there updates
 * the label and notifies the listener again. Tapping the help icon shows the strategy description
 * in a TradeHintDialog. The listener hears the initial selection only if setStrategyListener is
 * called before setStrategyInfo.
 */
package com.obnonia.hktrade.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.hktrade.app.QLHKMobileApp;
import com.obnonia.hktrade.trade.bean.StrategyInfo;
import com.obnonia.hktrade.trade.bean.SubType;
import com.gallenor.base.utils.DrawableUtils;
import com.gallenor.base.utils.ScreenUtils;
import com.gallenor.hktrade.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 类功能介绍: 策略切换按钮
 */
public class StrategyView extends LinearLayout implements View.OnClickListener {
    /**
     * Cleared and refilled on each setStrategyInfo call, so the popup always lists the most
     * recently supplied types.
     */
    private List<SubType> strTypes = new ArrayList<>();

    private StrategyInfo strategyInfo;
    private TextView tvTitle, tvStrategy;
    private OnStrategyChooseListener listener;
    /**
     * Stays null until setStrategyInfo supplies at least one type, and showPopWindow does nothing
     * while it is null.
     */
    private SubType curStrategy;
    private ImageView ivHint;
    private QLHKMobileApp mQlApp;

    private CommonPopWindow quoChoosewindow;
    private TradeHintDialog noTitleDialog;
    private Context mContext;
    private final static String TAG = "StrategyView";

    public StrategyView(Context context) {
        this(context, null);
    }

    public StrategyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // initView must run first because initListener attaches clicks to the views it looks up.
        initView();
        initListener();
    }

    private void initView() {
        mQlApp = QLHKMobileApp.getInstance();
        LayoutInflater.from(mContext).inflate(R.layout.ql_view_strategy_view, this, true);
        tvTitle = findViewById(R.id.tv_title);
        tvStrategy = findViewById(R.id.tv_strategy);
        ivHint = findViewById(R.id.iv_hint);

        // The help icon is chosen once, when the view is built, from whether the default skin is
        // active.
        boolean isDefaultSkin = SkinManager.getInstance().isDefaultSkin();
        int hintResId = isDefaultSkin ? R.mipmap.question_icon : R.mipmap.question_icon_night;
        ivHint.setImageResource(hintResId);
    }

    private void initListener() {
        tvStrategy.setOnClickListener(this);
        ivHint.setOnClickListener(this);
    }

    public void setStrategyInfo(StrategyInfo strategyInfo) {
        if (strategyInfo == null) {
            return;
        }
        this.strategyInfo = strategyInfo;
        tvTitle.setText(strategyInfo.strategyTitle);
        strTypes.clear();
        strTypes.addAll(this.strategyInfo.strategyTypes);
        if (strTypes.size() > 0) {
            // With a single type the popup never opens, so all four compound drawables around the
            // label are cleared.
            if (strTypes.size() == 1) {
                DrawableUtils.setAroundDrawable(getContext(), tvStrategy, 0, 0, 0, 0);
            }
            curStrategy = strTypes.get(0);
            tvStrategy.setText(curStrategy.name);
            // Reports the automatic first selection, the same way a user pick from the popup is
            // reported.
            if (listener != null) {
                listener.strategyChanged(curStrategy);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_strategy) {
            showPopWindow();
        } else if (id == R.id.iv_hint) {
            // Before any strategy info is set there is no description to show, so the tap is
            // ignored.
            if (strategyInfo == null) {
                return;
            }
            showDialog(strategyInfo.strategyDes);
        }
    }

    private void showPopWindow() {
        if (curStrategy == null) {
            return;
        }
        // For example, with types [A, B] the popup opens, but with only [A] the tap does nothing.
        if (strTypes == null || strTypes.size() == 1) {
            return;
        }

        // The popup is one third of the screen width, for example 360 px on a 1080 px wide screen.
        int windwodWidth = ScreenUtils.getScreenWidth(mContext) / 3;
        // A new popup is built on each tap. Its callback replaces the current choice, updates the
        // label and notifies the listener.
        quoChoosewindow = new CommonPopWindow(mContext, windwodWidth, new CommonPopWindow.OnSingleChoiceItemClickListener() {
            @Override
            public void onSingleClick(SubType item) {
                curStrategy = item;
                tvStrategy.setText(item.name);
                if (listener != null) {
                    listener.strategyChanged(curStrategy);
                }
            }
        });
        quoChoosewindow.updateMarketDatas(strTypes, curStrategy);
        quoChoosewindow.showPopupWindow(tvStrategy);
    }

    /**
     * 显示策略说明对话框
     */
    private void showDialog(String btnString) {
        try {
            // Closes a dialog that is still showing, so at most one description dialog is open at
            // a time.
            if ((noTitleDialog != null) && (noTitleDialog.isShowing())) {
                noTitleDialog.cancel();
                noTitleDialog.dismiss();
                noTitleDialog = null;
            }
            // An empty cancel text keeps the cancel button hidden, and with a null listener the
            // close button only dismisses the dialog.
            noTitleDialog = new TradeHintDialog(mContext, btnString, "", "关闭", false, null);
            noTitleDialog.show();
        } catch (Exception e) {

        }
    }


    public void setStrategyListener(OnStrategyChooseListener listener) {
        this.listener = listener;
    }

    public interface OnStrategyChooseListener {
        void strategyChanged(SubType type);
    }
}
