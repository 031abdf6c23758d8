/*
 * Plain query parameters: market, type, session id, start position and a sha1 string.
 */
package com.obnonia.wealth.hq.bean;

public class Hq39Bean {

    public byte market; //市场代码
    public byte type;//查询类型
    public short sessionId;
    public short startPos;
    public String sha1;
}
