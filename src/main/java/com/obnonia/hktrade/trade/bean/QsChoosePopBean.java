package com.obnonia.hktrade.trade.bean;

/**
 * Posted when an account was added from the broker choice, which then closes itself.
 */
public class QsChoosePopBean {
}
