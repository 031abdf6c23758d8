package com.obnonia.wealth.hq.bean;

/**
 * [145,53] 自选股应答. actionType 1 = 下载, codeList never null.
 */
public class Self53Response {
    public int actionType;
    public String codeList = "";

    @Override
    public String toString() {
        return "actionType:" + actionType + " codeList:" + codeList;
    }
}
