/*
 * Builds a row of equal-width tabs from the "hq" section of the app's ini file, each tab a title
 * above a hidden cursor image. The title list, cursor list and fragment-id list are kept aligned
 * by position. A tap only reports its position to the OnTabSelectListener; the highlight moves
 * only when the owner calls setTab, so a listener that never calls setTab leaves the old tab
 * marked. getFragmentIdByPos turns a tab position back into the id read with that tab's entry.
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnonia.wealth.R;
import com.obnonia.wealth.app.QlgHqApp;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.utils.MIniFile;
import com.gallenor.base.utils.STD;

import java.util.ArrayList;
import java.util.List;

/**
 * 行情频道名称控制条
 */
public class HqControlBar extends LinearLayout {
    private static final String TAG = HqControlBar.class.getSimpleName();
    private Context mContext;
    /**
     * tvList, mCursorList and mFragmentIDList are filled together in initView, so the same index
     * names one tab's title, cursor and fragment id.
     */
    private List<TextView> tvList = new ArrayList<>(); //顶部控制条列表
    private List<ImageView> mCursorList = new ArrayList<>();
    /**
     * -1 means no tab has been selected yet, and setTab then has no previous tab to clear.
     */
    private int lastIndex = -1; //上一个选中的item位置
    private OnTabSelectListener mListener = null;
    private List<Integer> mFragmentIDList = new ArrayList<>();
    public HqControlBar(Context context) {
        this(context, null);
    }

    public HqControlBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        setOrientation(HORIZONTAL);
        tvList.clear();
        mCursorList.clear();
        mFragmentIDList.clear();
        QlgHqApp instance = QlgHqApp.getInstance();
        // A missing num key reads as 0, which leaves the bar with no tabs.
        int num = instance.getMIniFile().ReadInt("hq", "num", 0);
        QlgLog.i(TAG, "num:" + num);
        for (int i = 0; i < num; i++) {
            // Keys are 1-based (menu1..menuN) and empty entries are skipped. For example, with
            // num=3, menu1="A,5", menu2="" and menu3="B,7", the bar gets two tabs at positions 0
            // and 1 with ids 5 and 7.
            String menu = instance.getMIniFile().ReadString("hq", "menu" + (i + 1), "");
            if (!TextUtils.isEmpty(menu)) {
                // Field 1 of the comma-separated entry becomes the title and field 2 the fragment
                // id.
                String title = STD.GetValue(menu, 1, ',');
                int id = STD.GetValueInt(menu, 2, ',');
                // Zero width with weight 1 splits the bar's width evenly among all tabs.
                LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT);
                params.weight = 1;
                //添加每一项
                LinearLayout ll = new LinearLayout(mContext);
                ll.setOrientation(LinearLayout.VERTICAL);
                // Zero height with weight 1 gives the title whatever height the cursor image
                // leaves. Bottom gravity then keeps the text just above the 10 px margin and the
                // cursor.
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
                llp.weight = 1;
                llp.setMargins(0,0,0,10);
                TextView tv = new TextView(mContext);
                tv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
                tv.setText(title);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.M_Font));
                tv.setTextColor(Color.WHITE);
                // The listener gets tvList.size() rather than i, so positions stay dense when
                // entries are skipped.
                tv.setOnClickListener(new TvItemClickListener(tvList.size()));
                ImageView iv = new ImageView(mContext);
                iv.setImageResource(R.drawable.cursor_bg);
                // Cursors start INVISIBLE rather than GONE, so they keep their space and titles do
                // not shift when one is shown.
                iv.setVisibility(INVISIBLE);
                ll.addView(tv, llp);
                ll.addView(iv);
                addView(ll, params);
                tvList.add(tv);
                mCursorList.add(iv);
                mFragmentIDList.add(id);
            }
        }
    }

    private class TvItemClickListener implements OnClickListener {
        private int index ;

        public TvItemClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            QlgLog.i(TAG, "onClick--->lastIndex:"+lastIndex+"  index:"+index);
            // Tapping the already selected tab does nothing. Any other tap tells the listener, but
            // lastIndex stays unchanged until setTab runs.
            if (lastIndex == index) {
                return;
            } else {
                if (mListener != null) {
                    mListener.onTabSelected(index);
                }
            }
            QlgLog.i(TAG, "onClick2--->lastIndex:"+lastIndex+"  index:"+index);
        }
    }

    /**
     * Moves the highlight by unselecting the previous title and hiding its cursor, then selecting
     * the new title and showing its cursor. It does nothing on an empty bar or a repeated index;
     * index must lie within 0 to tab count minus 1.
     */
    public void setTab(int index) {
        if (tvList.size() == 0) {
            return;
        }
        QlgLog.i(TAG, "setTab--->lastIndex:"+lastIndex+"  index:"+index);
        if (index == lastIndex) { //如果选中的对象和上次选中的是一样的，则直接return
            return;
        }
        if (lastIndex != -1) {
            tvList.get(lastIndex).setSelected(false);
            mCursorList.get(lastIndex).setVisibility(View.INVISIBLE);
        }
        tvList.get(index).setSelected(true);
        mCursorList.get(index).setVisibility(View.VISIBLE);
        lastIndex = index;
    }

    public interface OnTabSelectListener{
        void onTabSelected(int pos);
    }

    /**
     * Returns -1 when no tabs were built; otherwise pos must be a valid tab position.
     */
    public int getFragmentIdByPos(int pos) {
        if (mFragmentIDList == null || mFragmentIDList.size() == 0) {return -1;}
        return mFragmentIDList.get(pos);
    }

    /**
     * Returns the live list itself, holding the ids in tab order.
     */
    public List<Integer> getFragmentListIDs() {
        return mFragmentIDList;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.mListener = listener;
    }
}
