/*
 * Shows a horizontally scrollable row of index quotes whose membership and order come from an
 * option config file read at construction. updateHeaderIndexData keeps only the incoming quotes
 * that match a configured code and market, in config order. renderView then fills one inflated
 * cell per kept quote and reuses cells by position. A scroll-state listener hides the left and
 * right arrow images at the scroll edges, and tapping a cell opens stock details with the kept
 * list and that cell's position.
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnonia.wealth.R;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.hq.utils.PageSwitchUtils;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.bean.StockItemData;
import com.gallenor.base.router.hqimpl.SelfStockInfo;
import com.gallenor.base.utils.MIniFile;
import com.gallenor.base.utils.STD;
import com.gallenor.base.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 期权首页和二级界面的头部指数
 */
public class OptionHeaderIndex extends LinearLayout {
    private static final String TAG = "OptionHeaderIndex";
    private Context mContext;
    private HScrollViewOptBiaodi hsl_qqbd;
    private List<SelfStockInfo> indexHeadList = null;//头部指数配置的存放
    private List<StockInfo> mexpList = null;//转过来的每一项的数据
    private ImageView iv_right = null, iv_left = null;
    private LinearLayout ll_hsv;
    /**
     * Read once at init; screenW sets the cell width in renderView.
     */
    protected int screenW, screenH;
    private int iv_with;

    public OptionHeaderIndex(Context context) {
        super(context);
        initView(context);
    }

    public OptionHeaderIndex(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public List<SelfStockInfo> getMexp() {
        return indexHeadList;
    }

    public void setMexp(List<SelfStockInfo> indexHeadList) {
        this.indexHeadList = indexHeadList;
    }

    private void initView(Context context) {
        mContext = context;
        setOrientation(LinearLayout.HORIZONTAL);
        screenW = ScreenUtils.getScreenWidth(mContext);
        screenH = ScreenUtils.getScreenHeight(mContext);
        LayoutInflater.from(mContext).inflate(R.layout.ql_item_option_header_index, this,true);
        hsl_qqbd = findViewById(R.id.hsl_qqbd);
        iv_right = findViewById(R.id.iv_right);
        iv_left = findViewById(R.id.iv_left);
        ll_hsv = findViewById(R.id.ll_hsv);
        // Taken once at init from the right arrow; each cell's width subtracts two of this value.
        iv_with = ScreenUtils.getViewWidthandHeight(iv_right)[0];
        hsl_qqbd.setScrollStateListener(mScrollStateListener);
        mexpList = new ArrayList<>();
        indexHeadList = new ArrayList<>();
        // Must run after indexHeadList is created above, because readConfigList appends to it.
        readConfigList();
    }

    public void updateHeaderIndexData(List<StockInfo> list) {
        // Null or empty input is ignored, so the cells already shown stay as they are.
        if (mexpList != null && list != null && list.size() >= 1) {
            mexpList.clear();
            // The outer loop runs over the config, so output keeps config order. The break keeps
            // only the first matching quote per entry, and configured entries with no match are
            // dropped.
            for (SelfStockInfo si : indexHeadList) {
                for (StockInfo stockInfo : list) {
                    if (TextUtils.equals(si.zqdm, stockInfo.zqdm) && si.market == stockInfo.market) {
                        mexpList.add(stockInfo);
                        break;
                    }
                }
            }
            renderView();
        }

    }

    private void renderView() {
        // When nothing matched, no cell is updated or removed.
        if (mexpList.size() < 1) return;
        // Four or fewer cells fit without scrolling, so the right arrow is hidden; for longer
        // lists only the scroll listener changes it.
        if (mexpList.size() <= 4) {
            iv_right.setVisibility(GONE);
        }
        for (int i = 0; i < mexpList.size(); i++) {
            View inflate;
            // Children are appended as needed, surplus ones are removed, and they are reused by
            // index. A click listener's position is fixed when its child is created.
            if (ll_hsv.getChildCount() < mexpList.size()) {
                // Each cell gets a quarter of the screen width less both arrows, plus 50 px.
                // Example: screenW 1080 and iv_with 40 give (1080 - 80 + 50) / 4 = 262.
                LinearLayout.LayoutParams tvParam = new LinearLayout.LayoutParams(
                        (screenW - iv_with * 2 + 50) / 4, ViewGroup.LayoutParams.MATCH_PARENT);
                inflate = LayoutInflater.from(mContext).inflate(R.layout.ql_item_option_header, null);
                inflate.setLayoutParams(tvParam);
                inflate.setOnClickListener(new MyItemClickListener(i, false));
                ll_hsv.addView(inflate);
                if (i == mexpList.size() - 1) {//最后一项去掉竖线
                    inflate.findViewById(R.id.divider).setVisibility(GONE);
                }
            } else {
                inflate = ll_hsv.getChildAt(i);
            }

            TextView qqbdNew = inflate.findViewById(R.id.tv_name);
            TextView qqbdHigh = inflate.findViewById(R.id.tv_now);
            TextView qqbdLow = inflate.findViewById(R.id.tv_zdf);
            // Price text and colour come from now compared with yesterday, with priceTimes passed
            // for both trailing arguments.
            StockItemData printNow = STD.getStockItemByPrice(mContext, mexpList.get(i).now, mexpList.get(i).yesterday, mexpList.get(i).priceTimes,
                    mexpList.get(i).priceTimes);
            StockItemData printZd = STD.getStockItemByPrice_QQ(mContext, mexpList.get(i).zd, mexpList.get(i).priceTimes,
                    mexpList.get(i).priceTimes, true);
            // Change percent uses a fixed 2 and 2 in place of priceTimes, and its colour is used
            // for the whole change line below.
            StockItemData printZf = STD.getStockItemByPrice_QQ(mContext, mexpList.get(i).zf, 2, 2, true);

            qqbdNew.setText(mexpList.get(i).zqmc);
            qqbdHigh.setText(printNow.stockItem);
            qqbdHigh.setTextColor(printNow.colorId);
            qqbdLow.setText(printZd.stockItem + "  " + printZf.stockItem + "%");
            qqbdLow.setTextColor(printZf.colorId);

        }
        // Removes cells beyond the current count. Example: 6 cells and 4 quotes removes 2,
        // starting at index 4.
        if (ll_hsv.getChildCount() > mexpList.size()) {
            ll_hsv.removeViews(mexpList.size(), ll_hsv.getChildCount() - mexpList.size());
        }

    }

    /**
     * 读取配置文件的内容
     */
    private void readConfigList() {
        MIniFile mf = QlgHqApp.getInstance().getHqOptionFile();
        // num gives how many menuN keys to read, numbered from 1; a missing num yields no entries.
        int nCount = mf.ReadInt("期权指数头部", "num", 0);
        for (int i = 0; i < nCount; ++i) {
            String strTemp = "", strName = "", strDm = "";
            int nType = 0;
            strTemp = mf.ReadString("期权指数头部", "menu" + (i + 1), "");
            // Empty entries are skipped. Otherwise comma-separated fields 1, 2 and 3 give the
            // name, the code and the market number, which is narrowed to a byte.
            if (strTemp.length() > 0) {
                strName = STD.GetValue(strTemp, 1, ',');
                strDm = STD.GetValue(strTemp, 2, ',');
                nType = STD.GetValueInt(strTemp, 3, ',');
                SelfStockInfo si = new SelfStockInfo();
                si.name = strName;
                si.zqdm = strDm;
                si.market = (byte) nType;
                indexHeadList.add(si);
            }
        }
    }

    //监听
    HScrollViewOptBiaodi.IScrollStateListener mScrollStateListener = new HScrollViewOptBiaodi.IScrollStateListener() {
        // Each arrow is hidden while the row is at that arrow's own edge and shown again once the
        // row scrolls away from it.
        @Override
        public void onScrollMostLeft() {
            iv_left.setVisibility(GONE);
        }

        @Override
        public void onScrollFromMostLeft() {
            iv_left.setVisibility(VISIBLE);
        }

        @Override
        public void onScrollMostRight() {
            iv_right.setVisibility(GONE);
        }

        @Override
        public void onScrollFromMostRight() {
            iv_right.setVisibility(VISIBLE);
        }
    };


    /**
     * Holds the position given when its cell was created. On a tap it looks that position up in
     * mexpList as the list stands at that moment.
     */
    private class MyItemClickListener implements OnClickListener {
        private int pos;
        private boolean isListViewItem;

        private MyItemClickListener(int pos, boolean isListViewItem) {
            this.pos = pos;
            this.isListViewItem = isListViewItem;
        }

        @Override
        public void onClick(View v) {
            if (mexpList.get(pos) == null) return;
            // Passes the whole kept list, not just one quote, together with the tapped index.
            PageSwitchUtils.jumpToStockDetail(mContext, mexpList, pos);
        }
    }
}
