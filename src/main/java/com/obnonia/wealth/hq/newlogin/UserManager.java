/*
 * Keeps the current user's login flags, account and profile values in one process-wide instance,
 * plus a replaceable state object to which opening certain screens is delegated. Setters return
 * the instance so calls can be chained. Two flags are kept apart: loginStatus records the
 * market-data login result, while isHqUserLogin also requires a non-empty account.
 */
package com.obnonia.wealth.hq.newlogin;

import android.content.Context;
import android.text.TextUtils;

import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.hq.bean.UserInfo;
import com.obnonia.wealth.hq.login.LoginManager;
import com.obnonia.wealth.hq.login.UserInfoUtils;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.utils.QLSpUtils;

public class UserManager {
    private static UserManager mInstance = null;
    private boolean loginStatus = false; //是否登录（行情登录）
    //行情信息
    private boolean isHqUserLogin = false;
    private String permissionsListStr;//行情当前权限
    //user信息
    private String nickName;
    private String headImgUrl;
    private String ql18User;
    private String userName; //用户手机号
    private String userPwd;
    /**
     * Starts as LogoutState; setUserState swaps it, changing what enterUs and enterWarning do.
     */
    private IUserState userState = new LogoutState();

    private UserManager() {
    }

    public static UserManager getInstance() {
        if (mInstance == null) {
            mInstance = new UserManager();
        }
        return mInstance;
    }

    /**
     * 行情用户状态判断
     */
    public boolean isHqUserLogin() {
        return isHqUserLogin;
    }

    /**
     * 设置行情用户登录信息
     */
    public UserManager hqUserLoginStatus(UserInfo userInfo) {
        // True only with a non-null userInfo, a phone and a stored account; for example, a phone
        // with an empty ql18User gives false. The two save calls run whatever userInfo is, null
        // included.
        this.isHqUserLogin = userInfo != null && !TextUtils.isEmpty(userInfo.phone) && !TextUtils.isEmpty(ql18User);
        LoginManager.getInstance().setUserLoginStatus(this.isHqUserLogin);
        UserInfoUtils.saveHistoryUserList(userInfo);
        UserInfoUtils.saveUserInfo(userInfo);
        if (userInfo != null) {
            userName = userInfo.phone;
            userPwd = userInfo.password;
        }
        // Returns the field rather than this; both are the same object, since only getInstance
        // calls the private constructor.
        return mInstance;
    }

    /**
     * 用户登录状态标志位
     */
    public boolean isLogin() {
        return loginStatus;
    }

    /**
     * 用户登录标志位
     */
    public UserManager loingStatus(boolean successful) {
        this.loginStatus = successful;
        return mInstance;
    }

    /**
     * 设置permissionsListStr
     */
    public UserManager permissionsListStr(String list) {
        this.permissionsListStr = list;
        return mInstance;
    }

    /**
     * 用于获取用户的权限
     */
    public String getPermissionsListStr() {
        return TextUtils.isEmpty(permissionsListStr) ? "" : permissionsListStr;
    }

    /**
     * 设置nickname
     */
    public UserManager nickName(String nickName) {
        this.nickName = nickName;
        return mInstance;
    }


    /**
     * 用于获取用户昵称
     */
    public String getNickName() {
        return nickName;
    }


    /**
     * 设置头像
     */
    public UserManager headImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
        return mInstance;
    }

    /**
     * 获取用户头像
     */
    public String getHeadImgUrl() {
        return headImgUrl;
    }


    /**
     * 设置user账号
     */
    public UserManager ql18User(String userAt) {
        this.ql18User = userAt;
        // Setting the account alone also sets isHqUserLogin, without the phone check that
        // hqUserLoginStatus makes.
        this.isHqUserLogin = !TextUtils.isEmpty(ql18User);
        return mInstance;
    }

    /**
     * 获取user账号
     */
    public String getQl18User() {
        // In securities warning mode the stored self-code account is returned instead of the
        // field, so a value set through ql18User() is not what callers read.
        if (QlgHqApp.getInstance().isSupportSecuritiesWarning) {
            return QLSpUtils.getInstance().getString("qs_self_code_account");
        } else {
            // Returns an empty string rather than null when no account is set.
            return TextUtils.isEmpty(ql18User) ? "" : ql18User;
        }
    }

    /**
     * 设置用户手机号
     */
    public UserManager userName(String userName) {
        this.userName = userName;
        return mInstance;
    }

    /**
     * 用于获取用户的手机号信息
     */
    public String getUserName() {
        return userName;
    }

    /**
     * 用户密码
     */
    public String getUserPwd() {
        return userPwd;
    }

    /**
     * 清除用户信息
     */
    public void clearUserInfo() {
        // Resets only the account, phone and hq flag; loginStatus, profile values and the password
        // are kept, and a new UserInfo is saved over the stored one.
        this.ql18User = "";
        this.userName = "";
        this.isHqUserLogin = false;
        UserInfo info = new UserInfo();
        UserInfoUtils.saveUserInfo(info);
    }

    public void setUserState(IUserState state) {
        userState = state;
    }

    public void enterUs(Context context) {
        userState.enterUs(context);
    }

    public void enterWarning(Context context, StockInfo info) {
        userState.enterWarning(context, info);
    }
}
