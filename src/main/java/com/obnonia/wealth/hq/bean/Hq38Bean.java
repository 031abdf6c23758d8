package com.obnonia.wealth.hq.bean;

/**
 * [145,38] AH股联动列表请求参数
 */
public class Hq38Bean {
    public int pageId = 38;
    public byte sortTypeH;
    public byte sortType;
    public short stratPos;
    public short requsetNum;
    public byte pushFlag;
    /**
     * A股、H股字段与比价字段 (19: price precision and volume unit, which the price column needs)
     */
    public byte[] requestFiledA = new byte[]{9, 10, 11, 12, 19, 5, 1, 23};
    public byte[] requestFiledH = new byte[]{9, 10, 11, 12, 19, 5, 1, 23};
    public byte[] requestFiledX = new byte[]{1, 2};
}
