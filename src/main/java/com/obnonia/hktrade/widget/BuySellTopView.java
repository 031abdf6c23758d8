/*
 * A header bar for the buy/sell screen that shows the current quote type and a shortened
 * broker-plus-account label, and lets the user switch either one. setQuotationinfo loads the quote
 * types from a QuotationInfo and picks the current one; setchangeOrderQuoType and the popup choice
 * can replace it, and each passes the result to QuotationSwitchListener.quoSwitch. Tapping the
 * account row opens AccountChoiceDialog. An account already found in mQlApp.loginedInfos is logged
 * in again through TradeLoginManger, and when that finishes (saveAccount, or saveInfo with
 * ISFORCECHANGE) the account moves to the front of the saved list. Any other account opens
 * HKTradeLoginActivity. The account dialog does nothing until initAccountInfoAndMarkets has filled
 * accountInfoList.
 */
package com.obnonia.hktrade.widget;

import android.content.Context;
import android.content.Intent;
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
import com.obnonia.hktrade.common.utils.DateUtil;
import com.obnonia.hktrade.common.utils.JsonParseUtil;
import com.obnonia.hktrade.common.utils.LoginSendEventUtil;
import com.obnonia.hktrade.common.utils.SaveLoginInfoUtil;
import com.obnonia.hktrade.trade.bean.LoginedAccountInfo;
import com.obnonia.hktrade.trade.bean.LoginedInfo;
import com.obnonia.hktrade.trade.bean.QuotationInfo;
import com.obnonia.hktrade.trade.bean.SubType;
import com.obnonia.hktrade.trade.bean.TradeLoginBean;
import com.obnonia.hktrade.trade.login.activity.HKTradeLoginActivity;
import com.obnonia.hktrade.trade.login.manager.TradeLoginManger;
import com.obnonia.hktrade.widget.autotv.AutofitTextView;
import com.gallenor.base.utils.ScreenUtils;
import com.gallenor.hktrade.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 买卖界面 头部 信息
 */
public class BuySellTopView extends LinearLayout implements View.OnClickListener, TradeLoginManger.SavaInfoListener {
    /**
     * Request ID handed to TradeLoginManger for account switches; saveInfo reacts only to a login
     * that finishes with this ID.
     */
    private static final int ISFORCECHANGE = 66;
    private QuotationSwitchListener listener;
    //盘别
    private RelativeLayout rlPb; //盘别的按钮
    private TextView tvPbTitle;// 盘别标题
    private AutofitTextView tvPb;// 盘别的名称
    private TextView tvAccount;// 账号

    //提示按钮
    private ImageView ivHint;// 提示按钮

    private ImageView ivPb;//盘别 箭头
    private ImageView ivAccount;//账号 箭头

    //账号
    private LinearLayout llAccount;

    private Context mContext = null;
    //弹出市场窗口
    private CommonPopWindow quoChoosewindow;
    //提示框
    private TradeHintDialog noTitleDialog;
    // 选择账号
    private AccountChoiceDialog dialog;

    //QLHKMobileApp 数据中心
    private QLHKMobileApp mQlApp;
    //当前的报价类型
    private QuotationInfo quotationInfo;
    //当前的盘口市场
    private SubType curQuoType;
    //所有的盘口信息列表
    private List<SubType> quoTypes = new ArrayList<>();
    // 判断是否第一次请求
    private boolean isFirstLoad = true;
    //已登录账号列表
    private List<LoginedAccountInfo> accountInfoList;

    /**
     * Market from the previous setQuotationinfo call. The starting value -1 is neither 0 nor 9, so
     * the first call for market 0 or 9 picks a default quote type.
     */
    private int lastMarket = -1;


    //登录管理
    private TradeLoginManger loginManger;
    // 证券公司名称
    private String qsName;
    // 证券公司图标
    private String qsIcon;
    //证券公司电话
    private String telPhone;
    //版本
    private String version;

    /**
     * These fields and position are set when an already-logged-in account is picked in the dialog,
     * then read later by login(), getLoginParams() and savaInfo().
     */
    private String cfgFileName;
    private String tradeFile;
    private boolean hasLogined = false;
    private int position;
    private LoginedInfo loginedInfo = null;

    /**
     * Gates the quote-type popup. It is cleared when only one type exists, for the two
     * limit-status codes, and in change-order mode.
     */
    private boolean pbClickable = true;

    /**
     * Gates the account dialog; cleared only by change-order mode.
     */
    private boolean clickable = true;

    //isChangeOrder 是否是改单界面
    private boolean isChangeOrder = false;


    public BuySellTopView(Context context) {
        this(context, null);
    }

    /**
     * initView must run before initListener, because the listeners attach to views that initView
     * looks up.
     */
    public BuySellTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
        initListener();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        this.setOrientation(VERTICAL);
        mQlApp = QLHKMobileApp.getInstance();
        LayoutInflater.from(mContext).inflate(R.layout.ql_view_buy_sell_top, this, true);
        rlPb = (RelativeLayout) findViewById(R.id.rl_pb);
        tvPbTitle = (TextView) findViewById(R.id.tv_pb_title);
        tvPb = (AutofitTextView) findViewById(R.id.tv_pb);
        ivPb = (ImageView) findViewById(R.id.iv_pb);

        ivHint = (ImageView) findViewById(R.id.iv_hint);
        //账号
        llAccount = (LinearLayout) findViewById(R.id.ll_account);
        tvAccount = (TextView) findViewById(R.id.tv_account);
        ivAccount = (ImageView) findViewById(R.id.iv_account);

        // Icons follow the skin active at construction; a later skin change does not update them
        // here.
        boolean isDefaultSkin = SkinManager.getInstance().isDefaultSkin();
        ivHint.setImageResource(isDefaultSkin ? R.mipmap.question_icon : R.mipmap.question_icon_night);
        ivPb.setImageResource(isDefaultSkin ? R.mipmap.down_icon_small : R.mipmap.down_icon_small_night);
        ivAccount.setImageResource(isDefaultSkin ? R.mipmap.down_icon_small : R.mipmap.down_icon_small_night);
    }

    /**
     * 初始化匹配账号和市场
     */
    public void initAccountInfoAndMarkets() {
        // The saved list is JSON under "logined_account_info". If parsing throws, accountInfoList
        // keeps its earlier value; on the first call that is null and is replaced by an empty list
        // just below.
        String accountInfo = mQlApp.spUtils.getString("logined_account_info");
        Gson gson = new Gson();
        try {
            accountInfoList = gson.fromJson(accountInfo, new TypeToken<List<LoginedAccountInfo>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        if (accountInfoList == null) {
            accountInfoList = new ArrayList<>();
        }

        // Broker name, icon, phone and version come from the config file named by
        // mQlApp.qsTradeFile, so savaInfo sets that field before it calls this method.
        JsonParseUtil util = new JsonParseUtil(mContext, mQlApp.qsTradeFile);
        qsName = util.ReadString("stockjobber_info", "name", "");
        qsIcon = util.ReadString("stockjobber_info", "icon", "");
        telPhone = util.ReadString("stockjobber_info", "showservice_tel", "");
        version = util.ReadString("stockjobber_nomal", "ver", "20150215.01"); //证券版本号
        String msg;

        // The account number shown comes from the sub-account info when one exists, otherwise from
        // the first saved account.
        if (mQlApp.hasChildAccount) {
            msg = mQlApp.newsAccountInfo.mBasicInfo.ZJZH;
        } else {
            msg = getUserAccount();
        }

        // The broker name is cut to its first six characters. For name "ABCDEFGH" and account
        // "12345678", offset is 2 and the label is "ABCDEF**5678". Accounts of four characters or
        // fewer are shown whole, with "**" only when the name was cut: "AB" with "123" gives
        // "AB123".
        if (msg.length() > 4) {
            int len = msg.length();
            String result = msg.substring(len - 4, len);
            if (qsName.length() <= 6) {
                tvAccount.setText(qsName + "**" + result);
            } else {
                int offset = qsName.length() - 6;
                tvAccount.setText(qsName.substring(0, qsName.length() - offset) + "**" + result);
            }
        } else {
            if (qsName.length() <= 6) {
                tvAccount.setText(qsName + msg);
            } else {
                int offset = qsName.length() - 6;
                tvAccount.setText(qsName.substring(0, qsName.length() - offset) + "**" + msg);
            }
        }
    }


    /**
     * 返回证券公司名字
     *
     * @return 证券公司
     */
    public String getQsName() {
        return qsName;
    }

    /**
     * 返回证券公司图标
     *
     * @return 证券公司图标
     */
    public String getQsIcon() {
        return qsIcon;
    }

    /**
     * 获取第一个已登录账号
     *
     * @return 账号，没有则为空串
     */
    public String getUserAccount() {
        // Returns "" when the list is empty or has not been loaded yet.
        if (accountInfoList != null && accountInfoList.size() != 0) {
            return accountInfoList.get(0).account;
        }
        return "";
    }

    /**
     * 设置报价类型
     *
     * @param obj    报价类型
     * @param market 交易市场
     */
    public void setQuotationinfo(QuotationInfo obj, int market, String limitStatus) {
        if (obj == null) {
            return;
        }

        // For these two limit-status codes the view shows a fixed label and a fixed SubType and
        // disables the popup. It returns before quotationInfo, quoTypes and lastMarket are
        // updated.
        if (limitStatus.equals("nt011") || limitStatus.equals("nt012")) {
            pbClickable = false;
            tvPbTitle.setVisibility(GONE);
            ivPb.setVisibility(GONE);
            ivHint.setVisibility(GONE);
            tvPb.setText("暗盘交易(16:15~18:30)");
            curQuoType = new SubType("限价盘", 7);
            if (listener != null) {
                listener.quoSwitch(curQuoType);
            }
            return;
        }

        this.quotationInfo = obj;
        tvPbTitle.setText(quotationInfo.quotationTitle);
        tvPbTitle.setVisibility(VISIBLE);
        ivHint.setVisibility(VISIBLE);

        // The list is copied into this view's own list, which the popup and setchangeOrderQuoType
        // read.
        this.quoTypes.clear();
        this.quoTypes.addAll(obj.quotationTypes);

        // In change-order mode curQuoType is kept as it is; setchangeOrderQuoType chooses the
        // type.
        if (isChangeOrder) {
            ivPb.setVisibility(View.INVISIBLE);
        } else if (quoTypes.size() == 1) { // 若只有一个盘口-》 则不可切换
            pbClickable = false;
            curQuoType = quoTypes.get(0);
            tvPb.setText(curQuoType.name);
            ivPb.setVisibility(View.INVISIBLE);
            isFirstLoad = false;
        } else if (quoTypes.size() > 1 && (market == 0 || market == 9)) {
            pbClickable = true;
            if (this.lastMarket != 0 && this.lastMarket != 9) {
                curQuoType = null;
                if (DateUtil.getCurrentTimeMiss()) {
                    for (SubType info : quoTypes) {
                        if (info.id == 2) {
                            curQuoType = info;
                        }
                    }
                } else {
                    for (SubType info : quoTypes) {
                        if (info.id == 3) {
                            curQuoType = info;
                        }
                    }
                }
            }

            // Used when no entry had the wanted id, or when the earlier pick was already null.
            if (curQuoType == null) {
                curQuoType = quoTypes.get(0);
            }

            tvPb.setText(curQuoType.name);

            ivPb.setVisibility(View.VISIBLE);
            // The AutofitTextView precision is applied as the text size only once, on the first
            // load through this branch.
            if (isFirstLoad) {
                isFirstLoad = false;
                float precision = tvPb.getPrecision();
                tvPb.setTextSize(precision);
            }
        }

        // When there are several types and the market is neither 0 nor 9, no branch above runs.
        // curQuoType then keeps its previous value, possibly null, and that value is still
        // reported below.
        this.lastMarket = market;

        if (listener != null) {
            listener.quoSwitch(curQuoType);
        }
    }

    /**
     * 获取当前盘口信息
     *
     * @return 盘口信息
     */
    public SubType getCurQuoType() {
        return curQuoType;
    }

    /**
     * 设置SubType
     *
     * @param market  交易市场
     * @param quoByte 盘口表示
     */
    public void setchangeOrderQuoType(int market, String quoByte) {
        // For market 9, quoByte is compared with each type id as a string; for example "3" selects
        // the type with id 3. With no match, or an empty quoByte, curQuoType stays as it was.
        // Other markets take the first type.
        if (quoTypes != null && quoTypes.size() > 0) {
            if (market == 9) {
                if (!TextUtils.isEmpty(quoByte)) {
                    for (SubType type : quoTypes) {
                        if (quoByte.equals(String.valueOf(type.id))) {
                            curQuoType = type;
                            tvPb.setText(curQuoType.name);
                            isFirstLoad = false;
                        }
                    }
                }

            } else {
                curQuoType = quoTypes.get(0);
                tvPb.setText(curQuoType.name);
                isFirstLoad = false;
            }
        }

        if (listener != null) {
            listener.quoSwitch(curQuoType);
        }
    }

    /**
     * 是否改单进入调用
     *
     * @param isChangeOrder 是否是改单界面
     */
    public void setIvHIntVisiable(boolean isChangeOrder) {
        // Change-order mode hides the account arrow and disables both the popup and the account
        // dialog.
        this.isChangeOrder = isChangeOrder;
        pbClickable = !isChangeOrder;
        clickable = !isChangeOrder;
        ivAccount.setVisibility(isChangeOrder ? GONE : VISIBLE);
    }

    /**
     * 初始化监听器
     */
    private void initListener() {
        rlPb.setOnClickListener(this);
        ivHint.setOnClickListener(this);
        llAccount.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_pb) {//盘别
            if (pbClickable) {
                showPopWindow();
            }
        } else if (id == R.id.iv_hint) {//显示盘别说明
            // The hint icon opens a dialog only when the current QuotationInfo has a description.
            if (quotationInfo == null || TextUtils.isEmpty(quotationInfo.quotationDes)) {
                return;
            }
            showDialog(quotationInfo.quotationDes);
        } else if (id == R.id.ll_account) { // 当前账号
            if (clickable) {
                showAccountChoiceDialog();
            }
        }
    }

    /**
     * 展示报价类型
     */
    private void showPopWindow() {

        // The popup needs a current type to highlight, so it stays closed until one has been
        // chosen.
        if (curQuoType == null) {
            return;
        }

        // A new popup a third of the screen wide is built on each tap. It is filled from quoTypes
        // and highlights curQuoType.
        int w = ScreenUtils.getScreenWidth(mContext);
        quoChoosewindow = new CommonPopWindow(mContext, w / 3, new CommonPopWindow.OnSingleChoiceItemClickListener() {

            @Override
            public void onSingleClick(SubType item) {
                curQuoType = item;
                tvPb.setText(item.name);

                if (listener != null) {
                    listener.quoSwitch(curQuoType);
                }
            }
        });

        quoChoosewindow.updateMarketDatas(quoTypes, curQuoType);
        quoChoosewindow.showPopupWindow(rlPb);
    }

    /**
     * 弹出提示dialog
     *
     * @param des 提示内容
     */
    private void showDialog(String des) {
        // Any hint dialog still showing is closed before a new one opens. Exceptions from creating
        // or showing the dialog are swallowed.
        try {
            if (noTitleDialog != null && noTitleDialog.isShowing()) {
                noTitleDialog.cancel();
                noTitleDialog.dismiss();
                noTitleDialog = null;
            }
            noTitleDialog = new TradeHintDialog(mContext, des, "", "关闭", false, null);
            noTitleDialog.show();
        } catch (Exception e) {

        }
    }

    /**
     * 切换账号
     */
    private void showAccountChoiceDialog() {

        if (accountInfoList == null || accountInfoList.size() == 0) {
            return;
        }

        // The previous account dialog is closed so that only one is ever kept in the field.
        if (dialog != null) {
            dialog.dismissDialog();
        }
        dialog = new AccountChoiceDialog(mContext, true);
        // The first entry is marked as current, because savaInfo keeps the active account at index
        // 0.
        dialog.builder().setAccountItems(accountInfoList, accountInfoList.get(0).account);
        dialog.setOnLoginedClickListener(new AccountChoiceDialog.OnLoginedClickListener() {
            @Override
            public void onClickItem(int position, LoginedAccountInfo accountInfo) {
                // Stores the tapped index so savaInfo can move that entry to the front once the
                // login succeeds.
                BuySellTopView.this.position = position;
                hasLogined = false;
                //判断是否登陆已登陆
                for (LoginedInfo info : mQlApp.loginedInfos) {
                    // An account counts as logged in only when both the user and the broker code
                    // match. hasLogined is reset before each check.
                    if (info.strUser.equals(accountInfo.account) && info.choosedQsdm == accountInfo.qsdm) {
                        tradeFile = accountInfo.tradeSerName;
                        cfgFileName = accountInfo.cfgFileName;
                        hasLogined = true;
                        loginedInfo = info;
                        break;
                    }
                }

                // switchAccount is called before the login starts, so the listener hears of the
                // switch even if the login later fails.
                if (hasLogined) {
                    //切换账号
                    if (listener != null) {
                        listener.switchAccount();
                    }
                    login();
                } else {
                    Intent intent = new Intent(mContext, HKTradeLoginActivity.class);
                    intent.putExtra("title_type", 2);
                    intent.putExtra("needsend", 1);
                    intent.putExtra("user_account", accountInfo.account);
                    intent.putExtra("cfgfile", accountInfo.cfgFileName);
                    intent.putExtra("tradefile", accountInfo.tradeSerName);
                    mContext.startActivity(intent);
                }
            }

            @Override
            public void onClickAddView() {
                // Adding an account needs a nonzero mQlApp.qsdm. The trade file name is built from
                // it, for example qsdm 5 gives "trade_server5.json".
                if (mQlApp.qsdm != 0) {
                    Intent intent = new Intent(mContext, HKTradeLoginActivity.class);
                    intent.putExtra("title_type", 1);
                    intent.putExtra("cfgfile", "");
                    intent.putExtra("needsend", 1);
                    intent.putExtra("tradefile", "trade_server" + mQlApp.qsdm + ".json");
                    mContext.startActivity(intent);
                }
            }
        });

        dialog.show();
    }

    private void login() {
        // The logged-in flag is cleared for the time of the switch; savaInfo sets it again after
        // success.
        mQlApp.isHKTradeLogin = false;
        loginManger = TradeLoginManger.getInstance();
        loginManger.setParameters(mContext, getLoginParams(), cfgFileName, "",
                "", ISFORCECHANGE, "切换中...", this);
        loginManger.login();
    }

    /**
     * Credentials come from loginedInfo, so this runs only after onClickItem has found a logged-in
     * match.
     */
    private TradeLoginBean getLoginParams() {
        TradeLoginBean params = new TradeLoginBean();
        params.account = loginedInfo.strUser;
        params.loginPwd = loginedInfo.loginPwd;
        params.tradePwd = loginedInfo.tradePwd;
        params.qsdm = loginedInfo.choosedQsdm;
        params.fileVersion = version;
        params.sendEvent = 1;
        return params;
    }

    /**
     * The account number is not used; completion goes straight to savaInfo.
     */
    @Override
    public void saveAccount(int accountNumber) {
        savaInfo();
    }

    private void savaInfo() {
        mQlApp.isHKTradeLogin = true;
        mQlApp.qsTradeFile = tradeFile;
        hasLogined = false;
        //将选中的账号移到列表首位并保存
        {
            // Moves the chosen entry to the front: [A, B, C] with position 2 becomes [C, A, B]. It
            // is then saved, and the label is rebuilt, so getUserAccount now returns C's account.
            LoginedAccountInfo info = accountInfoList.get(position);
            accountInfoList.remove(position);
            accountInfoList.add(0, info);
            mQlApp.spUtils.putString("logined_account_info", new Gson().toJson(accountInfoList));
            SaveLoginInfoUtil.savaCurentInfo(mQlApp, loginedInfo.strUser, loginedInfo.choosedQsdm);
            initAccountInfoAndMarkets();
            LoginSendEventUtil.LoginSendEvent(1);
        }
    }

    /**
     * 关闭所有的弹出窗
     */
    public void disMissDialogs() {
        // Closes the quote popup, the hint dialog and the account dialog, whichever exist.
        if (quoChoosewindow != null && quoChoosewindow.isShowing()) {
            quoChoosewindow.dismiss();
        }

        if (noTitleDialog != null && noTitleDialog.isShowing()) {
            noTitleDialog.dismiss();
        }
        if (dialog != null) {
            dialog.dismissDialog();
        }
    }

    // 登陆完成
    public void saveInfo(int requestID) {
        // Logins started with other request IDs are ignored here.
        if (requestID == ISFORCECHANGE) {
            savaInfo();
        }
    }

    /**
     * Does nothing until login() has fetched the TradeLoginManger instance.
     */
    public void closeProgressDialog() {
        if (loginManger != null) {
            loginManger.cancleVerifyDialog();
            loginManger.closeProgressDialog();
        }
    }

    public void setQuotationSwitchListener(QuotationSwitchListener listener) {
        this.listener = listener;
    }

    //市场切换回调
    public interface QuotationSwitchListener {
        void quoSwitch(SubType subType);

        void switchAccount();
    }
}
