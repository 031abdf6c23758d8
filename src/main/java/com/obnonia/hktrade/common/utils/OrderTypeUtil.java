/*
 * Classifies order-type code strings and market numbers with switch tables. Query codes are
 * nt003–nt008. Trade codes split by kind into normal (nt001, nt002), dark pool (nt011, nt012) and
 * strategy (nt014, nt015), and by side into buy (nt001, nt011, nt014) and sell (nt002, nt012,
 * nt015). The narrower checks and getTradeDirectionByTradeType follow these groups, and
 * getCurStartegyType builds on isStrategy.
 */
package com.obnonia.hktrade.common.utils;

public class OrderTypeUtil {
    /**
     * 查询类指令判断
     *
     * @return
     */
    public static boolean isQureyType(String orderType) {
        // A String switch throws NullPointerException on a null orderType, as in every method
        // here; unknown codes return false.
        switch (orderType) {
            case "nt003":
            case "nt004":
            case "nt005":
            case "nt006":
            case "nt007":
            case "nt008":
                return true;
        }
        return false;
    }

    /**
     * 是否是交易指令
     *
     * @return
     */
    public static boolean isTradeType(String orderType) {
        switch (orderType) {
            case "nt001":
            case "nt002":
            case "nt011":
            case "nt012":
            case "nt014":
            case "nt015":
                return true;
        }
        return false;
    }

    /**
     * 是否是买入类指令
     *
     * @param orderType
     * @return
     */
    public static boolean isBuyOrder(String orderType) {
        switch (orderType) {
            case "nt001":
            case "nt011":
            case "nt014":
                return true;
        }
        return false;
    }

    /**
     * 是否是卖出类指令
     *
     * @param orderType
     * @return
     */
    public static boolean isSellOrder(String orderType) {
        switch (orderType) {
            case "nt002":
            case "nt012":
            case "nt015":
                return true;
        }
        return false;
    }



    /**
     * 是否是 Dark Pool 类指令
     *
     * @param orderType
     * @return
     */
    public static boolean isDrakPoll(String orderType) {
        switch (orderType) {
            case "nt011":
            case "nt012":
                return true;
        }
        return false;
    }

    /**
     * 判断是策略类指令
     *
     * @param orderType
     * @return
     */
    public static boolean isStrategy(String orderType) {
        switch (orderType) {
            case "nt014":
            case "nt015":
                return true;
        }
        return false;
    }

    /***
     * 判断是否是普通交易类指令
     * @param orderType
     * @return
     */
    public static boolean isNormalOrder(String orderType) {
        switch (orderType) {
            case "nt001":
            case "nt002":
                return true;
        }
        return false;
    }

    /***
     * 判断是否是 普通指令，条件单，卖出类指令
     * @param orderType
     * @return
     */
    public static boolean isNormalOrStrategySell(String orderType) {
        // Covers the sell side of the normal and strategy groups only; the dark pool code nt012 is
        // left out.
        switch (orderType) {
            case "nt002":
            case "nt015":
                return true;
        }
        return false;
    }

    /***
     * 判断是否是 普通指令，条件单，买入类指令
     * @param orderType
     * @return
     */
    public static boolean isNormalOrStrategyBuy(String orderType) {
        // Covers the buy side of the normal and strategy groups only; the dark pool code nt011 is
        // left out.
        switch (orderType) {
            case "nt001":
            case "nt014":
                return true;
        }
        return false;
    }

    /**
     * 根据类型获取买入卖出方向
     *
     * @param orderType
     * @return
     */
    public static String getTradeDirectionByTradeType(String orderType) {
        // Unknown codes give an empty string rather than a direction.
        switch (orderType) {
            case "nt001":
            case "nt011":
            case "nt014":
                return "买入";
            case "nt002":
            case "nt012":
            case "nt015":
                return "卖出";
            default:
                return "";
        }
    }

    /**
     * For strategy codes, stratType 1 gives 5, 2 gives 4, 0 keeps curDefautType and any other
     * value gives 0. For all other codes, stratType is returned unchanged and curDefautType is
     * ignored. Example: nt014 with stratType 2 gives 4, while nt001 with stratType 2 gives 2.
     */
    public static int getCurStartegyType(String orderType, int curDefautType, int stratType) {
        int resultType = curDefautType;
        if (OrderTypeUtil.isStrategy(orderType)) {
            if (stratType == 1) {
                resultType = 5;
            } else if (stratType == 2) {
                resultType = 4;
            } else if (stratType != 0) {
                resultType = 0;
            }
        } else {
            resultType = stratType;
        }
        return resultType;
    }

    /**
     * 判断是以下市场的股票产品
     * HK（12）:港股通（3）、现金（4）、衍生品（128）
     *
     * @param mStockMarket
     * @return
     */
    public static boolean isHSMarket(int mStockMarket) {
        // Returns true for 12, 3, 4 and 128; every other market returns false.
        switch (mStockMarket) {
            case 12:
            case 3:
            case 4:
            case 128:
                return true;
        }
        return false;
    }

    /**
     * 判断是美股通市场的股票产品
     * US（16）:美股（32）、美股pre-post（33）、美股期权（34）
     *
     * @param mStockMarket
     * @return
     */
    public static boolean isUSMarket(int mStockMarket) {
        // Returns true for 16, 32, 33, 34 and 35; every other market returns false.
        switch (mStockMarket) {
            case 16:
            case 32:
            case 33:
            case 34:
            case 35:
                return true;
        }
        return false;
    }
}
