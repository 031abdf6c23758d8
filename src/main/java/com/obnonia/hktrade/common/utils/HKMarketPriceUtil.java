/*
 * Steps prices up or down by the tick size of their price band. Prices are integers in units of
 * price × 10000, and the band limits and steps are the two parallel arrays. getPriceStep shows a
 * band's step, and isDifferencePriceFlag uses the stepping to test whether a price lies within 24
 * ticks of a reference.
 */
package com.obnonia.hktrade.common.utils;

import android.text.TextUtils;

public class HKMarketPriceUtil {
    /**
     * 价格区间分界（单位：价格×10000）
     */
    public static final int[] priceLevels = {0, 2500, 5000, 100000, 200000, 1000000, 2000000, 5000000, 10000000,
            20000000, 50000000, 99950000};

    /**
     * 各区间对应的最小价位步长（单位同上）
     */
    public static final int[] priceSteps = {0, 10, 50, 100, 200, 500, 1000, 2000, 5000, 10000, 20000, 50000};

    /**
     * Stepping up adds the step of the first band whose limit exceeds the price: 25000 → 25100.
     * Stepping down subtracts one step after adding 1: 25000 → 24901, rounded to 24900. At or
     * above 99950000, stepping up finds no band, so the price returns unchanged.
     */
    public static int getHKPriceByStep(int price, boolean isAddStep) {
        int step = 0;
        if (isAddStep) {
            for (int i = 0; i < priceLevels.length; i++) {
                if (price < priceLevels[i]) {
                    step = priceSteps[i];
                    price += step; //根据价格加上最小价位步长
                    break;
                }
            }
        } else {
            for (int i = 0; i < priceLevels.length; i++) {
                if (price <= priceLevels[i]) {
                    step = priceSteps[i];
                    // The boundary test is <=, so a price sitting on a limit takes the lower
                    // band's step: 100000 → 99901 → 99900. A price of 0 or below uses step 0 and
                    // returns price + 1.
                    price = price + 1; //根据价格减去最小价位步长
                    price -= step;
                    break;
                }
            }
        }

        int mathPos = getMathMin(step);

        // Integer division drops digits below the step's leading power of ten, e.g. step 50 turns
        // 2587 into 2580.
        if (step > 0) {
            // 按步长的数量级取整
            price = price / mathPos * mathPos;
        }

        return price;
    }

    /**
     * Returns 10 raised to the number of digits after the first in step: 10 and 50 give 10, 200
     * gives 100, 20000 gives 10000.
     */
    private static int getMathMin(int step) {
        if (step == 0) {
            return 10;
        }
        int pos = 0;
        while (true) {
            step = step / 10;
            if (step == 0) {
                break;
            }
            pos++;
        }

        return (int) Math.pow(10, pos);
    }

    public static String getPriceStep(int price) {
        String steps = "";
        int step = 0;
        // Prices at or above the top limit use the last step, 50000. Below it, 25000 gives step
        // 100, shown as 0.01.
        if (price < priceLevels[priceLevels.length - 1]) {
            for (int i = 0; i < priceLevels.length; i++) {
                if (price < priceLevels[i]) {
                    step = priceSteps[i];
                    break;
                }
            }
        } else {
            step = priceSteps[priceLevels.length - 1];
        }
        steps = DigitFormatUtil.getValueAccountPriceDot(3, String.valueOf(step / 10000d));
        return steps;
    }

    /**
     * 判断价格是否超出参考价上下24个价位的范围
     *
     * @param price     待检查价格
     * @param Longprice 参考价
     */
    public static boolean isDifferencePriceFlag(String price, String Longprice) {
        boolean differencePriceFlag = false;

        //将空字符串或包含-的字符串转为0
        double minPrice = !TextUtils.isEmpty(price) && !price.contains("-") ? Double.parseDouble(price) : 0;
        double tempPrice = !TextUtils.isEmpty(Longprice) && !Longprice.contains("-") ? Double.parseDouble(Longprice) : 0;

        double back_priceMax = tempPrice; //向上最大价位
        double back_priceMin = tempPrice; //向下最小价位

        // Each pass moves the lower bound down one tick and the upper bound up one tick from the
        // reference. The lower bound is clamped at 0.
        for (int i = 0; i < 24; i++) {
            int priceMin;
            int priceMax;
            priceMin = getHKPriceByStep(DigitFormatUtil.getMultiply(String.valueOf(back_priceMin), 4) + 1, false);
            back_priceMin = priceMin / 10000d;
            if (back_priceMin <= 0) {
                back_priceMin = 0;
            }

            priceMax = getHKPriceByStep(DigitFormatUtil.getMultiply(String.valueOf(back_priceMax), 4) + 1, true);
            back_priceMax = priceMax / 10000d;
        }
        // The bounds are inclusive, so a price exactly 24 ticks away is still in range.
        if (!(back_priceMin <= minPrice && minPrice <= back_priceMax)) {
            differencePriceFlag = true;
        }
        return differencePriceFlag;
    }
}
