/*
 * Holds one market-status record (market, date, time, status and flags) and maps a numeric trading
 * status to a display name. getStatusName is static and reads no instance state, so a caller can
 * pass the status field or any other code.
 */
package com.obnonia.wealth.hq.bean;

public class Hq04Bean {

    public byte market; //市场代码
    public byte pushFlag; //推送标志
    public int date; //交易日期
    public int status; //交易状态

    public byte otherFlag;//其他标志

    /**
     * Defaults to false, so a record counts as pushed only when a caller sets it.
     */
    public boolean isPush = false; //是否是push的数据

    public int time;          //交易时间

    /**
     * 交易状态对应的名称，未知状态返回"--"
     */
    public static String getStatusName(int status) {
        // The default is returned for every code not listed. This includes 6, the gap from 8 to
        // 64, and anything above 107 or below 0.
        String statusName = "--";
        switch (status) {
            case 0:
                statusName = "全日收市";
                break;
            case 1:
                statusName = "输入买卖盘(开盘集合竞价)";
                break;
            case 2:
                statusName = "对盘(开盘集合竞价时段)";
                break;
            case 3:
                statusName = "持续交易";
                break;
            case 4:
                statusName = "对盘(收盘集合竞价时段)";
                break;
            case 5:
                statusName = "输入买卖盘(收盘集合竞价时段)";
                break;
            case 7:
                statusName = "暂停";
                break;
            case 65:
                statusName = "集中撮合";
                break;
            // 68 and 69 share one name, and 72 and 84 also return the same text, so a name cannot
            // be mapped back to a single code.
            case 68:
            case 69:
                statusName = "闭市";
                break;
            case 70:
                statusName = "停盘";
                break;
            case 72:
                statusName = "连续交易";
                break;
            case 73:
                statusName = "启动时段";
                break;
            case 77:
                statusName = "盘中集合竞价";
                break;
            case 78:
                statusName = "暂停交易至闭市";
                break;
            case 80:
                statusName = "产品停牌";
                break;
            case 83:
                statusName = "启动";
                break;
            case 84:
                statusName = "连续交易";
                break;
            case 85:
                statusName = "收盘集合竞价";
                break;
            case 100:
                statusName = "未开市";
                break;
            case 101:
                statusName = "对盘前(开盘集合竞价时段)";
                break;
            case 102:
                statusName = "Exchange Intervention";
                break;
            case 103:
                statusName = "收市";
                break;
            case 104:
                statusName = "取消买卖盘";
                break;
            case 105:
                statusName = "参考价定价(收盘集合竞价时段)";
                break;
            case 106:
                statusName = "不可取消(收盘集合竞价时段)";
                break;
            case 107:
                statusName = "随机收市(收盘集合竞价时段)";
                break;
            // Repeats the starting value, so an unknown code returns "--" either way.
            default:
                statusName = "--";
                break;


        }
        return statusName;
    }
}
