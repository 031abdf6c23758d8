package com.obnonia.wealth.hq.bean;

/**
 * [145,29] 期权公告查询请求参数
 */
public class OptionNotificationQueryBean {
    public byte notificationType;
    /**
     * Exactly 20 bytes are sent; the default (20 NULs) asks for every notice.
     */
    public String notificationTypeSHA1 = new String(new char[20]);
    public short start;
    public short amount;
}
