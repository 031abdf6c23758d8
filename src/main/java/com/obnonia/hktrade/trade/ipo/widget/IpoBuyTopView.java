/*
 * Header of an IPO subscription screen that lets the user pick one of two fixed subscription types
 * and switch between saved trading accounts. A type picked in the popup updates curType and
 * notifies the IPOTypeChangeListener. An account picked in the dialog either logs in again with
 * the stored credentials through TradeLoginManger or opens the login activity. On a successful
 * switch the manager calls saveAccount, which moves the chosen account to the front of the saved
 * list, persists it and rebuilds the masked label. initAccountInfo must run before the account
 * dialog can open, because it fills accountInfoList.
 */
package com.obnonia.hktrade.trade.ipo.widget;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.feng.skin.manager.loader.SkinManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.obnonia.hktrade.app.QLHKMobileApp;
import com.obnonia.hktrade.common.utils.JsonParseUtil;
import com.obnonia.hktrade.common.utils.LoginSendEventUtil;
import com.obnonia.hktrade.common.utils.ProgressDialogUtils;
import com.obnonia.hktrade.common.utils.SaveLoginInfoUtil;
import com.obnonia.hktrade.trade.bean.LoginedAccountInfo;
import com.obnonia.hktrade.trade.bean.LoginedInfo;
import com.obnonia.hktrade.trade.bean.SubType;
import com.obnonia.hktrade.trade.bean.TradeLoginBean;
import com.obnonia.hktrade.trade.login.activity.HKTradeLoginActivity;
import com.obnonia.hktrade.trade.login.manager.TradeLoginManger;
import com.obnonia.hktrade.widget.AccountChoiceDialog;
import com.obnonia.hktrade.widget.CommonPopWindow;
import com.gallenor.hktrade.R;

import java.util.ArrayList;
import java.util.List;

public class IpoBuyTopView extends LinearLayout implements View.OnClickListener, TradeLoginManger.SavaInfoListener {
    private Context mContext;
    private QLHKMobileApp mQlApp;

    private TextView tvTitle;
    private RelativeLayout rlType;
    private TextView tvType;
    private ImageView ivType;

    private LinearLayout llAccount;
    private TextView tvAccount;
    private ImageView ivAccount;

    private CommonPopWindow ipoChoosePop;
    /**
     * Starts as the first entry of IpoTypes and is replaced by a popup pick, a cash-only reset or
     * setIpoChangeOrderType.
     */
    private SubType curType;
    private List<SubType> IpoTypes = new ArrayList<>();

    /**
     * Set only by setIpoChangeOrderType and never cleared here; while true, both the type popup
     * and the account dialog stay closed.
     */
    private boolean ischangeOrder = false;
    /**
     * Derived from updateCashIpo; while true the type popup will not open.
     */
    private boolean onlyCash;

    private AccountChoiceDialog dialog;
    private List<LoginedAccountInfo> accountInfoList;
    private String tradeFile;
    private String qsName;
    private String qsIcon;
    private String cfgFileName;
    private boolean hasLogined = false;//该账户（账号+清算号）是否已经登陆过
    private LoginedInfo loginedInfo = null;
    private TradeLoginManger loginManger;
    private String telPhone;
    private String version;
    /**
     * Request code handed to TradeLoginManger; saveInfo acts only when it gets this value back.
     */
    private static final int ISFORCECHANGE = 77;

    private IPOTypeChangeListener listener;

    public IpoBuyTopView(Context context) {
        this(context, null);
    }

    public IpoBuyTopView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
        initListener();

        // Runs after initView because it may hide ivType.
        initIpoTypes();
    }

    private void initView() {
        this.setOrientation(VERTICAL);
        mQlApp = QLHKMobileApp.getInstance();

        LayoutInflater.from(mContext).inflate(R.layout.ql_view_ipo_top, this, true);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        rlType = (RelativeLayout) findViewById(R.id.rl_type);
        tvType = (TextView) findViewById(R.id.tv_type);
        ivType = (ImageView) findViewById(R.id.iv_type);

        llAccount = (LinearLayout) findViewById(R.id.ll_account);
        tvAccount = (TextView) findViewById(R.id.tv_account);
        ivAccount = (ImageView) findViewById(R.id.iv_account);

        boolean isDefaultSkin = SkinManager.getInstance().isDefaultSkin();
        ivType.setImageResource(isDefaultSkin ? R.mipmap.down_icon_small : R.mipmap.down_icon_small_night);
        ivAccount.setImageResource(isDefaultSkin ? R.mipmap.down_icon_small : R.mipmap.down_icon_small_night);

    }

    private void initListener() {
        rlType.setOnClickListener(this);
        llAccount.setOnClickListener(this);
    }

    private void initIpoTypes() {
        IpoTypes.add(new SubType("现金申购", 1));
        IpoTypes.add(new SubType("融资申购", 2));
        curType = IpoTypes.get(0);
        // For this qsdm the arrow is hidden, and onClick refuses the popup for the same value, so
        // the type stays on the first entry.
        if (mQlApp.qsdm == 10024) {
            ivType.setVisibility(GONE);
        }
    }


    /**
     * An isCash of 0 means cash only; e.g. isCash=0 while curType has id 2 resets to the first
     * entry and fires the listener, while isCash=1 keeps the current type and shows the arrow.
     */
    public void updateCashIpo(int isCash) {
        onlyCash = isCash == 0 ? true : false;
        if (curType.id == 2 && onlyCash == true) {
            curType = IpoTypes.get(0);
            if (listener != null) listener.ipoTypeChanged();
        }
        tvType.setText(curType.name);
        // The arrow is left alone when the view is locked or qsdm is 10024, so those cases stay
        // hidden.
        if (!ischangeOrder && mQlApp.qsdm != 10024)
            ivType.setVisibility(onlyCash == true ? GONE : VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_type:
                if (!ischangeOrder && mQlApp.qsdm != 10024) {
                    if (!onlyCash) {//if only cash, only buy in cash
                        showPopWindow();
                    }
                }
                break;
            case R.id.ll_account:
                if (!ischangeOrder) {
                    showAccountChoiceDialog();
                }
                break;
        }

    }

    public void initAccountInfo() {
        // A parse error is printed and leaves the list as it was; a null result becomes an empty
        // list below.
        String loginAccountInfoStr = mQlApp.spUtils.getString("logined_account_info");
        Gson gson = new Gson();
        try {
            accountInfoList = gson.fromJson(loginAccountInfoStr, new TypeToken<List<LoginedAccountInfo>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        if (accountInfoList == null) {
            accountInfoList = new ArrayList<>();
        }

        JsonParseUtil jsonParseUtil = new JsonParseUtil(mContext, mQlApp.qsTradeFile);
        qsName = jsonParseUtil.ReadString("stockjobber_info", "name", "");// 券商名称
        qsIcon =  jsonParseUtil.ReadString("stockjobber_info", "icon", "");// 券商icon
        telPhone = jsonParseUtil.ReadString("stockjobber_info", "showservice_tel", "");
        // This default version ends up as fileVersion in getLoginParams.
        version = jsonParseUtil.ReadString("stockjobber_nomal", "ver", "20150215.01");


        String curAccount = "";
        // With a child account, the label uses its fund account; otherwise it uses the first saved
        // entry, which savaInfo keeps as the active account.
        if (mQlApp.hasChildAccount) {
            curAccount = mQlApp.newsAccountInfo.mBasicInfo.ZJZH;
        } else {
            curAccount = getUserAccount();
        }
        if (TextUtils.isEmpty(curAccount)) return;
        String last;
        // Masking trace: a name "ABCDEFGH" with account "12345678" gives "ABCDEF**5678". A name of
        // six characters or fewer with an account of four or fewer is joined directly, e.g. "ABC"
        // and "123" give "ABC123".
        if (curAccount.length() > 4) {
            last = curAccount.substring(curAccount.length() - 4, curAccount.length());
            if (qsName.length() > 6) {
                tvAccount.setText(qsName.substring(0, 6) + "**" + last);
            } else {
                tvAccount.setText(qsName + "**" + last);
            }
        } else {
            if (qsName.length() > 6) {
                tvAccount.setText(qsName.substring(0, 6) + "**" + curAccount);
            } else {
                tvAccount.setText(qsName + curAccount);
            }
        }

    }

    /**
     * Locks both choices and hides their arrows; if newType matches no id, curType and the label
     * keep their values.
     */
    public void setIpoChangeOrderType(int newType) {
        ischangeOrder = true;
        ivType.setVisibility(GONE);
        ivAccount.setVisibility(GONE);

        for (int i = 0; i < IpoTypes.size(); i++) {
            SubType type = IpoTypes.get(i);
            if (type.id == newType) {
                curType = type;
                tvType.setText(curType.name);
                break;
            }
        }
    }

    public String getQsName() {
        return qsName;
    }

    public String getQsIcon() {
        return qsIcon;
    }

    public SubType getCurType() {
        return curType;
    }

    /**
     * Returns "" when there is no saved entry, which makes initAccountInfo return early without
     * setting the label.
     */
    public String getUserAccount() {
        if (accountInfoList == null || accountInfoList.size() == 0) return "";
        LoginedAccountInfo info = accountInfoList.get(0);
        return info.account;
    }

    /**
     * A new popup is built each time, as wide as rlType, with the current type marked; a pick
     * replaces curType and notifies the listener.
     */
    private void showPopWindow() {
        if (curType == null) {
            return;
        }
        ipoChoosePop = new CommonPopWindow(mContext, rlType.getWidth(), new CommonPopWindow.OnSingleChoiceItemClickListener() {
            @Override
            public void onSingleClick(SubType marketData) {
                curType = marketData;
                tvType.setText(marketData.name);
                if (listener != null) listener.ipoTypeChanged();
            }
        });
        ipoChoosePop.updateMarketDatas(IpoTypes, curType);
        ipoChoosePop.showPopupWindow(rlType);
    }

    /**
     * Index of the account tapped in the dialog; savaInfo reads it later to move that entry to the
     * front.
     */
    private int position;

    private void showAccountChoiceDialog() {
        if (accountInfoList == null || accountInfoList.size() == 0) return;
        // Any earlier dialog is dismissed so only one is open, and the first saved account is
        // shown as the current one.
        if (dialog != null) {
            dialog.dismissDialog();
        }
        dialog = new AccountChoiceDialog(mContext, true);
        dialog.builder().setAccountItems(accountInfoList, accountInfoList.get(0).account);
        dialog.setOnLoginedClickListener(new AccountChoiceDialog.OnLoginedClickListener() {
            @Override
            public void onClickItem(int pos, LoginedAccountInfo info) {
                position = pos;
                hasLogined = false;
                // A match needs both the account string and the qsdm; it stores the files and
                // credentials that login and savaInfo use.
                for (LoginedInfo item : mQlApp.loginedInfos) {
                    //查看该账户（账号+清算号）是否已经登陆过
                    if (item.strUser.equals(info.account) && item.choosedQsdm == info.qsdm) {
                        tradeFile = info.tradeSerName;
                        cfgFileName = info.cfgFileName;
                        hasLogined = true;
                        loginedInfo = item;
                        break;
                    }
                }
                if (hasLogined) {
                    login();
                } else {
                    // Without an earlier login, the login activity opens with this account's
                    // files, and no switch is saved here.
                    Intent i = new Intent(mContext, HKTradeLoginActivity.class);
                    i.putExtra("title_type", 2);
                    i.putExtra("needsend", 1);
                    i.putExtra("user_account", info.account);
                    i.putExtra("cfgfile", info.cfgFileName);
                    i.putExtra("tradefile", info.tradeSerName);
                    mContext.startActivity(i);
                }
            }

            @Override
            public void onClickAddView() {
                // Adding an account needs a nonzero qsdm; the trade file name is built from it,
                // e.g. qsdm 5 gives "trade_server5.json".
                if (mQlApp.qsdm != 0) {
                    Intent i = new Intent(mContext, HKTradeLoginActivity.class);
                    i.putExtra("title_type", 1);
                    i.putExtra("cfgfile", "");
                    i.putExtra("needsend", 1);
                    i.putExtra("tradefile", "trade_server" + mQlApp.qsdm + ".json");
                    mContext.startActivity(i);
                }
            }
        });
        dialog.show();
    }

    private void login() {
        // The flag is cleared during the switch and set back to true only in savaInfo, after the
        // manager reports success.
        mQlApp.isHKTradeLogin = false;
        loginManger = TradeLoginManger.getInstance();
        // Passing this view as listener is how the manager reaches saveAccount when the login
        // succeeds.
        loginManger.setParameters(mContext, getLoginParams(), cfgFileName, "", "", ISFORCECHANGE, "切换中...", this);
        loginManger.login();
    }

    private ProgressDialogUtils prodialogUtils;

    /**
     * Any dialog still showing is cancelled and replaced, so only one stays open.
     */
    public void showProgressDialog(Context mContext, String title) {
        if (prodialogUtils != null && prodialogUtils.isShowing()) {
            prodialogUtils.cancel();
            prodialogUtils.dismiss();
            prodialogUtils = null;
        }
        prodialogUtils = new ProgressDialogUtils(mContext, title);
        prodialogUtils.show();
    }

    public void closeProgressDialog() {
        if (loginManger != null) {
            loginManger.closeProgressDialog();
        }
    }

    /**
     * Reads loginedInfo, which only the dialog match sets, so call it only after a match.
     */
    private TradeLoginBean getLoginParams() {
        TradeLoginBean paramBean = new TradeLoginBean();
        paramBean.account = loginedInfo.strUser;
        paramBean.loginPwd = loginedInfo.loginPwd;
        paramBean.tradePwd = loginedInfo.tradePwd;
        paramBean.qsdm = loginedInfo.choosedQsdm;
        paramBean.fileVersion = version;
        paramBean.sendEvent = 1;
        return paramBean;
    }


    @Override
    public void saveAccount(int requestCode) {
        savaInfo();
    }

    private void savaInfo() {
        mQlApp.isHKTradeLogin = true;
        mQlApp.qsTradeFile = tradeFile;
        hasLogined = false;
        // Moves the tapped entry to the front, e.g. [A,B,C] with position 2 becomes [C,A,B]. After
        // it is saved, initAccountInfo reads the list again and labels C.
        LoginedAccountInfo temp = accountInfoList.get(position);
        accountInfoList.remove(position);
        accountInfoList.add(0, temp);
        mQlApp.spUtils.putString("logined_account_info", new Gson().toJson(accountInfoList));
        SaveLoginInfoUtil.savaCurentInfo(mQlApp, loginedInfo.strUser, loginedInfo.choosedQsdm);
        initAccountInfo();
        LoginSendEventUtil.LoginSendEvent(1);
    }

    public void disMissDialogs() {
        if (dialog != null) dialog.dismissDialog();
        if (ipoChoosePop != null && ipoChoosePop.isShowing()) ipoChoosePop.dismiss();
    }
    public void cancleVerifyDialog() {
        if (loginManger != null) {
            loginManger.cancleVerifyDialog();
        }
    }

    /**
     * Other request codes are ignored, so only a switch started by login() is saved.
     */
    public void saveInfo(int requestCode) {
        if (requestCode == ISFORCECHANGE) {
            savaInfo();
        }
    }

    public void setTypeChangeListener(IPOTypeChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Fired when the selected subscription type changes through the popup or a cash-only reset.
     */
    public interface IPOTypeChangeListener {
        void ipoTypeChanged();
    }
}
