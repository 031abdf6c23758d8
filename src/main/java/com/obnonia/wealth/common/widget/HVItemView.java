package com.obnonia.wealth.common.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obnonia.wealth.R;
import com.obnonia.wealth.hq.bean.ScrollFiledItem;
import com.obnonia.wealth.hq.widget.SyncHVItemView;
import com.obnonia.wealth.hq.widget.TrendSelfLayout;
import com.gallenor.base.bean.StockItemData;

import java.util.List;

/**
 * Row of an HVScrollView table: the same quote row as the self-stock list (name, code, type icon,
 * CDR / 融资融券 tags and the field columns in ll_group), plus a 科创板 tag. Unless setShowExpand
 * turns it on, tapping the name does not open the row's trend chart, so the tap reaches the list
 * as an item click.
 */
public class HVItemView extends SyncHVItemView {
    private final View[] mToggleViews;
    private final ImageView ivState;
    private final TrendSelfLayout mTrendView;
    private ImageView ivKcbTag;
    private boolean isExpand = false;
    private onExpandTrendListener mExpandListener;

    public HVItemView(Context context, int colNum) {
        super(context, colNum);
        ivState = (ImageView) findViewById(R.id.iv_state);
        mTrendView = (TrendSelfLayout) findViewById(R.id.self_trend);
        mToggleViews = new View[]{findViewById(R.id.iv_type), ivState, findViewById(R.id.tv_zqmc), findViewById(R.id.tv_zqdm)};
        View cdrTag = findViewById(R.id.iv_cdr_tag);
        if (cdrTag != null && cdrTag.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) cdrTag.getParent();
            ivKcbTag = new ImageView(context);
            ivKcbTag.setImageResource(R.mipmap.ic_kcb_self);
            ivKcbTag.setVisibility(GONE);
            parent.addView(ivKcbTag, parent.indexOfChild(cdrTag) + 1, cdrTag.getLayoutParams());
        }
        setShowExpand(false);
    }

    /**
     * Field texts and colours of one row, with its market / type icon.
     */
    public void setData(ScrollFiledItem item, List<StockItemData> datas, boolean isShowBgColor) {
        setStockType(item.market, item.zqlb);
        setData(datas, isShowBgColor);
    }

    /**
     * Whether the row offers its trend chart (expand icon shown, name tap toggles it).
     */
    public void setShowExpand(boolean isShow) {
        if (ivState != null) {
            ivState.setVisibility(isShow ? VISIBLE : GONE);
        }
        for (View v : mToggleViews) {
            if (v != null) {
                v.setOnClickListener(isShow ? mToggleListener : null);
                v.setClickable(isShow);
            }
        }
    }

    public void showKCBTag(boolean isKCB) {
        if (ivKcbTag != null) {
            ivKcbTag.setVisibility(isKCB ? VISIBLE : GONE);
        }
    }

    @Override
    public void setExpandTrend(boolean isExpand) {
        this.isExpand = isExpand;
        super.setExpandTrend(isExpand);
    }

    @Override
    public void setOnExpandTrendListener(onExpandTrendListener listener) {
        mExpandListener = listener;
        super.setOnExpandTrendListener(listener);
    }

    private final OnClickListener mToggleListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mTrendView != null) {
                mTrendView.clear();
            }
            isExpand = !isExpand;
            if (mExpandListener != null) {
                mExpandListener.onExpand(isExpand);
            }
        }
    };
}
