/*
 * Stores one earlier user in the saved list, logs in as another account, switches to the stored
 * one through the quote login's list of earlier users, and then logs out. After each step the test
 * checks the texts of the 我的 page, and after the switch and the logout also UserManager's
 * permissions. Where the page changes only after a server reply, the test polls with waitFor for
 * up to 10000 ms.
 */
package com.obnonia.wealth.main;

import android.app.Activity;
import android.widget.EditText;

import com.obnonia.wealth.QuoteScreens.FreshApp;
import com.obnonia.wealth.R;
import com.obnonia.wealth.hq.activity.QLHqLoginActivity;
import com.obnonia.wealth.hq.newlogin.UserManager;
import com.obnonia.wealth.hq.utils.HqPermAuth;
import com.gallenor.base.utils.QLSpUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;

import java.util.Collections;

import static com.obnonia.wealth.QuoteScreens.*;
import static org.junit.Assert.assertTrue;

/**
 * 我的 shows the logged-in account; 切换用户 opens the quote login, whose list of earlier
 * users offers the other account, and its login shows on 我的 with its permissions; 退出登录
 * brings back 登录/注册 and the guest login with the guest's permissions.
 */
@RunWith(FreshApp.class)
public class MineAccountTest {

    @Rule
    public final TestRule servers = servers();

    @Test
    public void switchUserFromListThenLogoutToGuest() throws Exception {
        // 13900139000 logged in on this device before
        QLSpUtils.getInstance().putArray(Collections.singletonList("13900139000"), "userlist");
        // The login comes after the user list is saved, so the list already holds the seeded
        // account when the login page reads it.
        Activity main = mainAs("13800138000", "123456");
        tap(main, "我的");
        assertTrue(texts(main).toString(), waitFor(() -> texts(main).contains("张三")
                && texts(main).contains("行情账号:13800138000"), 10000));

        tap(main, "切换用户");
        Activity login = openNext(QLHqLoginActivity.class);
        // iv_user opens the list of earlier users, which must offer both the current account and
        // the seeded one.
        tapId(login, R.id.iv_user);
        assertTrue(texts(login).toString(), texts(login).containsAll(
                java.util.Arrays.asList("13800138000", "13900139000")));
        tap(login, "13900139000");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("654321");
        tapId(login, R.id.btn_login);
        // The login page finishing itself is taken as a successful login; returnTo then resumes
        // main.
        assertTrue(texts(login).toString(), waitFor(login::isFinishing, 10000));
        returnTo(main);
        assertTrue(texts(main).toString(), waitFor(() -> texts(main).contains("李四")
                && texts(main).contains("行情账号:13900139000") && !texts(main).contains("张三"), 10000));
        // After the switch, the account must have the US permission and lack real-time HK; the
        // message prints the full permission string.
        assertTrue(UserManager.getInstance().getPermissionsListStr(),
                HqPermAuth.isHasUsPerm() && !HqPermAuth.isRealTimeHKPerm());

        tap(main, "退出登录");
        // Checked without waiting: logging out must update the page at once.
        assertTrue(texts(main).toString(), texts(main).contains("登录/注册")
                && !texts(main).contains("李四") && !texts(main).contains("退出登录"));
        // The guest's permissions arrive with a later reply, so the string is polled until it
        // equals "31" exactly.
        assertTrue(UserManager.getInstance().getPermissionsListStr(),
                waitFor(() -> "31".equals(UserManager.getInstance().getPermissionsListStr()), 10000));
    }
}
