/*
 * Builds display text for the ids 9982 to 9999 from fields of an MDBFNew packet. It also maps
 * order status codes to filter sets, per-status counts, icon resources and strategy labels.
 * chargeNewField tells whether an id is one of these, and getNewFieldValue then derives its text.
 * Some branches depend on the broker code qsdm of the shared application instance.
 * getEntrustStateSet and getEntrustStateCount use the same three code groups.
 */
package com.obnonia.hktrade.common.utils;

import android.text.TextUtils;

import com.obnonia.hktrade.app.QLHKMobileApp;
import com.obnonia.hktrade.trade.bean.TradeListContentModel;
import com.obnonia.hktrade.trade.bean.TradeStatusBean;
import com.obnonia.net.MDBFNew;
import com.gallenor.hktrade.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FieldTransformUtil {

    /**
     * Taken from the application singleton once, when the class is initialized. qsdm is read from
     * it on every call, so the 103 and 106 branches follow whatever value it holds at that moment.
     */
    private static QLHKMobileApp qlApp = QLHKMobileApp.getInstance();

    /**
     * 对新增项特殊处理
     */
    public static String getNewFieldValue(final int id, MDBFNew pack) {
        // Ids with no branch fall through and return this empty string, including 9984, 9985, 9989
        // and 9992, which chargeNewField accepts.
        String value = "";
        if (id == 9995) {
            // Joins the three fields with '|' in this order; an empty field leaves an empty slot,
            // e.g. "A||B".
            value = pack.GetFieldValueString(183) + "|"
                    + pack.GetFieldValueString(200) + "|"
                    + pack.GetFieldValueString(22);
        } else if (id == 9999) {
            // 盈亏额
            // 市值-持仓均价*股数
            String positionPriceStr = pack.GetFieldValueString(1893);//持仓均价
            // An empty string becomes "0" so parsing yields zero; other non-numeric text still
            // throws NumberFormatException.
            positionPriceStr = positionPriceStr.equals("") ? "0" : positionPriceStr;
            // Commas are stripped because parseInt rejects them: "1,000" becomes 1000. The count
            // must be a whole number.
            String positionNumberStr = pack.GetFieldValueString(213).replace(",", "");//持仓股数
            positionNumberStr = positionNumberStr.equals("") ? "0" : positionNumberStr;
            // Holding cost = average price × shares, e.g. 10.5 × 1000 = 10500.
            double positionNumberDouble = Double.parseDouble(positionPriceStr) * Integer.parseInt(positionNumberStr);
            String currentPriceStr = pack.GetFieldValueString(264);//市值
            // Profit = market value − cost, e.g. 11000 − 10500 = 500, kept to 2 places by
            // DoubleDecimal and then passed to getQianfeiwei.
            value = DigitFormatUtil.getQianfeiwei(DigitFormatUtil.DoubleDecimal(Double.parseDouble(currentPriceStr.equals("") ? "0" : currentPriceStr) - positionNumberDouble, 2), true);
        } else if (id == 9998) {
            // 盈亏比例
            // 盈亏额/(持仓均价*股数)
            String positionPriceStr = pack.GetFieldValueString(1893);//持仓均价
            positionPriceStr = positionPriceStr.equals("") ? "0" : positionPriceStr;
            String positionNumberStr = pack.GetFieldValueString(213).replace(",", "");//持仓股数
            positionNumberStr = positionNumberStr.equals("") ? "0" : positionNumberStr;
            double positionNumberDouble = Double.parseDouble(positionPriceStr) * Integer.parseInt(positionNumberStr);
            String currentPriceStr = pack.GetFieldValueString(264);//市值
            double profitDouble = Double.parseDouble(currentPriceStr.equals("") ? "0" : currentPriceStr) - positionNumberDouble;
            // A zero cost returns 0 instead of dividing by zero. Otherwise 500 / 10500 × 100 ≈
            // 4.7619 goes to DoubleDecimal with 2 places and gets a '%' suffix.
            value = DigitFormatUtil.DoubleDecimal(positionNumberDouble == 0 ? 0 : (profitDouble / positionNumberDouble) * 100, 2) + "%";
        } else if (id == 9996) {
            // 委托备注
            value = pack.GetFieldValueString(242);
        } else if (id == 9997 || id == 9982) {
            // 买卖方向
            value = pack.GetFieldValueString(219);
            // Only "1" maps to buy; every other value, empty included, shows as sell.
            value = value.equals("1") ? "买入" : "卖出";
            if (qlApp.qsdm == 106) {
                pack.GetFieldValueINT(2069);
                // Under broker code 106 the label gets a "|1|2" suffix.
                value += "|1|2";
            }
        } else if (id == 9986) {
            // 市值
            String powString = pack.GetFieldValueString(264);
            powString = powString.equals("") ? "0" : powString;
            value = DigitFormatUtil.getQianfeiwei(powString, true);
        } else if (id == 9994) {
            // 交易类别
            value = pack.GetFieldValueString(192);
        } else if (id == 9988) {
            value = DigitFormatUtil.getDecimalValue_ROUND_DOWN(pack.GetFieldValueString(286).replace(",", ""), 2);
        } else if (id == 9987) {
            String rate = pack.GetFieldValueString(562);
            if (qlApp.qsdm == 103) {
                // Broker code 103 reads the rate from field 2065 instead of 562.
                rate = pack.GetFieldValueString(2065);
            }
            //取到的值再保留2位，不足补0，不要四舍五入
            if (rate.contains("%")) {
                // The '%' is removed so the suffix added below appears once, e.g. "12.345%" gives
                // "12.34%" after truncation.
                rate = rate.replace("%", "");
            }
            value = DigitFormatUtil.getDecimalValue_ROUND_DOWN(rate, 2) + "%";
        } else if (id == 9993) {
            //交易状态（成交比例）
            float value1 = pack.GetFieldValueINT(221);
            float value2 = pack.GetFieldValueINT(360);
            // This is float division. A zero total gives "Infinity", or "NaN" when both values are
            // zero, and the next check catches both. For example, 300 / 1000 × 100 gives "30.0".
            String value3 = value1 / value2 * 100 + "";
            if (!value3.equals("Infinity") && !value3.equals("NaN")) {
                value3 = DigitFormatUtil.getDecimalValue_ROUND_DOWN(value3, 2) + "%";
                // Only exactly "100.00%" after truncation counts as fully filled, so 99.999 stays
                // partial as "99.99%".
                if (value3.equals("100.00%")) {
                    value = "全部成交    ";
                } else {
                    value = "部分成交" + value3;
                }
            } else {
                // An "Infinity" or "NaN" ratio shows as empty text.
                value = "";
            }
        } else if (id == 9990) {
            //成交均价（价格/数量）
            String value1 = pack.GetFieldValueString(221);
            String value2 = pack.GetFieldValueString(223);
            double amount = 0.0;
            double price = 0.0;
            if (!TextUtils.isEmpty(value1)) {
                // Empty fields stay 0; non-empty non-numeric text throws NumberFormatException.
                amount = Double.parseDouble(value1);
            }
            if (!TextUtils.isEmpty(value2)) {
                price = Double.parseDouble(value2);
            }
            if (amount != 0) {
                // Average = field 223 ÷ field 221, e.g. 5000 / 100 gives "50.0" in Double's
                // default string form.
                value = price / amount + "";
            } else {
                value = "0";
            }
        } else if (id == 9991) {
            value = HkTradeGlobalUtil.getSubNameByMoneyType(pack.GetFieldValueString(200));
        }

        return value;
    }

    /**
     * @function 委托状态
     */
    public static Set getEntrustStateSet(String status) {
        // An unknown label returns an empty set, and a null label throws NullPointerException from
        // the string switch. Codes 4, 7 and E sit in both the filled and pending sets, and 5 in
        // both filled and cancelled.
        Set currencySet = new HashSet();
        switch (status) {
            //已成交
            case "已成交":
                currencySet.add("5");
                currencySet.add("7");
                currencySet.add("8");
                currencySet.add("4");
                currencySet.add("E");
                currencySet.add("X");
                break;
            //待成交
            case "待成交":
                currencySet.add("0");
                currencySet.add("1");
                currencySet.add("2");
                currencySet.add("3");
                currencySet.add("4");
                currencySet.add("7");
                currencySet.add("A");
                currencySet.add("B");
                currencySet.add("C");
                currencySet.add("E");
                currencySet.add("H");
                currencySet.add("M");
                currencySet.add("W");
                break;
            //已撤单
            case "已撤单":
                currencySet.add("G");
                currencySet.add("5");
                currencySet.add("6");
        }
        return currencySet;
    }

    public static ArrayList<TradeStatusBean> getEntrustStateCount(List<TradeListContentModel> list) {
        ArrayList<TradeStatusBean> entrustStateList = new ArrayList<>();
        // The three groups below are tested independently, so one row can count in two buckets,
        // and a code in no group counts only in the total. For example, codes 4, 6 and Z give
        // total 3, filled 1, pending 1 and cancelled 1.
        int totalCount = list.size();
        int succCount = 0;
        int avaiWithdraw = 0;
        int daicheCount = 0;
        for (TradeListContentModel model : list) {
            // A missing key gives null, which TextUtils.equals matches to no code.
            String type = model.getFieldAllDataMap().get(1921);
            //是否成交
            if (TextUtils.equals(type, "4") || TextUtils.equals(type, "5") ||
                    TextUtils.equals(type, "8") || TextUtils.equals(type, "7") ||
                    TextUtils.equals(type, "E") || TextUtils.equals(type, "X")) {
                succCount++;
            }
            //待成交
            if (TextUtils.equals(type, "0") || TextUtils.equals(type, "1") ||
                    TextUtils.equals(type, "2") || TextUtils.equals(type, "3") ||
                    TextUtils.equals(type, "4") || TextUtils.equals(type, "7") ||
                    TextUtils.equals(type, "A") || TextUtils.equals(type, "B") ||
                    TextUtils.equals(type, "C") || TextUtils.equals(type, "E") ||
                    TextUtils.equals(type, "H") || TextUtils.equals(type, "M") ||
                    TextUtils.equals(type, "W")) {
                daicheCount++;
            }
            //已撤单
            if (TextUtils.equals(type, "G") || TextUtils.equals(type, "5") ||
                    TextUtils.equals(type, "6")) {
                avaiWithdraw++;
            }
        }

        entrustStateList.add(new TradeStatusBean("全部", totalCount));
        entrustStateList.add(new TradeStatusBean("已成交", succCount));
        entrustStateList.add(new TradeStatusBean("待成交", daicheCount));
        entrustStateList.add(new TradeStatusBean("已撤单", avaiWithdraw));
        return entrustStateList;
    }

    /**
     * @function 委托状态图片
     */
    public static int getEntrustImg(String status) {
        // A null code returns -1, the same as an unknown code, so callers must check for -1 before
        // using the result as a resource id.
        if (status == null) {
            return -1;
        }
        // Icon colours do not follow getEntrustStateSet one for one: 4, 7 and E are yellow though
        // also in the filled set, and 5 is grey.
        switch (status) {
            case "8":
            case "X":
                return R.mipmap.entrust_blue_icon_small;
            case "5":
            case "6":
            case "G":
                return R.mipmap.entrust_gray_icon_small;
            case "0":
            case "1":
            case "2":
            case "3":
            case "4":
            case "7":
            case "A":
            case "B":
            case "C":
            case "W":
            case "E":
            case "H":
                return R.mipmap.entrust_yellow_icon_small;
            case "9":
            case "10":
            case "D":
            case "F":
            case "J":
                return R.mipmap.entrust_red_icon_small;
        }
        return -1;
    }


    public static String getStrategyTypeText(String operationType) {
        // Unknown codes return ""; a null code throws NullPointerException from the string switch.
        switch (operationType) {
            case "1":  //1-GTD ；2-GTC ；3-OQ ；4-OQ+GTC；5-OQ+GTD
                return "GTD";
            case "2":
                return "GTC";
            case "3":
                return "OQ";
            case "4":
                return "OQ+GTC";
            case "5":
                return "OQ+GTD";
            default:
                return "";
        }
    }


    //1-未执行 ；2-执行中 ；3-执行完成 ； 4-暂停 ； 5-强制释放；

    public static String getStrategyStatus(String status) {
        // Stays empty for any code outside 1 to 5.
        String result = "";
        switch (status) {
            case "1":
                result = "未执行";
                break;
            case "2":
                result = "执行中";
                break;
            case "3":
                result = "执行完成";
                break;
            case "4":
                result = "暂停";
                break;
            case "5":
                result = "强制释放";
                break;

            default:
                break;
        }
        return result;
    }

    /*
          通过位置判断是否是新增项
           */
    public static boolean chargeNewField(int id) {
        boolean isNew = false;
        // 9983 is the only id in the 9982–9999 range that returns false.
        switch (id) {
            case 9982:
            case 9984:
            case 9985:
            case 9986:
            case 9987:
            case 9988:
            case 9989:
            case 9990:
            case 9991:
            case 9992:
            case 9993:
            case 9994:
            case 9995:
            case 9996:
            case 9997:
            case 9998:
            case 9999:
                isNew = true;
                break;
            default:
                break;
        }
        return isNew;
    }
}
