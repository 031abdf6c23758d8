/*
 * Single query that lets a caller ask whether the entered code field is empty.
 */
package com.obnonia.hktrade.trade.view;

/**
 * 获取验证码统一接口
 */
public interface ITradeCodeInputView {

    boolean isCodeEmpty();
}
