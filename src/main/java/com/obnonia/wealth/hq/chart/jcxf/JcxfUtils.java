/*
 * Controls the unlock icon and trial flow for the decision indicators with menu ids 37, 38 and 39.
 * Trial status comes from JcxfCacheManager, and lastStockArray remembers the last stock seen per
 * server indicator. requestUserJcxfInfo fills the whole cache when hq.ini enables it.
 * requestTryoutStatus reports a stock view, merges the returned item and posts a sticky
 * JcxfTipEvent. setIconVisiblity ties these together: it asks isHiddenJcxf whether to hide the
 * icon, and reports the view when the icon is hidden.
 */
package com.obnonia.wealth.hq.chart.jcxf;

import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.obnonia.wealth.R;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.common.utils.PageUtils;
import com.obnonia.wealth.common.widget.CommonDialog;
import com.obnonia.wealth.hq.bean.KMenuBean;
import com.obnonia.wealth.hq.chart.KLineMenuManager;
import com.obnonia.wealth.hq.event.MenuEvent;
import com.obnonia.wealth.hq.login.LoginManager;
import com.obnonia.wealth.hq.newlogin.UserManager;
import com.obnonia.wealth.manager.HQmenuAuthManager;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.http.IRequestCallback;
import com.gallenor.base.http.RequestFactory;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.thirdtools.QlStatService;
import com.gallenor.base.utils.SpanUtils;
import com.gallenor.base.utils.Utils;

import org.greenrobot.eventbus.EventBus;

public class JcxfUtils {
    private static final String TAG = "JcxfUtils";
    private static final String BASE_JCXF_URL = "http://203.0.113.10:8000/JGCL/";

    /**
     * Keyed by server indicator id. Repeat views of the same stock are detected here so they are
     * not reported again.
     */
    private static SparseArray<StockInfo> lastStockArray = new SparseArray<StockInfo>(); //每个指标切换个股时对应的最近一只

    public static void setIconVisiblity(ImageView imgTipIcon, int menuIndic, StockInfo mCurrentStock) {

        // Any indicator outside the three keeps this true, so its icon is always gone.
        boolean hiddenJcxf = true; //是否隐藏icon
        if (isJcxfIndic(menuIndic)) {

            int serverIndic = JcxfConstant.changeToServerIndic(menuIndic);
            hiddenJcxf = isHiddenJcxf(serverIndic, mCurrentStock);

            seeStockJcxfNotifyServer(hiddenJcxf, serverIndic, mCurrentStock);
        }

        QlgLog.i(TAG, "决策先锋解锁查看是否隐藏:" + hiddenJcxf);
        imgTipIcon.setVisibility(hiddenJcxf ? View.GONE : View.VISIBLE);
    }

    /**
     * 查看个股决策先锋指标时通知服务端接口
     */
    private static void seeStockJcxfNotifyServer(boolean hiddenJcxf, int serverIndic, StockInfo mCurrentStock) {

        // Users with the paid permission never report views.
        if (HQmenuAuthManager.isHasJcxfPerm()) { //有权限的用户
            return;
        }

        // A view is reported only when the icon is hidden, meaning the user can see the indicator
        // on this stock.
        if (hiddenJcxf) { //完全弹出引导视频和提示的时候要发送
            requestTryoutStatus(serverIndic, mCurrentStock);
        }
    }

    //切换个股时，记录
    public static void setLastStock(int serverIndic, StockInfo mCurrentStock) {
        lastStockArray.put(serverIndic, mCurrentStock);
    }

    public static void clearJcxf() {
        lastStockArray.clear();
    }

    /**
     * icon 是否要隐藏, 一般是当前显示的是这三个指标就可以调用这个方法
     *
     * @return true隐藏
     */
    public static boolean isHiddenJcxf(int serverIndic, StockInfo mCurrentStock) {
        // The checks run in order: login, paid permission, video seen, expiry, then trial limit.
        // The first rule that matches decides the result.
        if (!LoginManager.getInstance().isUserLogin()) { //未登录的时候不隐藏
            return false;
        }

        //付费用户
        if (HQmenuAuthManager.isHasJcxfPerm()) {
            return true;
        }

        JcxfCacheManager jcxfCacheManager = JcxfCacheManager.getInstance();
        //未看过引导视频时显示解锁icon
        if (!jcxfCacheManager.isSeedVideo(serverIndic)) {
            return false;
        }

        if (jcxfCacheManager.isExpired(serverIndic)) { //到期:显示icon
            return false;
        }

        StockInfo lastStockInfo = lastStockArray.get(serverIndic);
        // A stock with no recorded entry yields an empty code for the comparison below.
        String lastZqdm = lastStockInfo == null ? "" : lastStockInfo.zqdm;

        // For example, at the limit with last stock A recorded: viewing A again hides the icon,
        // while viewing B shows it.
        if (jcxfCacheManager.isReachLimited(serverIndic)) { //已经达到可以免费试用个股;只可以试用同一只个股
            if (TextUtils.equals(lastZqdm, mCurrentStock.zqdm)) { //当前这只股票还是可以用的
                return true;
            } else { //非新增的其他股票,显示icon
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * 点击解锁icon去模块化
     */
    public static void clickUnlockSee(Context context, int indic, StockInfo stockInfo) {
        // The checks run in order: login, expiry, trial limit, then first visit. If the video was
        // seen and none of the other checks match, nothing happens.
        if (!LoginManager.getInstance().isUserLogin()) { //未登录
            PageUtils.enterHqLoginPage(context);

            return;
        }

        // The label is looked up with the client id in menu group 5. Cache lookups use the
        // converted server id.
        String lableText = KLineMenuManager.getInstance().getMenuLableText(indic, 5);

        JcxfCacheManager jcxfCacheManager = JcxfCacheManager.getInstance();
        int serverIndic = JcxfConstant.changeToServerIndic(indic);

        if (jcxfCacheManager.isExpired(serverIndic)) { //已经到期
            showTipDialog(context, new SpanUtils()
                    .append(lableText)
                    .setForegroundColor(context.getResources().getColor(R.color.qlColorTextRed))
                    .append("免费试用期限已到期!").create());

            return;
        }

        if (jcxfCacheManager.isReachLimited(serverIndic)) { //已经达到可以免费试用个股

            String tryoutNum = String.valueOf(jcxfCacheManager.tryoutStockNum(serverIndic));
            showTipDialog(context, new SpanUtils().append("您已经试用完今天")
                    .append(tryoutNum).setForegroundColor(context.getResources().getColor(R.color.qlColorTextRed))
                    .appendLine("只股票")
                    .append(lableText).setForegroundColor(context.getResources().getColor(R.color.qlColorTextRed))
                    .append("免费权限!").create());

            return;
        }

        if (!jcxfCacheManager.isSeedVideo(serverIndic)) { //第一次进入
            PageUtils.enterJcxfIntro(context, stockInfo, serverIndic);

            return;
        }
    }

    /**
     * 试用提示窗
     */
    private static void showTipDialog(final Context context, SpannableStringBuilder msg) {
        // The positive callback is empty. The negative callback opens the order page.
        new CommonDialog(context, msg, "关闭", "立即订购")
                .setOnDiaLogListener(new CommonDialog.OnDialogListener() {
                    @Override
                    public void dialogPositiveListener(View view, DialogInterface dialog, int type) {
                    }
                    @Override
                    public void dialogNegativeListener(View view, DialogInterface dialog, int type) {
                        //立即订购
                        PageUtils.enterJcxfOrder(context);
                    }
                }).showDialog();
    }

    /**
     * 试用权限天数
     */
    public static void showTryoutDaysDialog(Context context, int indic) {
        JcxfCacheManager jcxfCacheManager = JcxfCacheManager.getInstance();

        // Here indic is used directly as a cache key and converted to a client id only for the
        // label. A result of -1 means no cached item, so no dialog is shown.
        int days = jcxfCacheManager.enabaleTryoutDays(indic);

        if (days == -1) {
            return;
        }

        int tipIndic = JcxfConstant.changeToClientIndic(indic);
        String lableText = KLineMenuManager.getInstance().getMenuLableText(tipIndic, 5);

        String tryoutNum = String.valueOf(days);
        showTipDialog(context, new SpanUtils().append("您今天还可以试用")
                .append(tryoutNum).setForegroundColor(Utils.getApp().getResources().getColor(R.color.qlColorTextRed))
                .appendLine("只股票")
                .append(lableText).setForegroundColor(Utils.getApp().getResources().getColor(R.color.qlColorTextRed))
                .append("免费权限!").create());
    }

    /**
     * 查看个标时需要调用此方法
     */
    public static void requestTryoutStatus(final int indic, final StockInfo mCurrentStock) { //查看个股

        int serverIndic = JcxfConstant.changeToServerIndic(indic);
        // The given id is converted with changeToServerIndic before looking up the last stock for
        // that indicator.
        StockInfo lastStockInfo = lastStockArray.get(serverIndic);
        String lastZqdm = lastStockInfo == null ? "" : lastStockInfo.zqdm;
        if (TextUtils.equals(lastZqdm, mCurrentStock.zqdm)) { //和最近一样，不请求
            return;
        }
        // The stock is recorded before the request is sent, so a failed request is not retried for
        // the same stock.
        setLastStock(serverIndic, mCurrentStock);

        final int r = 1; //查看个股时传递1
        StringBuilder requestSb = new StringBuilder();
        // This builds base + "1/" + user + "?i=" + indic + "&e=" + market + "&c=" + zqdm.
        requestSb.append(BASE_JCXF_URL)
                .append(r) //(查看个指时必须传1)
                .append("/")
                .append(UserManager.getInstance().getQl18User())
                .append("?")
                .append("i") //指标
                .append("=")
                .append(indic)
                .append("&")
                .append("e") //市场
                .append("=")
                .append(mCurrentStock.market)
                .append("&")
                .append("c") //zqdm 证券代码
                .append("=")
                .append(mCurrentStock.zqdm);

        String url = requestSb.toString();
        QlgLog.i(TAG, "req1>>>url:" + url);

        RequestFactory.getRequestManager()
                .get(url, new IRequestCallback() {
                    @Override
                    public void onSuccess(String result) {
                        QlgLog.i(TAG, "req1>>>response:" + result);

                        Gson gson = new Gson();
                        JcxfSyncResp jcxfSyncResp = gson.fromJson(result, JcxfSyncResp.class);
                        // Only the single returned item is merged into the cache. A null status is
                        // ignored by updateJcxfCache.
                        JcxfCacheManager.getInstance().updateJcxfCache(jcxfSyncResp.status);

                        //通知
                        EventBus.getDefault().postSticky(new JcxfTipEvent(indic));
                    }

                    @Override
                    public void onFailure(Throwable error) {
                    }
                });
    }

    /**
     * 首次需要主动请求完整版的个指状态
     */
    public static void requestUserJcxfInfo() {
        // The flag is read from the 决策先锋 section of hq.ini. Any value other than 1, including the
        // default 0, skips the request.
        int enable = QlgHqApp.getInstance().getHqIniFile().ReadInt("决策先锋", "enable", 0);
        if (enable != 1) { //默认是不开启的，如果改为开启则需要手动在hq.ini中更改
            return;
        }

        final String userQl18 = UserManager.getInstance().getQl18User();

        // This path is base + "2/" + user with no query string. The parsed response replaces the
        // whole cache.
        final int r = 2; //q全部信息时需要传2

        StringBuilder requestSb = new StringBuilder();
        requestSb.append(BASE_JCXF_URL)
                .append(r)
                .append("/")
                .append(userQl18);

        String url = requestSb.toString();

        RequestFactory.getRequestManager()
                .get(url, new IRequestCallback() {
                    @Override
                    public void onSuccess(String result) {
                        QlgLog.i(TAG, "response:" + result);

                        Gson gson = new Gson();
                        JcxfResp jcxfResp = gson.fromJson(result, JcxfResp.class);
                        JcxfCacheManager.getInstance().updateJcxfCache(jcxfResp);
                    }

                    @Override
                    public void onFailure(Throwable error) {
                    }
                });
    }


    /**
     * A stat event is logged for ids 37, 38 and 39. Every id then posts a MenuEvent built from the
     * group 5 menu state to select the indicator.
     */
    public static void clickIndicBtn(Context context, int indic) {
        switch (indic) {
            case 37:
                QlStatService.onEvent(context, "klinetouchqlcx", "klinetouchqlcx");
                break;
            case 38:
                QlStatService.onEvent(context, "klinetouchdbjj", "klinetouchdbjj");
                break;
            case 39:
                QlStatService.onEvent(context, "klinetouchzlln", "klinetouchzlln");
                break;
            default:
                break;
        }
        KMenuBean kMenuBean = KLineMenuManager.getInstance().getMenuSelectState(5, indic);
        EventBus.getDefault().post(new MenuEvent(kMenuBean.getMenuName(), kMenuBean.getNum(), kMenuBean));
    }

    /**
     * 是否决策先锋的指标
     */
    public static boolean isJcxfIndic(int indic) {
        return indic == 37
                || indic == 39
                || indic == 38;
    }
}
