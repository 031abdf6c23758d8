/*
 * Adds spacing between items of a RecyclerView laid out by a LinearLayoutManager, giving each item
 * half the gap on both sides except the outer edges of the first and last items.
 */
package com.obnonia.hktrade.widget;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class MarketDecoration extends RecyclerView.ItemDecoration {
    private int space;
    public MarketDecoration(int space) {
        // Each side gets half, so two neighbours add up to the full gap: 20 gives 10 per side, and
        // an odd 15 gives 7 per side, a 14px gap.
        this.space = space/2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        LinearLayoutManager llm = (LinearLayoutManager) parent.getLayoutManager();
        outRect.left = space;
        outRect.right = space;

        //最后一项右侧无间距
        if (parent.getChildAdapterPosition(view) == llm.getItemCount() -1) {
            outRect.right = 0;
        }

        //第一项左侧无间距
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = 0;
        }
    }
}
