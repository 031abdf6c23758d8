/*
 * Plain parameter holder: strings default to empty, osCode to 5, and qsdm to 0.
 */
package com.obnonia.wealth.hq.bean;

/**
 * [144,1] 手机注册 / [144,2] 取回密码 参数
 */
public class PhoneRegisterBean {
    public String softVersion = "";
    public String phoneType = "";
    public String phone = "";
    public int osCode = 5;      //Android
    public String deviceid = "";
    public int qsdm;
}
