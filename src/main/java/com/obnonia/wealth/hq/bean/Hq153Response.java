/*
 * Plain result holder for one exchange of user self-selection data with the server.
 */
package com.obnonia.wealth.hq.bean;

/**
 * 用户自选信息交互
 */

public class Hq153Response {
    public int operType;//操作类型
    public String user;
    public int operResult;//操作结果
    public int serverDate;//服务器日期
    public int serverTime;//服务器时间
    public String selfGroups;//用户自选分组信息
    public String codeList;//股票code列表

    /**
     * serverTime is printed with no label of its own, right after serverDate.
     */
    @Override
    public String toString() {
        return "operType:"+operType+" user:"+user+" operResult:"+operResult+" serverDate:"+serverDate+" "+
                serverTime+" selfGroups:"+selfGroups+" codelist:"+codeList;
    }
}
