/*
 * Request holder for a board's statistics list. toString lists every field except pageId, and a
 * null fix prints as null through Arrays.toString.
 */
package com.obnonia.wealth.hq.bean;

import java.util.Arrays;

/**
 * [145,124] 板块涨跌统计请求参数
 */
public class Hq124Bean {
    public int pageId;
    public byte mainNo;
    public byte secondNo;
    public String boardId = "";   //板块代码
    public int sortType;
    public int startPos;
    public int num;
    public int pushFlag = 1;
    public byte[] fix;            //请求字段

    @Override
    public String toString() {
        return "mainNo:" + mainNo + " secondNo:" + secondNo + " boardId:" + boardId + " sortType:" + sortType
                + " startPos:" + startPos + " num:" + num + " pushFlag:" + pushFlag + " fix:" + Arrays.toString(fix);
    }
}
