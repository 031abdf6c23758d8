/*
 * Single callback that hands the view the list of stored logged-in account records.
 */
package com.obnonia.hktrade.trade.view;

import com.obnonia.hktrade.trade.bean.LoginedAccountInfo;

import java.util.List;

/**
 * 初始化本地登录数据回调
 */
public interface IIsLoginedView {

    void initLoginedAccount(List<LoginedAccountInfo> listInfo);
}
