/*
 * Keeps one TextView in a list selected at a time. setCurIndex marks an item and installs a click
 * listener on every view, and each click moves the selected state from the previous view to the
 * clicked one and then reports the new index to the registered callback. curIndex and lastIndex
 * are shared by the public methods and the click listeners.
 */
package com.obnonia.wealth.common.utils;

import android.view.View;
import android.widget.TextView;

import com.gallenor.base.logger.QlgLog;

import java.util.List;

public class TvSelectedUtils {

    private List<TextView> tvList;
    /**
     * Starts at 0, so calling clearSelected before any setCurIndex deselects the first view.
     */
    private int curIndex = 0;
    private int lastIndex = -1;
    private OnCurClickListener mListener = null;
    private static final String TAG = "TvSelectedUtils";


    public TvSelectedUtils(List<TextView> tvList) {
        this.tvList = tvList;
    }

    /**
     * Does not invoke the callback, and an index outside the list throws from tvList.get.
     */
    public void setCurIndex(int index) {
        if (lastIndex != -1 && lastIndex != index) {
            tvList.get(lastIndex).setSelected(false);
        }
        curIndex = index;
        lastIndex = curIndex;
        setListener();
    }

    private void setListener() {
        int index = 0;
        for (TextView tv : tvList) {
            tv.setOnClickListener(new TvClickListener(index++));
        }
        tvList.get(curIndex).setSelected(true);
    }

    public void clearSelected() {
        // Afterwards both indices are -1, so the next click selects its view without deselecting
        // any other.
        if (curIndex != -1) {
            tvList.get(curIndex).setSelected(false);
            curIndex = lastIndex = -1;
        }
    }


    private class TvClickListener implements View.OnClickListener {
        private int index;

        public TvClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View view) {
            if (null == tvList || tvList.size() == 0) {
                return;
            }
            curIndex = index;
            QlgLog.i(TAG,"curIndex:"+curIndex+"  lastIndex:"+lastIndex);

            // Clicking the view that is already selected returns here, so the callback fires only
            // when the selection changes.
            if (curIndex == lastIndex) {
                return;
            }

            tvList.get(curIndex).setSelected(true);
            if (lastIndex != -1) {
                tvList.get(lastIndex).setSelected(false);
            }
            lastIndex = curIndex;

            if (mListener != null) {
                mListener.onCurClick(curIndex);
            }
        }
    }

    /**
     * TextView点击的当前事件
     */
    public interface OnCurClickListener {
        void onCurClick(int index);
    }

    /**
     * 设置TextView点击的当前事件
     */
    public void setOnCurClickListener(OnCurClickListener listener) {
        mListener = listener;
    }
}
