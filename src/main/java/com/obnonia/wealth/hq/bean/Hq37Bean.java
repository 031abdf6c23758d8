/*
 * Request holder in which every field but zqdm starts with a value: pageId 37 and a first page of
 * 30 rows from position 0.
 */
package com.obnonia.wealth.hq.bean;

import java.util.Arrays;

/**
 * [145,37] 个股所属板块/资金请求参数. Callers set market and zqdm.
 */
public class Hq37Bean {
    public int pageId = 37;
    public byte market;
    /**
     * zqdm has no default and stays null until a caller sets it.
     */
    public String zqdm;
    public byte sortType;
    public short startPos = 0;
    public short num = 30;
    public byte pushFlag = 0;
    /**
     * 市场、代码、类别、名称、昨收、现价、涨幅
     */
    public byte[] requestFiled = new byte[]{9, 10, 11, 12, 1, 5, 23};

    @Override
    public String toString() {
        return "market:" + market + " zqdm:" + zqdm + " sortType:" + sortType + " startPos:" + startPos
                + " num:" + num + " pushFlag:" + pushFlag + " requestFiled:" + Arrays.toString(requestFiled);
    }
}
