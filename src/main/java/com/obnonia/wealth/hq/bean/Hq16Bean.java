package com.obnonia.wealth.hq.bean;

import java.util.Arrays;

/**
 * [145,16] 除权数据请求参数. Callers set market, zqdm and startDate; the rest asks for every
 * record from startDate on.
 */
public class Hq16Bean {
    public byte market;
    public String zqdm = "";
    public byte type = 1;
    public int startDate;
    public int endDate = 29991231;
    public short num = 1000;
    public byte resFlag = 0;
    /**
     * The reply is a fixed 48-byte record, so the ids only have to be non-empty.
     */
    public byte[] filedList = new byte[]{1, 2, 3, 4, 5, 6, 7, 8, 9};

    @Override
    public String toString() {
        return "market:" + market + " zqdm:" + zqdm + " type:" + type + " startDate:" + startDate
                + " endDate:" + endDate + " num:" + num + " filedList:" + Arrays.toString(filedList);
    }
}
