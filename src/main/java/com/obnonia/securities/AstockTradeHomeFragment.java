/*
 * Shows a list of trading brokers in a RecyclerView. Each row has a default-choice checkbox, a
 * logo, an optional open-account button and a login/trade button. On view creation the fragment
 * registers with EventBus and asks the routed hq service for a server-provided SecurityBean list.
 * If that list has entries it drives the display; otherwise rows are parsed from the bundled
 * seculist.cfg into SecuritiesInfo objects. The isLoadService flag then decides which list and
 * adapter every listener and event handler uses. The chosen default broker is persisted under
 * "default_trade_broker" and re-applied on each load, and a MoniLoginEvent refreshes the login
 * flag of the row with id 1000.
 */
package com.obnonia.securities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.feng.skin.manager.base.SkinBaseFragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.pacific.adapter.RecyclerAdapter;
import com.pacific.adapter.RecyclerAdapterHelper;
import com.obnonia.securities.util.GuideTipUtil;
import com.obnonia.securities.widget.GuideTipView;
import com.gallenor.base.jsonBean.SecurityBean;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.resp.MoniLoginEvent;
import com.gallenor.base.resp.SelfTradeEvent;
import com.gallenor.base.router.MoniStockLoginService;
import com.gallenor.base.router.QlgHqLoginService;
import com.gallenor.base.router.hqimpl.QlgSdkGetHqService;
import com.gallenor.base.utils.DrawableUtils;
import com.gallenor.base.utils.MIniFile;
import com.gallenor.base.utils.QLSpUtils;
import com.gallenor.base.utils.STD;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered with ARouter under this path, so other modules can obtain the fragment by path string
 * rather than by class reference.
 */
@Route(path = "/thirdtrade/main")
public class AstockTradeHomeFragment extends SkinBaseFragment

{
    private RecyclerView recyclerView;
    /**
     * Rows built by loadCfg; cleared before each refill and mutated in place by the listeners,
     * then handed back to mAdapter to redraw.
     */
    private List<SecuritiesInfo> mSecuInfo = new ArrayList<>();
    /**
     * Adapter for the config-file path; only created when the server list is empty or null.
     */
    private RecyclerAdapter<SecuritiesInfo> mAdapter;
    /**
     * Adapter for the server-list path; only created when isLoadService is true.
     */
    private RecyclerAdapter<SecurityBean> sericeAdapter;

    private GuideTipView guideTipView;
    /**
     * Set once in initView. True means secuDatas and sericeAdapter back every click and event;
     * false means mSecuInfo and mAdapter do.
     */
    private boolean isLoadService;
    /**
     * Server list whose beans are mutated in place (login and default flags) and re-submitted to
     * sericeAdapter after each change.
     */
    private List<SecurityBean> secuDatas;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView, so a destroyed fragment no longer receives
        // MoniLoginEvent.
        EventBus.getDefault().unregister(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // onCreateView can run again on the same instance while it is still registered, and
        // EventBus throws on a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        View view = inflater.inflate(R.layout.qlg_fragment_astock_trade_home, container, false);
        initView(view);
        initTipView();
        return view;
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerview);
        // The result of this lookup fixes which of the two data paths the fragment uses for the
        // rest of its life.
        QlgSdkGetHqService service = ARouter.getInstance().navigation(QlgSdkGetHqService.class);
        secuDatas = service.getSecurityInfo();
        // A null or empty server list falls back to the bundled config file.
        if (secuDatas != null && secuDatas.size() > 0) {
            isLoadService = true;
            loadServiceSecurity();
        } else {
            loadLoclSecurity();
        }
    }

    private void loadServiceSecurity() {
        // Binds a server bean to a row. The checkbox drawable follows isDefalut, the logo is
        // loaded by Glide from the bean's logo address, and the open button appears only when
        // isCanOpen is true.
        sericeAdapter = new RecyclerAdapter<SecurityBean>(getActivity(), R.layout.qlg_astocktrade_secu_item) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, SecurityBean item) {
                TextView mTvCheck = helper.getView(R.id.tv_check);
                DrawableUtils.setAroundDrawable(getActivity(), mTvCheck, 0, item.isDefalut() ? R.mipmap.cb_checked : R.mipmap.cb_normal, 0, 0);
                ImageView imgView = helper.getView(R.id.iv_bk);
                Glide.with(context)
                        .load(item.getLogo())
                        .dontAnimate()
                        .into(imgView);
                Button btnCreate = helper.getView(R.id.btn_create);
                btnCreate.setVisibility(item.isCanOpen() ? View.VISIBLE : View.GONE);
                // Listeners capture only the symbol and look up the current bean when clicked, so
                // they see flag changes made after binding.
                helper.setOnClickListener(R.id.tv_check, new CheckListener(item.getSymbol()));
                helper.setOnClickListener(R.id.btn_create, new CreateListener(item.getSymbol()));
                Button btnTrade = helper.getView(R.id.btn_login);
                // Only the row with symbol 1000 gets a label that depends on login state; other
                // rows keep the text from the layout.
                if (item.getSymbol() == 1000) {
                    btnTrade.setText(item.isLogin() ? "交易" : "登录");
                }
                btnTrade.setOnClickListener(new LoginListener(item.getSymbol()));
                TextView tvTopName = helper.getView(R.id.tv_top_name);
                TextView tvMidIntro = helper.getView(R.id.tv_mid_intro);
                TextView tvBtmIntro = helper.getView(R.id.tv_btm_tro);
                tvTopName.setText(item.getName());
                tvMidIntro.setText(item.getMiddleDes());
                // INVISIBLE rather than GONE keeps each row the same height when a description is
                // empty.
                tvMidIntro.setVisibility(TextUtils.isEmpty(item.getMiddleDes()) ? View.INVISIBLE : View.VISIBLE);
                tvBtmIntro.setText(item.getSmallDes());
                tvBtmIntro.setVisibility(TextUtils.isEmpty(item.getSmallDes()) ? View.INVISIBLE : View.VISIBLE);
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(sericeAdapter);
        loadDatas();
    }

    /**
     * Reconciles the server list with the saved default. With nothing saved (-1), the beans' own
     * default flags stand and each flagged symbol is written in turn, so the last flagged one is
     * stored. With a saved value, only the matching symbol is checked and all others are cleared.
     * Example: saved 1234 and symbols [1000, 1234] leaves only 1234 checked; a saved id absent
     * from the list leaves none checked.
     */
    private void loadDatas() {
        int defaultBroker = QLSpUtils.getInstance().getInt("default_trade_broker", -1);
        // Login state is read once per load; later changes arrive through onEvent.
        boolean isLogin = getStockLoginState();
        for (SecurityBean bean : secuDatas) {
            if (bean.getSymbol() == 1000) {
                bean.setLogin(isLogin);
            }
            if (defaultBroker == -1) {
                if (bean.isDefalut()) {
                    QLSpUtils.getInstance().putInt("default_trade_broker", bean.getSymbol());
                }
            } else {
                if (bean.getSymbol() == defaultBroker) {
                    bean.setDefalut(true);
                } else {
                    bean.setDefalut(false);
                }
            }
        }
        sericeAdapter.replaceAll(secuDatas);
    }


    private void loadLoclSecurity() {
        mAdapter = new RecyclerAdapter<SecuritiesInfo>(getActivity(), R.layout.qlg_astocktrade_secu_item) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, SecuritiesInfo item) {
                TextView mTvCheck = helper.getView(R.id.tv_check);
                DrawableUtils.setAroundDrawable(getActivity(), mTvCheck, 0, item.isCheck ? R.mipmap.cb_checked : R.mipmap.cb_normal, 0, 0);
                ImageView imgView = helper.getView(R.id.iv_bk);
                // The logo comes from a fixed id-to-resource mapping instead of a downloaded
                // image.
                imgView.setImageResource(getResIdByQsdm(item.index));
                Button btnCreate = helper.getView(R.id.btn_create);
                btnCreate.setVisibility(item.isNeedCreateAcct ? View.VISIBLE : View.GONE);
                helper.setOnClickListener(R.id.tv_check, new CheckListener(item.index));
                helper.setOnClickListener(R.id.btn_create, new CreateListener(item.index));
                Button btnTrade = helper.getView(R.id.btn_login);
                if (item.index == 1000) {
                    btnTrade.setText(item.isLogin ? "交易" : "登录");
                }
                // Same listener classes as the server path; they branch on isLoadService to find
                // their data.
                btnTrade.setOnClickListener(new LoginListener(item.index));
                TextView tvTopName = helper.getView(R.id.tv_top_name);
                TextView tvMidIntro = helper.getView(R.id.tv_mid_intro);
                TextView tvBtmIntro = helper.getView(R.id.tv_btm_tro);
                tvTopName.setText(item.topName);
                tvMidIntro.setText(item.midIntro);
                tvMidIntro.setVisibility(TextUtils.isEmpty(item.midIntro) ? View.INVISIBLE : View.VISIBLE);
                tvBtmIntro.setText(item.btmIntro);
                tvBtmIntro.setVisibility(TextUtils.isEmpty(item.btmIntro) ? View.INVISIBLE : View.VISIBLE);
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mAdapter);
        loadCfg();
    }

    private boolean getStockLoginState() {
        MoniStockLoginService service = ARouter.getInstance().navigation(MoniStockLoginService.class);
        // Reports false when no MoniStockLoginService is registered.
        return service != null && service.getLoginState();
    }

    /**
     * Parses seculist.cfg from assets as an INI file. Under the section read here, "num" gives the
     * entry count and keys c1..cnum each hold one comma-separated entry. Fields at positions 1 to
     * 6 give the name, id, default flag, needs-account flag and two descriptions. Example: num = 3
     * reads keys c1, c2 and c3; a missing or zero num yields an empty list.
     */
    private void loadCfg() {
        QlgLog.i("loadCfg");
        int defaultBroker = QLSpUtils.getInstance().getInt("default_trade_broker", -1);
        boolean isLogin = getStockLoginState();
        MIniFile mMIniFile = new MIniFile();
        String cfgfile = mMIniFile.getFromAssets(getActivity(), "seculist.cfg");
        mMIniFile.setData(cfgfile);
        int num = mMIniFile.ReadInt("交易厂商列表", "num", 0);
        // Clearing first stops repeated loads from appending duplicate rows.
        mSecuInfo.clear();
        for (int i = 1; i <= num; i++) {
            String keyName = "c" + i;
            // A missing key yields an empty string, and a row is still added for it.
            String value = mMIniFile.ReadString("交易厂商列表", keyName, "");
            SecuritiesInfo dataObj = new SecuritiesInfo();
            dataObj.topName = STD.GetValue(value, 1, ',');
            dataObj.index = STD.GetValueInt(value, 2, ',');
            if (dataObj.index == 1000) {
                dataObj.isLogin = isLogin;
            }
            // 尚未保存默认券商时，按配置中的默认标记选择
            if (defaultBroker == -1) {
                // The preference is not re-read inside the loop. If several entries carry flag 1,
                // all of them show checked and the id of the last one is saved.
                dataObj.isCheck = STD.GetValueInt(value, 3, ',') == 1;
                if (dataObj.isCheck) {
                    QLSpUtils.getInstance().putInt("default_trade_broker", dataObj.index);
                }
            } else {
                // Once a default is saved, the config's default flag is ignored; rows start
                // unchecked, so only the saved id is checked.
                if (defaultBroker == dataObj.index) {
                    dataObj.isCheck = true;
                }
            }
            dataObj.isNeedCreateAcct = STD.GetValueInt(value, 4, ',') == 1;
            // Commas separate the fields, so a description writes its own commas as '#', and they
            // are restored here.
            dataObj.midIntro = replaceCfgLabel(STD.GetValue(value, 5, ','));
            dataObj.btmIntro = replaceCfgLabel(STD.GetValue(value, 6, ','));
            mSecuInfo.add(dataObj);
        }
        mAdapter.replaceAll(mSecuInfo);
    }

    /**
     * Returns 0 for any id other than the three listed.
     */
    private int getResIdByQsdm(int qsdm)
    {
        int resId=0;

       if (qsdm==1233)
       {
           resId=R.mipmap.bk_zhongtou;
       }
       else if (qsdm==1234)
       {
           resId=R.mipmap.bk_huabao;
       }
       else if (qsdm==1000)
       {
           resId=R.mipmap.bk_obnonia;
       }
        return resId;
    }

    /**
     * 将“#”号替换为“,”
     */
    private String replaceCfgLabel(String value) {
        // Null or empty values are returned unchanged.
        if (!TextUtils.isEmpty(value) && value.contains("#")) {
            return value.replace('#', ',');
        }
        return value;
    }

    /**
     * Handles the login/trade button. For any id except 1000 it opens a login page in WebActivity,
     * taking the address from the matching bean (server path) or from SecuFactory's ISecuWeb
     * (config path). For id 1000 it reads the current login flag from the active list. If logged
     * in, it posts SelfTradeEvent(1); otherwise it starts the hq login screen.
     */
    private class LoginListener implements View.OnClickListener {
        private int index;

        public LoginListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            if (this.index != 1000) {
                // Stays empty when no server bean matches the id, and the empty string is still
                // passed to openWebPage.
                String url = "";
                if (isLoadService) {
                    for (SecurityBean bean : secuDatas) {
                        if (bean.getSymbol() == index) {
                            url = bean.getLoginUrl();
                            break;
                        }
                    }
                } else {
                    url = SecuFactory.getInstance().getSecuWeb(this.index).loginUrl();
                }
                openWebPage(url);
            } else {
                boolean isLogin = false;
                if (isLoadService) {
                    for (SecurityBean bean : secuDatas) {
                        if (bean.getSymbol() == 1000) {
                            isLogin = bean.isLogin();
                            break;
                        }
                    }
                } else {
                    for (SecuritiesInfo info : mSecuInfo) {
                        if (info.index == 1000) {
                            isLogin = info.isLogin;
                            break;
                        }
                    }
                }
                // This flag is the one last set by loadDatas, loadCfg or onEvent.
                if (isLogin) {
                    EventBus.getDefault().post(new SelfTradeEvent(1));
                } else {
                    QlgHqLoginService service = ARouter.getInstance().navigation(QlgHqLoginService.class);
                    service.startActivityHqLogin(getActivity());
                }
            }
        }
    }

    /**
     * Opens the open-account page for its id. The address comes from the server bean's open URL or
     * from the ISecuWeb factory entry, chosen the same way as in LoginListener.
     */
    private class CreateListener implements View.OnClickListener {
        private int index;

        public CreateListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            String url = "";
            if (isLoadService) {
                for (SecurityBean bean : secuDatas) {
                    if (bean.getSymbol() == this.index) {
                        url = bean.getOpenUrl();
                        break;
                    }
                }
            } else {
                url = SecuFactory.getInstance().getSecuWeb(this.index).createAccountUrl();
            }
            openWebPage(url);
        }
    }

    /**
     * Makes the clicked id the only checked row in the active list and redraws it. It then
     * persists the id so the next loadDatas or loadCfg restores the same choice.
     */
    private class CheckListener implements View.OnClickListener//实现监听器
    {
        private int index;

        public CheckListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            if (isLoadService) {
                for (SecurityBean bean : secuDatas) {
                    if (bean.getSymbol() == this.index) {
                        bean.setDefalut(true);
                    } else {
                        bean.setDefalut(false);
                    }
                }
                sericeAdapter.replaceAll(secuDatas);
            } else {
                for (SecuritiesInfo info : mSecuInfo) {
                    if (info.index == this.index) {
                        info.isCheck = true;
                    } else {
                        info.isCheck = false;
                    }
                }
                mAdapter.replaceAll(mSecuInfo);
            }
            QLSpUtils.getInstance().putInt("default_trade_broker", this.index);
        }
    }

    /**
     * Passes the address to WebActivity under the extra key "url".
     */
    private void openWebPage(String url) {
        Intent mIntent = new Intent(getActivity(), WebActivity.class);
        mIntent.putExtra("url", url);
        startActivity(mIntent);
    }

    /**
     * Delivered on the main thread because it updates adapters. Only events of type 1 are handled:
     * a direction of 1 marks row 1000 as logged in, and any other direction marks it logged out.
     * The row is then redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MoniLoginEvent event) {
        if (event.type == 1) {
            if (isLoadService) {
                for (SecurityBean bean : secuDatas) {
                    if (bean.getSymbol() == 1000) {
                        bean.setLogin(event.direction == 1);
                        break;
                    }
                }
                sericeAdapter.replaceAll(secuDatas);
            } else {
                for (SecuritiesInfo info : mSecuInfo) {
                    if (info.index == 1000) {
                        info.isLogin = event.direction == 1;
                        break;
                    }
                }
                mAdapter.replaceAll(mSecuInfo);
            }
        }
    }

    /**
     * Builds the guide overlay only when GuideTipUtil.isShowedGuideView reports true for the
     * current tip version. Touching outside does not close it; confirming hides it and records
     * that version through setGuidePageVersion.
     */
    private void initTipView() {
        String version = GuideTipUtil.getTipIDVersion("tip_trade", getContext());
        if (GuideTipUtil.isShowedGuideView("tip_trade", version)) {
            guideTipView = new GuideTipView.Builder(this)
                    .setGuildViewLayout(R.layout.ql_view_tip_trade)
                    .setConfirmViewId(R.id.iv_confirm)
                    .setCloseOnTouchOutside(false)
                    .setTipTag("tip_trade")
                    .setOnclickListener(new GuideTipView.OnClickCallback() {
                        @Override
                        public void onClickedConfirmView() {
                            guideTipView.hide();
                            GuideTipUtil.setGuidePageVersion("tip_trade", version);
                        }

                    })
                    .builder();
            guideTipView.show();
        }
    }
}
