/*
 * View contract that delivers a VerifyInfo on success or a message on error.
 */
package com.obnonia.hktrade.trade.view;

import com.obnonia.hktrade.trade.bean.VerifyInfo;

public interface ITrade2911View {

    void show2911SucessInfo(VerifyInfo verifyInfo);

    void show2911Error(String msg);
}
