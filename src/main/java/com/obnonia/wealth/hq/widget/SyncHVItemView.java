/*
 * Builds one watch-list row. The inflated layout supplies the name, code, type icon, expand icon
 * and tag icons, and the constructor appends extra digit-font text columns to the scrollable group
 * so the row shows colNum values in total. setData writes one StockItemData per text view, in
 * order, using either plain text colour or a rounded background highlight. Clicking the type icon,
 * expand icon, name or code toggles the expanded flag and tells the listener, whose owner then
 * calls setExpandTrend and updateSelfTrend.
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.wealth.R;
import com.obnonia.wealth.hq.utils.SelfCodeUtils;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.bean.StockItemData;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.TrendData;
import com.gallenor.base.utils.DensityUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 行情列表的Item，需传入需要显示列的个数
 */
public class SyncHVItemView extends RelativeLayout {
    public static final String TAG = SyncHVItemView.class.getSimpleName();

    private Context mContext;
    private ImageView ivType;       // 用于显示股票类型标识（主板/创业板/基金...）
    private ImageView ivState;
    private ImageView ivCDRTag;
    private ImageView ivRzrqTag;
    private TextView tv_zqmc;
    private TextView tv_zqdm;
    private TrendSelfLayout mTrendView;

    /**
     * Holds the name, the code, then the added columns, in the same order as the data list given
     * to setData.
     */
    private List<TextView> colTexts = new ArrayList<>();

    /**
     * Toggled by clicks and overwritten by setExpandTrend; updateSelfTrend acts only while it is
     * true.
     */
    private boolean isExpand = false;    // 趋势图是否展开

    public SyncHVItemView(Context context, int colNum) {
        super(context);
        mContext = context;
        int textColor = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
        colTexts.clear();

        // Each added column gets a third of the screen width left after a 100 dp margin; for
        // example, a 1080 px screen where 100 dp is 300 px gives (1080 - 300) / 3 = 260 px.
        int colWidth;
        int width = context.getResources().getDisplayMetrics().widthPixels;
        width = width - DensityUtils.dip2px(mContext, 75 + 25);
        colWidth = width / 3;

        View convertView = LayoutInflater.from(context).inflate(R.layout.ql_item_sync_hvlist, this, true);
        LinearLayout ll_group = (LinearLayout) convertView.findViewById(R.id.ll_group);
        tv_zqmc = (TextView) convertView.findViewById(R.id.tv_zqmc);
        colTexts.add(tv_zqmc);
        tv_zqdm = (TextView) convertView.findViewById(R.id.tv_zqdm);
        colTexts.add(tv_zqdm);

        Typeface tf = Typeface.createFromAsset(mContext.getAssets(), "fonts/digital.ttf");
        // The name and code already fill the first two slots, so colNum - 2 columns are added; a
        // colNum of 2 or less adds none.
        for (int i = 0; i < colNum - 2; i++) {
            TextView tv = new TextView(context);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(colWidth, LayoutParams.WRAP_CONTENT);
            tv.setTextSize(18);
            tv.setPadding(0, DensityUtils.dip2px(mContext, 5), 0, DensityUtils.dip2px(mContext, 5));
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(textColor);
            tv.setTypeface(tf);

            ll_group.addView(tv, params);
            colTexts.add(tv);
        }

        ivType = (ImageView) convertView.findViewById(R.id.iv_type);
        ivState = (ImageView) convertView.findViewById(R.id.iv_state);
        ivCDRTag = (ImageView) convertView.findViewById(R.id.iv_cdr_tag);
        ivRzrqTag = (ImageView) convertView.findViewById(R.id.iv_rzrq_tag);
        ivType.setOnClickListener(operTrendListener);
        ivState.setOnClickListener(operTrendListener);
        tv_zqmc.setOnClickListener(operTrendListener);
        tv_zqdm.setOnClickListener(operTrendListener);
        mTrendView = (TrendSelfLayout) convertView.findViewById(R.id.self_trend);
    }


    /**
     * 设置是否展开趋势图
     */
    public void setExpandTrend(boolean isExpand) {
        // The adapter calls this on each bind, so a recycled row takes the expanded state of the
        // row it now shows.
        ivState.setImageResource(isExpand ? R.mipmap.ic_self_trend_hide : R.mipmap.ic_self_trend_show);
        mTrendView.setVisibility(isExpand ? VISIBLE : GONE);
        this.isExpand = isExpand;
    }

    /**
     * @param isCDR true为CDR
     */
    public void showCDRTag(boolean isCDR) {
        ivCDRTag.setVisibility(isCDR ? VISIBLE : GONE);
    }

    /**
     * @param isRzrq true为融资融券
     */
    public void showRzrqTag(boolean isRzrq) {
        ivRzrqTag.setVisibility(isRzrq ? VISIBLE : GONE);
    }

    public void setData(List<StockItemData> datas) {
        setData(datas, false);
    }

    public void setStockType(int market, int zqlb) {
        SelfCodeUtils.setStockType(ivType, market, zqlb);
    }

    public void setStockType(int zqdm) {
        SelfCodeUtils.setStockType(ivType, zqdm);
    }

    /**
     * Data index i advances with each text view, so datas must hold at least as many entries as
     * there are columns. A shorter list throws, the catch logs it, and the remaining columns keep
     * their previous text.
     */
    public void setData(List<StockItemData> datas, boolean isShowBgColor) {
        try {
            Iterator<TextView> iterator = colTexts.iterator();
            int i = 0;
            while (iterator.hasNext()) {
                TextView tv = iterator.next();
                if (tv == null)
                    continue;
                StockItemData itemData = datas.get(i);
                tv.setText(itemData.stockItem);
                // Without highlighting, a colorId of 0 keeps whatever text colour the view already
                // has.
                if (itemData.colorId != 0 && !isShowBgColor) {
                    tv.setTextColor(itemData.colorId);
                }

                if (isShowBgColor) {    // 显示背景色
                    // With highlighting on, a bgColorId of -2 sets the text colour only. A value
                    // of -1 gives a transparent rounded background with the skin's main text
                    // colour. Any other value becomes the background colour, with the content text
                    // colour.
                    if (itemData.bgColorId == -2) {
                        tv.setTextColor(itemData.colorId);
                    } else {
                        int color = itemData.bgColorId == -1 ?
                                Color.parseColor("#00000000") : datas.get(i).bgColorId;

                        GradientDrawable shape = new GradientDrawable();
                        shape.setCornerRadius(DensityUtils.dip2px(mContext, 3));
                        shape.setColor(color);
                        tv.setBackgroundDrawable(shape);

                        int textColor = itemData.bgColorId == -1 ?
                                SkinManager.getInstance().getColor(R.color.qlColorTextmain) :
                                mContext.getResources().getColor(R.color.qlColorContent);
                        tv.setTextColor(textColor);
                    }
                }
                ++i;
            }
        } catch (Exception e) {
            QlgLog.e(TAG, e.toString());
        }
    }

    public void setOnExpandTrendListener(onExpandTrendListener listener) {
        this.mListener = listener;
    }

    /**
     * Returns early unless the row is expanded and both arguments are present, so collapsed rows
     * ignore the trend the adapter passes to every row.
     */
    public void updateSelfTrend(TrendData listData, StockInfo stock) {
        if (!isExpand || listData == null || stock == null)
            return;

        mTrendView.updateTrend(listData);
        mTrendView.updateStock(stock);
    }

    private OnClickListener operTrendListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The chart is cleared before the state flips, so it stays empty until new trend data
            // comes through updateSelfTrend.
            mTrendView.clear();
            isExpand = !isExpand;
            if (mListener != null)
                mListener.onExpand(isExpand);
        }
    };

    private onExpandTrendListener mListener = null;

    public interface onExpandTrendListener {
        void onExpand(boolean isExpand);
    }
}
