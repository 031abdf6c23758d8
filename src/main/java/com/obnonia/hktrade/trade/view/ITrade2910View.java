/*
 * View contract that hands back a VerificationUserInfo on success, or an error message when the
 * call does not succeed.
 */
package com.obnonia.hktrade.trade.view;

import com.obnonia.hktrade.trade.bean.VerificationUserInfo;

/**
 * 绑定密保手机回调
 */
public interface ITrade2910View {

    void show2910SucessMsg(VerificationUserInfo verificationUserInfo);

    void show2910ErrorMsg(String msg);
}
