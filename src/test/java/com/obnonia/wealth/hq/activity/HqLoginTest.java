/*
 * Drives the quote login screen from 我的 against the test servers: a wrong password keeps the
 * screen open with an error text, the right one closes it, and 我的 then shows the nickname and
 * account.
 */
package com.obnonia.wealth.hq.activity;

import android.app.Activity;

import com.obnonia.wealth.QuoteScreens.FreshApp;
import com.obnonia.wealth.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;

import static com.obnonia.wealth.QuoteScreens.*;
import static org.junit.Assert.assertTrue;

/**
 * 我的 > 登录/注册 opens the quote login; the account the cert server knows logs in (cert
 * [144,5], quote [144,7]), the screen closes and 我的 shows the account and its nickname.
 */
@RunWith(FreshApp.class)
public class HqLoginTest {

    /**
     * The servers() rule wraps the test, so the login requests get answers.
     */
    @Rule
    public final TestRule servers = servers();

    @Test
    public void wrongPasswordIsRefusedThenLoginShowsNicknameAndAccount() throws Exception {
        Activity main = main();
        tap(main, "我的");
        tap(main, "登录/注册");
        Activity login = openNext(QLHqLoginActivity.class);
        ((android.widget.EditText) login.findViewById(R.id.et_user)).setText("13800138000");
        ((android.widget.EditText) login.findViewById(R.id.et_pwd)).setText("111111");
        tapId(login, R.id.btn_login);
        // The refusal arrives asynchronously, so the error text is waited for up to 10 s rather
        // than read at once.
        assertTrue(texts(login).toString(), waitFor(() -> texts(login).contains("密码错误，请重新输入"), 10000));
        assertTrue(!login.isFinishing());

        ((android.widget.EditText) login.findViewById(R.id.et_pwd)).setText("123456");
        tapId(login, R.id.btn_login);
        // Success shows as the screen finishing; returnTo then brings the main screen back before
        // its texts are read.
        assertTrue(texts(login).toString(), waitFor(login::isFinishing, 10000));
        returnTo(main);
        assertTrue(texts(main).toString(), waitFor(() -> texts(main).contains("张三")
                && texts(main).contains("行情账号:13800138000"), 10000));
    }
}
