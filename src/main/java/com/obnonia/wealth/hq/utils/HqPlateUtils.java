/*
 * Maps a security's market and zqlb codes, and for repos its code string, to a Chinese category
 * title.
 */
package com.obnonia.wealth.hq.utils;

/**
 * @define 板块分类标题
 */
public class HqPlateUtils {
    /**
     * Branches are tried in order and the first match wins; anything unmatched keeps the default
     * "沪深". For example, market 16 with zqlb 1 and a non-repo name passes every branch, because
     * the index branch does not list market 16, so it returns "沪深".
     */
    public static String getHqPlateConfigTitle(int market, int zqlb, String stockName) {
        String plateConfigTitle = "沪深";
        if ((market == 1 || market == 2) && (zqlb == 2 || zqlb == 3 || zqlb == 4 || zqlb == 8)) {
            plateConfigTitle = "沪深";
        } else if (market == 20 && zqlb != 1) {
            plateConfigTitle = "沪深";
        } else if (((market == 1 || market == 2) && zqlb == 5) || (market == 3 && (zqlb == 18 || zqlb == 19 || zqlb == 20))) {
            plateConfigTitle = "基金";
        } else if (((market == 1 || market == 2) && zqlb == 6) || (market == 3 && zqlb == 16)) {
            plateConfigTitle = "债券";
        } else if (market == 3 && (zqlb == 10 || zqlb == 11 || zqlb == 127)) {
            plateConfigTitle = "港股";
        } else if (market == 3 && zqlb == 12) {
            plateConfigTitle = "港权证";
        } else if (market == 3 && zqlb == 14) {
            plateConfigTitle = "港牛熊证";
        } else if (market == 16 && zqlb != 1) {  //美股非指数
            plateConfigTitle = "美股非指数";
        } else if (zqlb == 1 && (market == 1 || market == 2 || market == 3 || market == 10 || market == 20)) {
            plateConfigTitle = "指数";
        } else if (market == 9) {
            plateConfigTitle = "沪深板块指数";
        } else if (market == 21) {
            plateConfigTitle = "香港板块指数";
        } else if (market == 4) {
            plateConfigTitle = "股指期货";
        } else if (HqPledgedUtils.isPledge(HqPledgedUtils.getPledgeType(stockName))) {
            plateConfigTitle = "沪深质押式回购";
        } else if (market == 18 || market == 19) {
            plateConfigTitle = "期权";
        }

        return plateConfigTitle;
    }
}
