package com.gallenor.base.router.hqimpl;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.gallenor.base.bean.SelfCodeCatyState;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.jsonBean.SecurityBean;

import java.util.List;
import java.util.Map;

/**
 * 行情标准原子服务
 */


public interface QlgSdkGetHqService extends IProvider {
    /**
     * 标准行情0x12协议服务   自选股列表数据请求
     * @param selfStockInfoList 自选数据
     * @param requestBit 指定返回字段 必须指定名字和涨跌幅
     * @param iHq12View
     */
    public void requestHq12(List<SelfStockInfo> selfStockInfoList,List<Integer> requestBit,IHq12View iHq12View);

    /**
     * 标准行情0x24协议服务  行情排行数据请求
     * @param stockList 自选数据
     * @param requestBit
     * @param iHq36View
     */
    public void reqeustHq36(List<StockInfo> stockList,List<Integer> requestBit,IHq36View iHq36View);

    /**
     * 标准行情0x24协议服务 行情排行数据请求
     * @param stockList 自选合约数据
     * @param requestBit
     * @param startPos
     * @param iHq36View
     */
    public void reqeustHq36(List<StockInfo> stockList,List<Integer> requestBit,int startPos,IHq36View iHq36View);

    /**
     * 标准行情0x10协议服务 个股信息请求
     * @param market
     * @param code
     * @param iHq36View
     * @param mode 0高速请求
     */
    public void reqeustHq10(int market,String code,final IHq10View iHq36View,int mode);

    /**
     * 标准行情0x10协议服务 个股信息请求
     * @param market
     * @param code
     * @param iHq36View
     * @param mode 0高速请求
     * @param requestId
     */
    public void reqeustHq10(int market,String code,final IHq10View iHq36View,int mode,byte[] requestId);

    /**
     * 标准行情0x33协议服务 分时走势请求
     * @param trendBean 自选数据
     * @param iHq36View
     */
    public void reqeustHq33(TrendBean trendBean,final IHq33View iHq36View);

    /**
     * 标准行情0x33协议服务 分时走势请求
     * @param trendBean 自选数据
     * @param iHq36View
     * @param type 1 大盘 否则个股请求
     */
    public void reqeustHq33(TrendBean trendBean,final IHq33View iHq36View,int type);

    /**
     * 标准行情0x44协议服务 分时走势请求
     * @param trendBean 自选数据
     * @param iHq36View
     */
    public void reqeustHq0448(TrendBean trendBean,final IHq0448View iHq36View);


    /**
     * 涨速榜0x11协议服务
     * @param code
     * @param iHq11View
     */
    public void reqeustHq11(String code,final IHq11View iHq11View);

    /**
     * 涨速榜0x11协议服务
     * @param code
     * @param iHq11View
     * @param requestId 返回id byte[0-4]为唯一id
     */
    public void reqeustHq11(String code,final IHq11View iHq11View,byte[] requestId);

    /***
     * 取消网络请求
     * @param uniqueKey 指令返回id
     */
    public void cancelRequest(int uniqueKey);

    /**
     * 获取全局权限字符串信息 A-储备 B-机构席位  C-达标权限 D-期权权限
     * @return
     */
    public String getPermissionStr();
    /**
     * 获取港股有令牌号的字符串信息 104,105 港股汇率数据号
     * @return
     */
    public String getStockInfor();

    /**
     * 查询自选所在分组的状态
     * @param market
     * @param pageType
     * @param code
     * @return
     */
    public SelfCodeCatyState initSelfStateInGroup(int market, int pageType, String code);

    /**
     * 保存持仓成本价
     * @param costInfoList
     * @param fund
     * @param pageType 请求主类型 CfgData.CONTROL_TYPE_
     */
    public void saveHoldInfo(final List<Map> costInfoList,String fund,int pageType);


    /**
     * 查询编辑自选股是否已存在自选分组中
     * @param market
     * @param code
     * @return
     */
    public boolean isExistInGroups(int market, String code);

    /**
     * 自选组中批量修改
     * @param addCategoryList
     * @param removeCategoryList
     * @param market
     * @param code
     */
    public void editSelfInMutiGroups(List<Integer> addCategoryList, List<Integer> removeCategoryList,int market,String code);

    /**
     * 获取默认的索引位置
     * @return
     */
    public int securityDefalutIndex();

    /**
     * java操作数据库数据使用  查询股票名
     * @param bd_flag
     * @param code
     * @return
     */
    public String querySqlStockName(int bd_flag, String code);

    /**
     * realm操作数据库数据使用  批量查询股票名 代码
     * @param stockList
     */
    public void querySqlStockList(List<StockInfo> stockList);

    /**
     * realm操作数据库数据使用 异步查询
     * @param sql 查询语句
     * @param iRealmQueryCallback
     */
    public void querySqlStocksAsync(String sql, IRealmQueryCallback iRealmQueryCallback);

    /**
     * realm操作数据库数据使用  查询科创板注册代码  null不存在，00 未注册 01 已注册
     * @param code
     * @return
     */
    public String queryKCBCDR(String code);

    /**
     * 启动股票详情界面（个股详情、指数、合约股、期权券商等）
     * @param context
     * @param szdm
     * @param code
     * @param stockName
     * @param go_tmenuid
     */
    public void entryStockDetail(Context context, int szdm, String code, String stockName, int go_tmenuid);

    /**
     * 获取支付宝路由数组
     */
    public List<String> getAliPayHttpUrl();

    /**
     * 获取QQ登录路由数组
     */
    public List<String> getQQHttpUrl();

    /**
     * 获取股票加密信息
     * @param key
     */
    public String getSecurePreInfo(String key);

    /**
     * 获取个股的全局权限
     * @return
     */
    List<SecurityBean> getSecurityInfo();

    /**
     * The value comes from the implementation's own state; this interface defines no format for
     * it.
     */
    public String getQsdm();

    /**
     * A flag getter with no parameters; nothing here says what sets it.
     */
    public boolean getHqState();

    /**
     * 判断是否登录
     */
    boolean isUserLogin();
    /**
     * 判断权限
     */
    boolean isHasPerm(String perm);

    /**
     * The trade address and its display name are set by separate calls (see trade_setIpName), so a
     * reader between the two calls may see the new address with the old name.
     */
    public void trade_setIp(String tradeIp);


    /**
     * This shares its name with the getter in QlgSdkGPTradeService, but this one sets the login
     * state instead of reading it.
     */
    public void gp_trade_loginstate(boolean bLogin);

    /**
     * Hands a token to the service; keep it out of logs and toString output.
     */
    public void gp_trade_set_ai_token(String token);

    /**
     * Pairs with trade_setIp; call both so that the name matches the address.
     */
    public void trade_setIpName(String  ipName);

}
