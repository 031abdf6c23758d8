/*
 * A popup that shows a quote summary and intraday trend for one of up to four indexes, picked by
 * buttons. setIndexList supplies the indexes, button labels and height; showUp toggles the window
 * above an anchor view and starts a request for the selected index. Each request resets the
 * fields, caches the stock type and asks Hq10Presenter for a quote tagged INDEX_PAGEID;
 * showHq10Info fills the texts and asks Hq33Presenter for the trend, which showHq33Info draws only
 * if it still matches the selection. curPos and lastPos together drive which button is
 * highlighted, and button taps report the new position to an OnSelectedIndexListener.
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.wealth.R;
import com.obnonia.wealth.hq.presenter.Hq10Presenter;
import com.obnonia.wealth.hq.presenter.Hq33Presenter;
import com.obnonia.wealth.hq.utils.PageSwitchUtils;
import com.obnonia.wealth.hq.utils.StockProcess;
import com.obnonia.wealth.hq.utils.StockSwitchDataManager;
import com.obnonia.wealth.hq.utils.StockType;
import com.obnonia.wealth.net.NettyManager;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.IHq10View;
import com.gallenor.base.router.hqimpl.IHq33View;
import com.gallenor.base.router.hqimpl.TrendBean;
import com.gallenor.base.router.hqimpl.TrendData;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc  : 指数悬浮窗口
 * </pre>
 */
public class IndexPoupWindow extends PopupWindow implements IHq10View, IHq33View {

    private static final String TAG = IndexPoupWindow.class.getSimpleName();

    /**
     * Tag sent with every Hq10 and Hq33 request; both callbacks drop responses carrying any other
     * page id.
     */
    private static final int INDEX_PAGEID = 100;

    private Context mContext;

    private Hq10Presenter mHq10Presenter;

    private Hq33Presenter mHq33Presenter;

    private View view;

    /**
     * Window height, also the offset showUp uses to place the window just above its anchor;
     * setIndexList switches it between two sizes.
     */
    private int popupHeight;

    private TrendLandLayout mTrendLandLayout;

    private TextView tvZqmc;
    private TextView tvNow;
    private TextView tvZd;
    private TextView tvFd;

    private List<Button> btnList = new ArrayList<>();

    /**
     * Index into both mStockList and btnList of the selected index; lastPos -1 means there is no
     * earlier highlight to undo.
     */
    private int curPos = 0;//当前位置
    private int lastPos = -1;//上一个位置

    private List<StockInfo> mStockList = new ArrayList<>();

    private OnSelectedIndexListener mListener = null;

    /**
     * Latest quote accepted by showHq10Info, kept for drawing the trend that arrives afterwards.
     */
    private StockInfo curStock = null;



    public IndexPoupWindow(Context context) {
        super();
        mContext = context;
        initConfig();
        initViews();
    }

    /**
     * 初始化配置
     */
    private void initConfig() {
        popupHeight = (int) mContext.getResources().getDimension(R.dimen.index_popup_height);
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.ql_view_index_poupwindow, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(popupHeight);
        setFocusable(true);
        setOutsideTouchable(true);
        // A transparent background drawable, together with focusable and outside-touchable, lets a
        // tap outside close the window.
        setBackgroundDrawable(new ColorDrawable(0));
        setAnimationStyle(android.R.style.Animation_Dialog);
        update();
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        mTrendLandLayout = (TrendLandLayout) view.findViewById(R.id.mTrendLandLayout);
        boolean isWhite = SkinManager.getInstance().isDefaultSkin();
        if (isWhite) {
            view.setBackgroundResource(R.drawable.bg_border_white);
        } else {
            view.setBackgroundResource(R.drawable.bg_border_black);
        }
        mTrendLandLayout.setPopVisibility(false);
        // Tapping the trend opens stock detail over the whole index list at the selected position
        // and closes the popup.
        mTrendLandLayout.mTrendUpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PageSwitchUtils.jumpToStockDetail(mContext, mStockList, curPos);
                dismiss();
            }
        });

        tvZqmc = (TextView) view.findViewById(R.id.tv_name);
        tvNow = (TextView) view.findViewById(R.id.tv_now);
        tvZd = (TextView) view.findViewById(R.id.tv_zd);
        tvFd = (TextView) view.findViewById(R.id.tv_fd);


        btnList.clear();
        // The order here sets positions 0 to 3, which has to match the ids clickListener maps to
        // those positions.
        btnList.add((Button) view.findViewById(R.id.btn_hu));
        btnList.add((Button) view.findViewById(R.id.btn_shen));
        btnList.add((Button) view.findViewById(R.id.btn_chuang));
        btnList.add((Button) view.findViewById(R.id.btn_bd));

        for (Button btn : btnList) {
            btn.setOnClickListener(clickListener);
            btn.setTextColor(SkinManager.getInstance().getColor(R.color.qlColorMainBtnUnAvaiableText));
        }
        // Highlights button 0, since curPos starts at 0 and lastPos at -1.
        setButtonBackgroudResource();
    }

    /**
     * 设置背景状态
     */
    private void setButtonBackgroudResource() {
        // Highlights the button at curPos and restores the unselected style on the one at lastPos,
        // so callers update lastPos only after calling this. Example: with lastPos 0, tapping
        // btn_shen sets curPos 1; button 1 turns white on the sell background and button 0 goes
        // back to the unselected look.
        boolean isDefaultSkin = SkinManager.getInstance().isDefaultSkin();
        btnList.get(curPos).setTextColor(Color.WHITE);
        btnList.get(curPos).setBackgroundResource(R.drawable.btn_sell_avaiable);
        if (lastPos != -1) {
            btnList.get(lastPos).setTextColor(SkinManager.getInstance().getColor(R.color.qlColorMainBtnUnAvaiableText));
            btnList.get(lastPos).setBackgroundResource(isDefaultSkin ? R.drawable.btn_main_unavaiable : R.drawable.btn_main_unavaiable_black);
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            QlgLog.i(TAG, "clickListener", new Object[0]);
            int id = view.getId();
            if (id == R.id.btn_hu) {
                curPos = 0;
            } else if (id == R.id.btn_shen) {
                curPos = 1;
            } else if (id == R.id.btn_chuang) {
                curPos = 2;
            } else if (id == R.id.btn_bd) {
                curPos = 3;
            }
            // Tapping the already selected button sends no new request.
            if (curPos == lastPos) {
                return;
            }

            reset();
            setButtonBackgroudResource();
            QlgLog.i(TAG, "clickListener" + curPos, new Object[0]);
            lastPos = curPos;

            //请求数据
            StockInfo stockInfo = mStockList.get(curPos);
            // The stock type is cached and the trend indicator reset before the quote request, so
            // both match the new index.
            initStockType(stockInfo);
            mHq10Presenter.request_hq2_10(NettyManager.getInstance().createHqNet1(), stockInfo.market, stockInfo.zqdm, INDEX_PAGEID);

            //通知主界面刷新
            if (mListener != null) {
                // The listener hears of the new position only after the request has been sent.
                mListener.onSelect(curPos);
            }
        }
    };

    /**
     * 请求数据
     */
    public void requestData(int currPos) {
        // Sets the selection from outside, as showUp does when opening, and requests again even
        // when the position is unchanged.
        QlgLog.i(TAG, "position:" + currPos + " lastPos:" + lastPos, new Object[0]);
        curPos = currPos;
        reset();
        // Button 0 is highlighted at construction, before any position is recorded.
        lastPos = lastPos == -1 ? 0 : lastPos;
        // Skipping the restyle when unchanged keeps one button from being styled as selected and
        // then unselected in the same call.
        if (curPos != lastPos) {
            setButtonBackgroudResource();
        }
        lastPos = curPos;
        // Presenters are created and registered once here; later register and unregister calls
        // reuse them.
        if (mHq10Presenter == null) {
            mHq10Presenter = new Hq10Presenter(this);
            mHq10Presenter.register();
        }
        if (mHq33Presenter == null) {
            mHq33Presenter = new Hq33Presenter(this);
            mHq33Presenter.register();
        }

        //请求数据
        StockInfo stockInfo = mStockList.get(curPos);
        initStockType(stockInfo);
        mHq10Presenter.request_hq2_10(NettyManager.getInstance().createHqNet1(), stockInfo.market, stockInfo.zqdm, INDEX_PAGEID);
    }

    /**
     * 显示
     */
    public void showUp(View view, int currPos) {
        // Works as a toggle: a call while showing only dismisses, with no request.
        if (isShowing()) {
            dismiss();
        } else {
            // Re-registers presenters kept from an earlier showing; on the first show they don't
            // exist yet and requestData creates them.
            register();
            int[] position = new int[2];
            view.getLocationOnScreen(position);
            int x = 0;
            // Example: an anchor top at 1500 px and popupHeight 400 give y 1100, so the window's
            // bottom meets the anchor's top.
            int y = position[1] - popupHeight;
            showAtLocation(view, Gravity.TOP, x, y);
            requestData(currPos);
        }
    }

    @Override
    public void showHq10Info(boolean isInitail, StockInfo mStockInfo) {
        if (mStockInfo == null || mStockInfo.pageId != INDEX_PAGEID) {
            return;
        }
        QlgLog.i(TAG, "showHq10Info--->pageId:" + mStockInfo.pageId, new Object[0]);
        // Stored before the trend request so showHq33Info can check it against the current
        // selection.
        curStock = mStockInfo;
        tvZqmc.setText(TextUtils.isEmpty(mStockInfo.zqmc) ? "--" : mStockInfo.zqmc);
        // Keys 5, 17 and 23 are the same field keys IndexHkHeadView requests.
        StockProcess.processHqByKey(tvNow, mStockInfo, 5);
        StockProcess.processHqByKey(tvZd, mStockInfo, 17);
        StockProcess.processHqByKey(tvFd, mStockInfo, 23);
        QlgLog.i(TAG, "request33--->zqdm:" + mStockInfo.zqdm + " market:" + mStockInfo.market, new Object[0]);
        TrendBean mTrendBean = new TrendBean();
        mTrendBean.code = mStockInfo.zqdm;
        mTrendBean.market = mStockInfo.market;
        mTrendBean.startTime = 0;
        mHq33Presenter.request_hq_33(NettyManager.getInstance().createHqNet1(), mTrendBean, INDEX_PAGEID);
    }

    @Override
    public void showHq33Info(TrendData trendData) {
        if (trendData == null || trendData.pageId != INDEX_PAGEID) {
            return;
        }
        // Compares codes only; a trend that arrives for an index the user has since left is not
        // drawn.
        if (curStock != null && TextUtils.equals(curStock.zqdm, mStockList.get(curPos).zqdm)) {
            mTrendLandLayout.updateTrend(trendData, curStock);
            mTrendLandLayout.updateStock(curStock);
        }
    }

    /**
     * Does nothing before requestData first creates the presenters.
     */
    public void register() {
        if (mHq10Presenter != null) {
            mHq10Presenter.register();
        }
        if (mHq33Presenter != null) {
            mHq33Presenter.register();
        }
    }

    public void unregister() {
        if (mHq10Presenter != null) {
            mHq10Presenter.unregister();
        }
        if (mHq33Presenter != null) {
            mHq33Presenter.unregister();
        }
    }

    @Override
    public void onHq10Error() {

    }

    /**
     * 重置当前选中状态
     */
    public void resetSelectedState() {
        // Only curPos is reset; lastPos and the button highlight stay as they were until the next
        // requestData.
        curPos = 0;
    }

    /**
     * 重置当前状态
     */
    private void reset() {
        // Clears the trend and shows the selected name with -- placeholders until the new quote
        // arrives; needs an entry at curPos.
        mTrendLandLayout.clear();
        tvZqmc.setText(mStockList.get(curPos).zqmc);
        tvNow.setText("--");
        tvFd.setText("--");
        tvZd.setText("--");
    }

    /**
     * 置为标准状态
     */
    public void resetPopWindow(){
        mTrendLandLayout.resetIsShowLines();

    }

    /**
     * 设置默认指数
     */
    public void setIndexList(List<StockInfo> mStockInfoList) {
        mStockList.clear();
        mStockList.addAll(mStockInfoList);

        // Exactly four indexes show the fourth button at full height; any other count hides it and
        // uses the small height, which the next showUp also uses for placement.
        if (mStockList.size() == 4) {
            btnList.get(3).setVisibility(View.VISIBLE);
            popupHeight = (int) mContext.getResources().getDimension(R.dimen.index_popup_height);
        } else {
            btnList.get(3).setVisibility(View.GONE);
            popupHeight = (int) mContext.getResources().getDimension(R.dimen.index_popup_height_small);
        }

        setHeight(popupHeight);

        int count = 0;
        for (StockInfo mStockInfo : mStockList) {
            // Labels the buttons in list order, one per index.
            btnList.get(count).setText(mStockInfo.zqmc);
            count = count + 1;
        }
    }

    /**
     * 添加切换监听
     */
    public void setOnSelectedIndexListener(OnSelectedIndexListener mListener) {
        this.mListener = mListener;
    }

    public interface OnSelectedIndexListener {

        void onSelect(int index);
    }

    /**
     * 初始化StockType
     */
    private void initStockType(StockInfo stockInfo) {
        // The type goes to the shared StockSwitchDataManager, and the trend indicator is reset,
        // before each quote request.
        int stockType = StockType.getStockTypeByStock(stockInfo);
        //缓存参数
        StockSwitchDataManager.getInstance().cacheStockType(stockType);
        mTrendLandLayout.resetCurIndic();
    }


}
