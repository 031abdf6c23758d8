/*
 * Request holder whose toString prints every field. It prints fix through Arrays.toString, so the
 * requested field ids are shown rather than an array reference.
 */
package com.obnonia.wealth.hq.bean;

import java.util.Arrays;

/**
 * [145,24] 板块成份股/港股排名请求参数
 */
public class HKRankBean {
    public int pageId;
    public String boardId = "";   //板块代码
    public int sortType;          //排序方式
    public int pushFlag = 1;      //推送标志
    public int startPos;          //起始位置
    public int num;               //请求个数
    public byte[] fix;            //请求字段

    @Override
    public String toString() {
        return "pageId:" + pageId + " boardId:" + boardId + " sortType:" + sortType + " pushFlag:" + pushFlag
                + " startPos:" + startPos + " num:" + num + " fix:" + Arrays.toString(fix);
    }
}
