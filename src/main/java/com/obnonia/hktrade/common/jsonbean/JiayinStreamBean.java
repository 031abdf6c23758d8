/*
 * Response data for a stream request: a success flag, an error message, the newest message number
 * and a new-notification flag, each read and written through a plain getter and setter.
 */
package com.obnonia.hktrade.common.jsonbean;

/**
 * 流水回包数据
 */
public class JiayinStreamBean {

    /**
     * 是否成功
     */
    private boolean isSuccess;

    /**
     * 错误消息
     */
    private String erroMsg;

    /**
     * 最新流水消息编号
     */
    private long maxMsgNo;

    /**
     * 是否有新消息
     */
    private boolean hasNewNotify;

    /**
     * Follows the JavaBeans form of is plus the property name, so the boolean property isSuccess
     * yields isIsSuccess and setIsSuccess.
     */
    public boolean isIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public String getErroMsg() {
        return erroMsg;
    }

    public void setErroMsg(String erroMsg) {
        this.erroMsg = erroMsg;
    }

    /**
     * Held as a long, so message numbers beyond the int range fit; 0 until set.
     */
    public long getMaxMsgNo() {
        return maxMsgNo;
    }

    public void setMaxMsgNo(long maxMsgNo) {
        this.maxMsgNo = maxMsgNo;
    }

    public boolean isHasNewNotify() {
        return hasNewNotify;
    }

    public void setHasNewNotify(boolean hasNewNotify) {
        this.hasNewNotify = hasNewNotify;
    }
}
