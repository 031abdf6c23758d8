/*
 * Drives the KCB detail panel on a stock quote screen and offers static checks used around it. An
 * instance wraps a GridView and its adapter. showKCBView toggles the grid, and updateKCBData looks
 * up the cached KCB row asynchronously through the shared KcbSqlManager. showKCBData then turns
 * that row, plus fields of the StockInfo, into seven grid cells. The static helpers use market,
 * security type, the app's KCB flag and an integer time to decide whether to send the 0448 request
 * and which five-level loader to use, and they report whether a code is marked as CDR.
 */
package com.obnonia.wealth.hq.kcb;

import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;

import com.pacific.adapter.Adapter;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.holdingstock.IRealmHoldCallback_KCB;
import com.obnonia.wealth.hq.bean.DishGridInfo;
import com.obnonia.wealth.hq.hlt.HltItem;
import com.obnonia.wealth.hq.presenter.Hq0448Presenter;
import com.obnonia.wealth.hq.widget.StockFiveDetailView;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.router.hqimpl.TrendBean;
import com.gallenor.base.utils.CommonUtils;
import com.gallenor.base.utils.DateUtils;
import com.gallenor.base.utils.NumConverter;
import com.gallenor.base.utils.QLSpUtils;

import java.util.ArrayList;
import java.util.List;

public class  KCBHQUtil {
    private List<DishGridInfo> kcbItemList = new ArrayList<>();
    private Adapter<DishGridInfo> mKCBAdapter;
    private GridView mKCBGridView;
    /**
     * A shared singleton fixed when the class loads; the static isCDR also reads through it.
     */
    private static KcbSqlManager kcbSqlManager = KcbSqlManager.getInstance();

    public KCBHQUtil(Adapter<DishGridInfo> adapter,GridView kcbGridView){
        mKCBAdapter = adapter;
        mKCBGridView = kcbGridView;
    }

    /**
     * All three must hold: market 1, security type 22, and the app-wide KCB switch turned on.
     */
    public static boolean isKCB(int market, int zqlb){
        return market == 1 && zqlb == 22 && QlgHqApp.getInstance().isKcEnable;
    }

    public void showKCBView(int market, int zqlb) {
        boolean isKCB = isKCB(market,zqlb);
        mKCBGridView.setVisibility(isKCB ? View.VISIBLE : View.GONE);
    }

    public void updateKCBData(final StockInfo bean) {
        // Same test as isKCB, written inline; for any other stock the grid's contents are left as
        // they were.
        if (bean.market != 1 || bean.zqlb != 22 || !QlgHqApp.getInstance().isKcEnable) {
            return;
        }
        kcbItemList.clear();
        // Both outcomes redraw the grid. On failure the profit and vote cells get their labels but
        // null text.
        kcbSqlManager.queryKcbAsync(bean.zqdm, new IRealmHoldCallback_KCB<HltItem>(){
            @Override
            public void onSucess(HltItem kcbItem) {
                showKCBData(bean,kcbItem);
            }

            @Override
            public void onFail() {
                showKCBData(bean,null);
            }
        });

    }

    private void showKCBData(StockInfo bean, HltItem kcbItem) {
        kcbItemList.clear();
        // Always seven cells: five labelled ones at 0–4 and two blank ones at 5 and 6.
        for (int i = 0; i < 7; ++i) {
            DishGridInfo info = new DishGridInfo();
            if (i == 0){
                info.label = "是否盈利";
                if (kcbItem != null){
                    // Only exactly "U" means not profitable; null or any other value shows as
                    // profitable.
                    if (TextUtils.equals(kcbItem.UProfit,"U")){
                        info.text = "未盈利";
                    } else {
                        info.text = "已盈利";
                    }
                }
            } else if (i == 1){
                info.label = "发行";
                info.text = CommonUtils.limitStringWidth(bean.kcbFX, 1, bean.market);
            } else if (i == 2){
                info.label = "投票权";
                if (kcbItem != null){
                    // Only "W" shows a difference; "E", null or any other value shows none.
                    if (TextUtils.equals(kcbItem.DisVote,"W")){
                        info.text = "存在差异";
                    } else {
                        info.text = "无差异";
                    }
                }
            } else if (i == 3){
                info.label = "注册";
                info.text = CommonUtils.limitStringWidth(bean.zzcgb, 1, bean.market);
            } else if (i == 4){
                info.label = "同股同权";
                info.text = NumConverter.Long2Decimal(bean.tgtq, 2, 2) + "%";
            } else {
                info.label = "";
                info.text = "";
            }
            kcbItemList.add(info);
        }
        // 更新数据
        mKCBAdapter.replaceAll(kcbItemList);
    }

    public static boolean request_0448(String stockCode, Hq0448Presenter hq0448Presenter, int zqT, int curTime) {
        // 0 means the caller supplied no time, so the current time from DateUtils is parsed as an
        // int; a non-numeric string would throw NumberFormatException.
        if (curTime == 0) {
            curTime = Integer.parseInt(DateUtils.getCurTime());
        }
        // Example: 145959 returns false and sends nothing. 150500 or later builds a TrendBean with
        // applyType 0, sends it and returns true.
        if (curTime >= 150500) {
            TrendBean trendBean = new TrendBean();
            trendBean.code = stockCode;
            trendBean.applyType = 0;
            hq0448Presenter.request_hq_0448(trendBean, zqT);
            return true;
        }
        return false;
    }

    public static boolean isShowPanhouFenshi(){
        // Defaults to true when the preference was never written.
        return QLSpUtils.getInstance().getBoolean("is_show_panhou_fenshi",true);
    }

    public static void loadFiveDatas(StockInfo stockInfo, int curTime, StockFiveDetailView stockFiveDetailView) {
        // The PH loader is used only for KCB stocks whose curTime is from 150500 to 153000
        // inclusive; 153001 falls back to the normal loader.
        if (isKCB(stockInfo.market,stockInfo.zqlb) && isPHTime(curTime)){
            stockFiveDetailView.loadFiveDatas_PH(stockInfo);
        } else {
            stockFiveDetailView.loadFiveDatas(stockInfo);
        }
    }

    public static boolean isCDR(String stockCode) {
        // This is a blocking Realm read on the calling thread. queryKcb returns a bean even when
        // no row exists, so the result depends only on its CDR field being exactly "Y".
        HltItem bean = kcbSqlManager.queryKcb(stockCode);
        return bean != null && !TextUtils.isEmpty(bean.CDR) && TextUtils.equals(bean.CDR, "Y");
    }

    private static boolean isPHTime(int curTime) {
        return curTime >= 150500 && curTime <= 153000;
    }

}
