package com.obnonia.wealth.hq.bean;

import com.obnonia.wealth.hq.newlogin.QlghLoginBean;

/**
 * [144,7] 行情登录参数 for the older GlobalNetProcess path; the fields are those of QlghLoginBean.
 */
public class HqLoginBean extends QlghLoginBean {
}
