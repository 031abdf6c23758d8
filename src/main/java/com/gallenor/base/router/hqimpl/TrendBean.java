package com.gallenor.base.router.hqimpl;

/**
 * 分时走势请求参数类
 */


public class TrendBean {
    /**
     * 市场代码
     */
    public byte market;
    /**
     * 场内品种代码
     */
    public String code;
    /**
     * 请求的起始时间
     */
    public Short startTime = (short)0;
    /**
     *请求类型: 0:返回最大的分钟数(240),包含最近的1:当前日期,2:最近2天,3:最近3天,5:最近5天以内的数据
     */
    public short applyType = 0;
    /**
     *拉取1,2这种类型的分钟线数据的要求开始时间(用上次的结果最后一条数据的分时)
     */
    public short applyOffset = 0;
}
