/*
 * Bundles request parameters whose fields start at fixed defaults (market 101, stockType 1,
 * sortType 0, startPos 0, num -1, pushFlag 1, extFlag 0). Callers override these defaults as
 * needed.
 */
package com.obnonia.wealth.hq.bean;

import java.util.Arrays;

/**
 * 请求参数
 */

public class Hq117Bean {
    public byte mainNo;
    public byte secondNo;
    public byte market = 101;
    public byte stockType = 1;
    public byte sortType = 0;
    public short startPos = 0;
    public short num = -1;
    public byte pushFlag = 1;
    public byte extFlag = 0;
    public int clxgQrFlag;
    public int clxgQrValue;
    public int clxgType;
    public byte[] filed;
    public String label; //记录请求item对应的label

    /**
     * extFlag, clxgQrValue and label are left out of the text. filed prints its elements, or
     * "null" when unset.
     */
    @Override
    public String toString() {
        return "mainNo:"+mainNo+" secondNo:"+secondNo+" market:"+market+" stockType:"+stockType+" sortType:"
                +sortType+" startPos:"+startPos+" num:"+num+" pushFlag:"+pushFlag+" clxgQrFlag:"+clxgQrFlag
                +" clxgType:"+clxgType+" filed:"+ Arrays.toString(filed);
    }
}
