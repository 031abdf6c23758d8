package com.obnonia.wealth.hq.bean;

/**
 * [145,17] 排名请求参数
 */
public class RankBean {
    public byte market;         //市场
    public byte stockType;      //证券类别
    public byte sortType;       //排序方式
    public short startPos;      //起始位置
    public short num;           //请求个数
    public byte[] fix;          //请求字段
    public String label;        //分组名称
}
