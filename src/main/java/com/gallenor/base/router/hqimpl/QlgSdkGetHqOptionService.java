package com.gallenor.base.router.hqimpl;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.gallenor.base.bean.BetaInfo;

import java.util.List;

/**
 * ARouter provider for option quote requests. Each request method reports back through the view
 * callback it is given. cancelRequest takes the unique key that came back with a request.
 * requestHq27 takes a TypeTmenu, not a HybjBean, despite its parameter name.
 */
public interface QlgSdkGetHqOptionService extends IProvider {
    /**
     * 港股通、南下数据请求 台资股转来的
     * 0x0A1A协议服务
     * @param iHq116View 视图响应事件接口
     */
    public void requestHq116(IHq116View iHq116View);
    /**
     * 期权数据请求  F5涨跌动力、涨跌百分比
     * 0x0A1A协议服务
     * @param mainNo 主分类
     * @param subNo  次分类
     * @param iHq26View 响应方法
     */
    public void requestHq26(int mainNo,int subNo,IHq26View iHq26View);

    /**
     * 期权数据请求 F5认购和认沽
     * 0x0A1A协议服务
     * @param mainNo 主分类
     * @param subNo  次分类
     * @param subNo2
     * @param iHq26View 响应方法
     */
    public void requestHq26(int mainNo,int subNo,int subNo2,IHq26View iHq26View);

    /**
     * 期权数据请求 合约股
     * 0x0A3D协议服务
     * @param hybjBean 环比榜请求数据结构
     * @param columnID 栏目id
     * @param flag  标志，第2bit置1，表示hybj_ex的data为JSON。
     * @param iHq27View
     */
    public void requestHq27(TypeTmenu hybjBean,List<Integer> columnID,int flag,IHq27View iHq27View);

    /**
     * 期权券商合约
     * 0x0a3c 协议服务
     * @param hybjBean 环比榜请求数据结构
     * @param columnID 栏目id 几个字段就写几个
     * @param optType
     * @param iHq28View
     */
    public void requestHq28(HybjBean hybjBean,List<Integer> columnID,int optType,IHq28View iHq28View);

    /**
     * 期权价差使用
     * 0x0A42 协议服务
     * @param iHq29View
     * @param optType
     */
    public void requestHq29(IHq29View iHq29View,int optType);

    /**
     * 获取K线图
     * @param betaInfo
     * @param iHq71View
     */
    public void requestHq71(BetaInfo betaInfo,IHq71View iHq71View);

    /**
     * 取消网络请求
     * @param uniqueKey 指令返回id
     */
    public void cancelRequest(int uniqueKey);


}
