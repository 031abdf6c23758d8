/*
 * Event object carrying a single int, set at construction and read back through getLoginWay.
 */
package com.gallenor.base.resp;

/**
 * 独立参数放于event决定
 */
public class LoginEvent {
    private int loginWay = 0;
    public LoginEvent(int pwd){
        loginWay = pwd;
    }

    /**
     * @return loginWay
     */
    public int getLoginWay() {
        return loginWay;
    }
}
