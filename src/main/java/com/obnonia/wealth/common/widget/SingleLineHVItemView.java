/*
 * Builds one list row with a fixed name column from the layout followed by TvCount - 1 generated
 * columns, and fills them from a list of StockItemData. Added columns share one width: the screen
 * width minus 100 dp, split three ways. setData matches data entries to columns by position.
 */
package com.obnonia.wealth.common.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.wealth.R;
import com.gallenor.base.bean.StockItemData;
import com.gallenor.base.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 单条数据排列展示
 * 1：支持多个item的添加
 */
public class SingleLineHVItemView extends RelativeLayout {
    public static final String TAG = "SingleLineHVItemView";
    private Context mContext;
    private List<TextView> colTexts = new ArrayList<>();

    public SingleLineHVItemView(Context context, int TvCount) {
        super(context);
        mContext = context;
        int tcolor = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
        colTexts.clear();
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Fixed at a third of the remaining width, e.g. (1080 - 300) / 3 = 260 px on a 1080 px
        // screen at density 3.
        int viewWidth = (screenWidth - DensityUtils.dip2px(context, 100)) / 3;
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.ql_item_single_line_hvlist, this, true);
        LinearLayout ll_group = (LinearLayout) findViewById(R.id.ll_group);
        TextView zqmc = (TextView) findViewById(R.id.tv_zqmc);
        colTexts.add(zqmc);
        // TvCount of 1 or less adds no extra columns, leaving only the name column.
        for (int i = 0; i < TvCount - 1; i++) { //第一列为布局中的名称，其余列动态添加
            TextView textView = new TextView(context);
            LayoutParams layoutParams = new LayoutParams(viewWidth, LayoutParams.WRAP_CONTENT);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.M_Font));
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(tcolor);
            ll_group.addView(textView, layoutParams);
            colTexts.add(textView);
        }
    }

    public void setData(List<StockItemData> dataSets) {
        int i = 0;
        // dataSets must hold at least as many entries as there are columns; the index advances
        // only for non-null views.
        for (TextView tv : colTexts) {
            if (tv != null) {
                tv.setText(dataSets.get(i).stockItem.trim());
                // Overrides the M_Font size set in the constructor with S_Font on every bind.
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.S_Font));
                // A colorId of 0 leaves the current color, so a reused row keeps any color set by
                // earlier data.
                if (dataSets.get(i).colorId != 0)
                    tv.setTextColor(dataSets.get(i).colorId);
                i++;
            }
        }
    }
}
