package com.obnonia.wealth.hq.dict;

import java.util.Arrays;

/**
 * [145,5] 码表请求参数. md5Flag is the Base64 text of the last reply's md5 (empty = 全量);
 * updateFlag 2 and reqType 1 are what the dictionary managers send.
 */
public class Hq05Bean {
    public byte reqType;
    public byte market;
    public String md5Flag = "";
    public byte updateFlag;
    public byte[] reqFileds;

    @Override
    public String toString() {
        return "reqType:" + reqType + " market:" + market + " md5Flag:" + md5Flag + " updateFlag:" + updateFlag
                + " reqFileds:" + Arrays.toString(reqFileds);
    }
}
