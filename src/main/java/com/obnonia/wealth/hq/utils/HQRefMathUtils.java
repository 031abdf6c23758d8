/*
 * Picks reference price and volume strings, falling back when a value is blank or the "----"
 * placeholder, and maps transfer-type codes to fixed labels.
 */
package com.obnonia.wealth.hq.utils;

public class HQRefMathUtils {
    /**
     * 获取参考价
     */
    public static String getHqRefrencePrice(String present, String yesterday) {
        String refPrice;
        // present wins when it is non-empty and not "----", then yesterday, otherwise "----"; a
        // null argument throws NullPointerException.
        if (present.length() > 0 && !present.equals("----")) {
            refPrice = present;
        } else if(yesterday.length() > 0 && !yesterday.equals("----")){
            refPrice = yesterday;
        }else{
            refPrice = "----";
        }
        return refPrice;
    }

    /**
     * 获取参考量
     */
    public static String getHqRefrenceVolume(String volume, String yestodayVol) {
        String refVolume;

        // volume is returned whenever either input is usable, so volume "" with yestodayVol "1200"
        // returns "", and the yesterday value itself is never returned.
        if ((volume.length() > 0 && !"----".equals(volume))
                || (yestodayVol.length() > 0 && !"----".equals(yestodayVol))) {
            refVolume = volume;
        } else{
            refVolume = "----";
        }
        return refVolume;
    }

    /**
     * 转让类型
     */
    public static String getZRType(int ZrType){
        String ZrTypeStr;
        // Any code without a case, including 0, gives "----".
        switch (ZrType) {
            case 1:
                ZrTypeStr ="股转指数";
                break;
            case 60:
                ZrTypeStr ="协议转让";
                break;
            case 61:
                ZrTypeStr ="做市转让";
                break;
            case 63:
                ZrTypeStr ="两网退市";
                break;
            case 64:
                ZrTypeStr ="其他转让";
                break;
            case 67:
                ZrTypeStr ="集合竞价";
                break;
            case 68:
                ZrTypeStr ="优先股";
                break;
            case 69:
                ZrTypeStr ="首日新增";
                break;
            case 74:
                ZrTypeStr ="竞价转让";
                break;
            default:
                ZrTypeStr ="----";
                break;
        }
        return ZrTypeStr;
    }
}
