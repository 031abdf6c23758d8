/*
 * Stores login credentials in secure preferences and keeps a most-recent-first history of account
 * names in a preference array. saveUserInfo overwrites the credentials used for automatic login.
 * saveHistoryUserList and delHistoryUserList each read the whole list, change it and write it
 * back.
 */
package com.obnonia.wealth.hq.login;

import android.text.TextUtils;

import com.obnonia.wealth.hq.bean.UserInfo;
import com.obnonia.wealth.manager.SecurePrefManager;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.utils.QLSpUtils;

import java.util.List;

public class UserInfoUtils {
    private static final String TAG = "UserInfoUtils";
    
    /**
     * 保存当前的用户信息，为用户自动登录使用 指登录账号密码
     *
     * @param userInfo
     */
    public static void saveUserInfo(UserInfo userInfo) {
        // Null is treated as an empty UserInfo, so the saved username and password are overwritten
        // with its fields.
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        SecurePrefManager.getInstance().putString("username", userInfo.phone);
        SecurePrefManager.getInstance().putString("userpwd", userInfo.password);
    }
    
    /**
     * 保存历史登录用户列表 相同账号只保留一个，最近登录的放在最前
     *
     * @param userInfo
     */
    public static void saveHistoryUserList(UserInfo userInfo) {
        if (userInfo == null || TextUtils.isEmpty(userInfo.phone)) {
            return;
        }
        QlgLog.i(TAG, "login user:" + userInfo.phone);
        List<String> userList = QLSpUtils.getInstance().getArray("userlist");
        // Removes at most one earlier copy of the name, then puts it first. Example: saving b into
        // [a, b, c] gives [b, a, c].
        for (int i = 0, size = userList.size(); i < size; i++) {
            String userName = userList.get(i);
            QlgLog.i(TAG, "history user:" + userName);
            if (TextUtils.equals(userName, userInfo.phone)) {
                // The break right after removal matters: size was captured before the loop, and
                // continuing would index past the shortened list.
                userList.remove(userName);
                break;
            }
        }
        userList.add(0, userInfo.phone);
        // For names containing QQ, WX or WB, the password is also stored with the name itself as
        // the key.
        if (userInfo.phone.contains("QQ") || userInfo.phone.contains("WX") || userInfo.phone.contains("WB")) {
            SecurePrefManager.getInstance().putString(userInfo.phone, userInfo.password);
        }
        QlgLog.i(TAG, "user list:" + userList.size());
        QLSpUtils.getInstance().putArray(userList, "userlist");
    }
    
    /**
     * 删除相应的登陆记录
     */
    public static void delHistoryUserList(int position) {
        List<String> userList = QLSpUtils.getInstance().getArray("userlist");
        // position must be a valid index into the stored list; removal is by index, not by name.
        userList.remove(position);
        QlgLog.i(TAG, "del user list:" + userList.size());
        QLSpUtils.getInstance().putArray(userList, "userlist");
    }
}
