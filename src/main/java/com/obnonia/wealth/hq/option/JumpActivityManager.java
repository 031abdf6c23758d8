/*
 * Acts as a dispatcher with no screen of its own. On creation it reads the ACTIVITY_TYPE string
 * extra and either starts one of the option screens or hands the request to an IOptTradeService
 * looked up through ARouter, then finishes itself at once. The service is created lazily on first
 * use, initialised with this activity, and released in onDestroy.
 */
package com.obnonia.wealth.hq.option;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obnonia.wealth.hq.activity.GalleNorListActivity;
import com.obnonia.wealth.hq.bean.StockCfgInfo;
import com.obnonia.wealth.hq.option.activity.ContractScreenActivity;
import com.obnonia.wealth.hq.option.activity.OptionBiaoDiActivity;
import com.gallenor.base.router.IOptTradeService;

public class JumpActivityManager extends Activity {
    public static final String ACTIVITY_TYPE = "ACTIVITY_TYPE";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity();
    }

    /**
     * Each recognised label maps to one branch; an unknown or missing label matches none, so
     * nothing is launched and the activity just finishes.
     */
    public void startActivity(){
        Intent intent = getIntent();
        String activityTpe = intent.getStringExtra(ACTIVITY_TYPE);
        if ("期权行情".equals(activityTpe)){
            startActivity(OptionBiaoDiActivity.class);
        }else if ("期权筛选".equals(activityTpe)){
            startActivity(ContractScreenActivity.class);
        }else if ("期权策略".equals(activityTpe)){
            getIOptTradeService().strategyTrade();
        }else if ("波动指数".equals(activityTpe)){
            // The "波动指数" branch builds a StockCfgInfo with fixed label, market and stockType
            // values and passes it to the list screen under the "stockcfginfo" extra.
            Intent intent1 = new Intent(this,GalleNorListActivity.class);
            StockCfgInfo stockCfgInfo = new StockCfgInfo();
            stockCfgInfo.label = "波动指数";
            stockCfgInfo.market = 18;
            stockCfgInfo.stockType = 3;
            intent1.putExtra("stockcfginfo",stockCfgInfo);
            startActivity(intent1);
        }else if ("组合对冲".equals(activityTpe)){
            getIOptTradeService().zhdc(this);
        }else if ("期权公告".equals(activityTpe)){
            getIOptTradeService().importanNotice();
        }else if ("涨跌宝".equals(activityTpe)){
            getIOptTradeService().startZdbUi(this);
        }
        finish();
    }

    public void startActivity(Class activityClass){
        Intent intent = new Intent(this,activityClass);
        startActivity(intent);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls the service's own onDestroy and clears the field, so any later getIOptTradeService
        // call fetches and initialises a fresh instance.
        if (mIOptTradeService !=null){
            mIOptTradeService.onDestroy();
            mIOptTradeService = null;
        }
    }

    private IOptTradeService mIOptTradeService;
    /**
     * init(this) runs only when a new service is fetched, so it happens once per instance rather
     * than on every call.
     */
    private IOptTradeService getIOptTradeService() {
        if (null == mIOptTradeService) {
            mIOptTradeService = ARouter.getInstance()
                    .navigation(IOptTradeService.class);
            mIOptTradeService.init(this);
        }

        return mIOptTradeService;
    }
}
