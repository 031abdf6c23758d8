/*
 * Holds the logged-in account's data as public fields grouped into nested classes: BasicInfo for
 * login and profile values, a list of StockHolderInfo entries plus one remembered selection, and
 * an OFAccountInfo. The constructor creates every group, so callers can write fields straight away
 * without null checks. SetAccountInfo then fills BasicInfo and a fresh OFAccountInfo by reading
 * numbered fields from an MDBF record. gdzhList and stockHolderInfo are not filled by
 * SetAccountInfo.
 */
package com.obnonia.hktrade.trade.bean;

import android.text.TextUtils;

import com.obnonia.hktrade.app.QLHKMobileApp;
import com.obnonia.net.MDBF;

import java.util.ArrayList;
import java.util.List;

public class AccountInfo {

    /**
     * Non-static inner class, so a BasicInfo can only be created through an enclosing AccountInfo
     * instance, as the constructor below does.
     */
    public class BasicInfo {
        public String ZJZH; // 资金账户
        public String ZJZH_JYTZ; //交易台指令账户
        public int accountType;
        public int safeType;
        public String NAME; // 客户名称
        public String IDCARD; // 身份证号码
        public String YYBDM; // 营业部代码
        public String PassWord; // 交易密码
        public String DLPassWord; // 登录密码
        public String CommandPassWord; // 交易台指令密码
        public String Address; // 联系地址
        public String PostCode; // 邮政编码
        public String Phone; // 联系电话
        public String Mobile; // 手机号码
        public String EMail; // 电子邮件
        public int ChangeOption;
        public int NeedTradePassword;
        public int FirstLogin;
        public String FirstLoginMsg;
        public String Trade_Date; // 从接口获取最新的交易日期
        public String lastDate;
        public String lastTime;
        public String lastIP;
        public String lastMAC;
        public String loginType;
        public String LoginIndex;
        public String PwdChangeDate;
        public String RemainDate; // 剩余密码天数
        public String RemainDateTip; // 密码过期提示消息
        public int VerificationType;
        public String ql2FAClient = "0"; // 是否使用内置动态口令
        public String FA_TwoFactorMode; // 用于控制是否使用双因子认证
        public String FA_SwtockenAct;    // 用于标识使用填充因子还是时间因子(0 为未激活,1 为填充因子方式,2 为时间因子方式)
        public String FA_SwtockenActExpDate;    // 填充因子激活有效日期,用户可能多次激活，可以能多个生效时间段,日期之间用”,”分隔
        public String FA_SwtockenActDate;    // 填充因字激活日期,用户可能多次激活，可以能多个激活日期,日期之间用”,”分见
        public String FA_CurrentDate;
    }

    /**
     * Its strings start null and its ints start 0 until a caller sets them; nothing in this class
     * fills them.
     */
    public class StockHolderInfo {
        public String gdzh; // 股东代码
        public String gdzhmc; // 股东名称
        public int hbdm; // 货币代码
        public int jysc; // 交易市场
        public int gdsc; // 股东市场
    }

    public class OFAccountInfo { // TA账户信息
        public String OFAccount; // TA账户
        public String TACode; // TA注册代码
        public String TAName; // TA名称
        public String name; // 客户名称
        public int certType; // 证件类型
        public String certCode; // 证件号码
        public int sex; // 性别
        public String address; // 地址
        public String postCode; // 邮编
        public String email; // 邮箱
        public String phone; // 联系电话
        public String headphone; // 手机编码

        /**
         * Every String field starts as an empty string rather than null, and certType and sex
         * start at 0. SetAccountInfo never sets TACode, TAName, certType or sex, so they keep
         * these defaults.
         */
        public OFAccountInfo() {
            OFAccount = new String();
            TACode = new String();
            TAName = new String();
            name = new String();
            certType = 0;
            certCode = new String();
            sex = 0;
            address = new String();
            postCode = new String();
            email = new String();
            phone = new String();
            headphone = new String();
        }
    }

    public BasicInfo mBasicInfo;
    /**
     * Starts empty and stays empty here; SetAccountInfo does not add entries.
     */
    public List<StockHolderInfo> gdzhList; // 股东代码列表
    public AccountInfo.OFAccountInfo ofAccountInfo; // TA账户信息

    public StockHolderInfo stockHolderInfo; // 上次选择的股东代码

    /**
     * After construction all four members are non-null, so code that reads or writes their fields
     * never meets a null group.
     */
    public AccountInfo() {
        mBasicInfo = new BasicInfo();
        gdzhList = new ArrayList<StockHolderInfo>();
        ofAccountInfo = new OFAccountInfo();
        stockHolderInfo = new StockHolderInfo();
    }

    /**
     * Copies fields of the record into mBasicInfo by fixed field number, then replaces
     * ofAccountInfo with a newly built object. Calling it again overwrites the same fields; fields
     * it does not set keep their earlier values.
     */
    public void SetAccountInfo(MDBF entity) {
        entity.GotoFirst();
        // ZJZH is only replaced when field 1 is non-empty, so an account set by an earlier call
        // survives a record whose field 1 is blank or missing.
        if (!TextUtils.isEmpty(entity.GetFieldValueString(1))) {
            mBasicInfo.ZJZH = entity.GetFieldValueString(1);
        } // 资金账号
        mBasicInfo.NAME = entity.GetFieldValueString(23); // 客户名称
        mBasicInfo.YYBDM = entity.GetFieldValueString(4); // 营业部代码
        mBasicInfo.NeedTradePassword = entity.GetFieldValueINT(34);
        mBasicInfo.FirstLogin = entity.GetFieldValueINT(35);
        mBasicInfo.FirstLoginMsg = entity.GetFieldValueString(50);
        mBasicInfo.Trade_Date = entity.GetFieldValueString(21); // 交易日期

        mBasicInfo.lastDate = entity.GetFieldValueString(56);
        mBasicInfo.lastTime = entity.GetFieldValueString(59);
        mBasicInfo.lastIP = entity.GetFieldValueString(57);
        mBasicInfo.lastMAC = entity.GetFieldValueString(58);
        mBasicInfo.loginType = entity.GetFieldValueString(86);
        mBasicInfo.VerificationType = entity.GetFieldValueINT(86);

        // The FA_ fields are read only when the app's qsdm equals 108; for any other value they
        // keep their previous contents, which is null on a fresh AccountInfo.
        if (QLHKMobileApp.getInstance().qsdm == 108) {
            // FA相关信息
            mBasicInfo.FA_TwoFactorMode = entity.GetFieldValueString(90);
            mBasicInfo.FA_SwtockenAct = entity.GetFieldValueString(92);
            mBasicInfo.FA_SwtockenActExpDate = entity.GetFieldValueString(94);
            mBasicInfo.FA_SwtockenActDate = entity.GetFieldValueString(93);
            mBasicInfo.FA_CurrentDate = entity.GetFieldValueString(95);
        }
        mBasicInfo.LoginIndex = entity.GetFieldValueString(89);
        mBasicInfo.PwdChangeDate = entity.GetFieldValueString(96);
        mBasicInfo.RemainDate = entity.GetFieldValueString(97);
        mBasicInfo.RemainDateTip = entity.GetFieldValueString(98);
        mBasicInfo.ChangeOption = entity.GetFieldValueINT(99);

        // Overwrites the "0" default of ql2FAClient with whatever field 61 holds, including an
        // empty value.
        mBasicInfo.ql2FAClient = entity.GetFieldValueString(61);

        // A new object is built and swapped in at the end, so each call discards the previous TA
        // data instead of merging into it.
        OFAccountInfo ell = new OFAccountInfo(); // TA账户信息
        // Takes ZJZH after the check above, so with a blank field 1 this reuses the account from
        // an earlier call, or null if there was none.
        ell.OFAccount = mBasicInfo.ZJZH; // 资金账户
        ell.name = entity.GetFieldValueString(23); // 客户名称
        ell.certCode = entity.GetFieldValueString(28); // 证件号码
        ell.address = entity.GetFieldValueString(29); // 联系地址
        ell.postCode = entity.GetFieldValueString(30); // 邮政编码
        ell.email = entity.GetFieldValueString(31); // 电子邮件
        ell.phone = entity.GetFieldValueString(32); // 联系电话
        ell.headphone = entity.GetFieldValueString(33); // 手机号码
        ofAccountInfo = ell;
    }
}
