/*
 * Static helpers for watchlist screens. One group turns market or type ids into tag icons and
 * category constants, and writes a quote's price and change percent into a TextView as colored
 * HTML. Another rebuilds per-group watchlist entries from two serialized strings: a
 * "group:count|..." list and a comma-separated code list laid out group by group. Each group's
 * slice of that code list starts at the sum of the counts of the lower-numbered groups.
 * digtalToLetter builds the group display names that SelfEditDialog puts in its toasts.
 */
package com.obnonia.wealth.hq.utils;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.wealth.R;
import com.obnonia.wealth.common.utils.StockUtils;
import com.obnonia.wealth.hq.kcb.KCBHQUtil;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.bean.StockItemData;
import com.gallenor.base.router.hqimpl.SelfStockInfo;
import com.gallenor.base.utils.QLSpUtils;

import java.util.ArrayList;
import java.util.List;

public class SelfCodeUtils {
    //股票分类
    public static final int STOCK_OTHER = 0;
    public static final int STOCK_HS = 1;   //沪深A
    public static final int STOCK_HK = 2;   //港股
    public static final int STOCK_US = 3;   //美股

    /**
     * Securities for which KCBHQUtil.isKCB is true get ic_kcb_self whatever their market; all
     * others fall back to the icon chosen by market id in the overload below.
     */
    public static void setStockType(ImageView ivTag, int marketId, int stockCode) {
        if (KCBHQUtil.isKCB(marketId, stockCode)) {
            ivTag.setImageResource(R.mipmap.ic_kcb_self);
        } else {
            setStockType(ivTag, marketId);
        }
    }

    /**
     * Null views are ignored. Each matched id makes the tag visible with its icon. Ids without a
     * case, such as 0, 8, 11 or anything above 21 except 100, set it INVISIBLE, so the tag keeps
     * its layout space rather than collapsing.
     */
    public static void setStockType(ImageView ivTag, int stockType) {
        if (ivTag == null)
            return;
        ivTag.setVisibility(View.VISIBLE);
        switch (stockType) {
            case 1:
                ivTag.setImageResource(R.mipmap.ic_self_sh);
                break;
            case 2:
                ivTag.setImageResource(R.mipmap.ic_self_sz);
                break;
            case 3:
                ivTag.setImageResource(R.mipmap.ic_self_hk);
                break;
            case 4:
                ivTag.setImageResource(R.mipmap.ic_self_gzqh);
                break;
            case 5:
                ivTag.setImageResource(R.mipmap.ic_self_wh);
                break;
            case 6:
                ivTag.setImageResource(R.mipmap.ic_self_gwqh);
                break;
            case 7:
                ivTag.setImageResource(R.mipmap.ic_self_spqh);
                break;

            case 9:
                ivTag.setImageResource(R.mipmap.ic_self_bkzs);
                break;
            case 10:
                ivTag.setImageResource(R.mipmap.ic_self_gjzs);
                break;
            case 12:
                ivTag.setImageResource(R.mipmap.ic_self_hk_spqh);
                break;
            case 13:
                ivTag.setImageResource(R.mipmap.ic_self_hk_llqh);
                break;
            case 14:
                ivTag.setImageResource(R.mipmap.ic_self_hk_gzqh);
                break;
            case 15:
                ivTag.setImageResource(R.mipmap.ic_self_hk_gpqh);
                break;
            case 16:
                ivTag.setImageResource(R.mipmap.ic_self_us);
                break;
            case 17:
                ivTag.setImageResource(R.mipmap.ic_self_ggt);
                break;
            case 18:
                ivTag.setImageResource(R.mipmap.ic_self_shqq);
                break;
            case 19:
                ivTag.setImageResource(R.mipmap.ic_self_szqq);
                break;
            case 20:
                ivTag.setImageResource(R.mipmap.ic_self_gfzr);
                break;

            case 21:
                ivTag.setImageResource(R.mipmap.ic_self_hk_bkzs);
                break;
            case 100:
                ivTag.setImageResource(R.mipmap.ic_self_hssc);
                break;

            default:
                ivTag.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * 判断大部分股票的最新价，涨跌，涨百分比，所以合并
     */
    public static void showCurStockInfo(Context context, TextView titleTv, StockInfo stockInfo) {
        // Nothing is drawn when either the view or the quote is missing.
        if (null == titleTv || null == stockInfo) {
            return;
        }
        String name;
        String content1 = "";
        String content3 = "";
        name = stockInfo.zqmc;
        int color_Normal = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
        // Colors are written as six-digit hex with the alpha byte masked off, so 0xFF333333
        // becomes "#333333". The appended "'>" closes the color attribute and font tag opened in
        // the markup below.
        String color__ = String.format("#%06X", 0xFFFFFF & color_Normal) + "'>";

        // Price text and its color come from StockUtils using the quote's now, yesterday and
        // priceTimes values and its decimal count. The percent uses the fixed arguments 2 and 2.
        StockItemData stockItemData = StockUtils.getStockItemByPrice(stockInfo.now, stockInfo.yesterday, stockInfo.priceTimes,
                StockUtils.getStockPointDot(stockInfo));
        content1 = stockItemData.stockItem;
        String color1 = String.format("#%06X", 0xFFFFFF & stockItemData.colorId) + "'>";
        StockItemData percentData = StockUtils.getStockItemPercent(stockInfo.zf, 2, 2);
        content3 = percentData.stockItem;
        String color3 = String.format("#%06X", 0xFFFFFF & percentData.colorId) + "'>";

        // Name, price and percent each sit in their own font tag, separated by non-breaking
        // spaces. The name takes the skin's main text color, and the other two take the colors
        // StockUtils chose.
        titleTv.setText(Html.fromHtml("<font color='" + color__ + name + "</font>&nbsp;" + "<font color='" + color1 + content1 + "</font>&nbsp;" + "<font color='" + color3 + content3 + "</font>&nbsp;"));
    }

    /**
     * 判断大部分股票的最新价，跌百分比，所以合并
     */
    public static void showCurPriceInfo(Context context, TextView titleTv, StockInfo stockInfo) {
        // Same markup as showCurStockInfo without the name: only price and change percent, each in
        // its computed color.
        if (null == titleTv || null == stockInfo) {
            return;
        }

        String content1 = "";
        String content2 = "";

        StockItemData stockItemData = StockUtils.getStockItemByPrice(stockInfo.now, stockInfo.yesterday, stockInfo.priceTimes, StockUtils.getStockPointDot(stockInfo));
        content1 = stockItemData.stockItem;
        String color1 = String.format("#%06X", 0xFFFFFF & stockItemData.colorId) + "'>";
        StockItemData percentData = StockUtils.getStockItemPercent(stockInfo.zf, 2, 2);
        content2 = percentData.stockItem;
        String color2 = String.format("#%06X", 0xFFFFFF & percentData.colorId) + "'>";


        titleTv.setText(Html.fromHtml("<font color='" + color1 + content1 + "</font>&nbsp;" + "<font color='" + color2 + content2 + "</font>&nbsp;"));
    }

    /**
     * Appends the Chinese numeral for group 1–8 to the "自选股" prefix, so 3 gives "自选股三". Any other
     * number, including 0, returns the prefix alone.
     */
    public static String digtalToLetter(int num) {
        StringBuilder sb = new StringBuilder();
        sb.append("自选股");
        switch (num) {
            case 1:
                sb.append("一");
                break;
            case 2:
                sb.append("二");
                break;
            case 3:
                sb.append("三");
                break;
            case 4:
                sb.append("四");
                break;
            case 5:
                sb.append("五");
                break;
            case 6:
                sb.append("六");
                break;
            case 7:
                sb.append("七");
                break;
            case 8:
                sb.append("八");
                break;
        }
        return sb.toString();
    }

    //客户号自动同步：已关闭
    public static boolean isQsTourist() {
        // Negates the stored "agreed_auto_sync" flag, so the result is true whenever QLSpUtils
        // returns false for that key.
        return !QLSpUtils.getInstance().getBoolean("agreed_auto_sync");
    }

    /**
     * Returns one single-entry SparseArray per stock, keyed by its group, in ascending group order
     * because SparseArray keeps keys sorted. Example: groups "1:2|3:1" with codes
     * "01600000,02000001,16AAPL" gives group 1 entries (1, 600000) and (2, 000001), then group 3
     * entry (16, AAPL). Group 3 starts at index 2 because group 2 has no count. Counts must not
     * exceed the parsed codes, or codeList.get throws IndexOutOfBoundsException. If groups is
     * empty, the result is empty even when code is not.
     */
    public static List<SparseArray<SelfStockInfo>> praseSelfCodeData(String groups, String code) {
        List<SparseArray<SelfStockInfo>> datas = new ArrayList<>();
        if (TextUtils.isEmpty(groups) && TextUtils.isEmpty(code)) {
            return datas;
        } else {
            SparseArray<Integer> arrayGroups = parseSelfGroups(groups);
            List<SelfStockInfo> codeList = parseCodeList(code);
            for (int k = 0; k < arrayGroups.size(); k++) {
                int group = arrayGroups.keyAt(k);
                int countEnabled = arrayGroups.get(group);
                int startIndex = getStartIndex(group, arrayGroups);
                for (int i = startIndex; i < startIndex + countEnabled; i++) {
                    SparseArray<SelfStockInfo> item = new SparseArray<>();
                    item.put(group, new SelfStockInfo("", codeList.get(i).market, codeList.get(i).zqdm));
                    datas.add(item);
                }
            }
            return datas;
        }
    }

    private static SparseArray<Integer> parseSelfGroups(String groups) {
        SparseArray<Integer> result = new SparseArray<>();
        // An empty string yields an empty map; a single "1:5" yields one group. A malformed entry
        // throws NumberFormatException to the caller. For a duplicate group, the later count
        // replaces the earlier one.
        if (!TextUtils.isEmpty(groups)) {

            String[] groupInfos = groups.split("\\|");
            for (String item : groupInfos) {
                String[] maps = item.split(":");
                // An entry without a ':' throws ArrayIndexOutOfBoundsException instead. append
                // also accepts keys out of order and still keeps them sorted.
                result.append(Integer.parseInt(maps[0]), Integer.parseInt(maps[1]));
            }
            return result;
        } else {
            return result;
        }
    }

    /**
     * Each entry is a two-character market prefix followed by the code, and a leading '0' is
     * dropped from the prefix. So "01600000" gives market 1 with code "600000", and "16AAPL" gives
     * market 16. Entries of two characters or fewer are skipped. Any exception, including null
     * input or a prefix that does not parse as a byte, stops the loop and returns the entries read
     * so far.
     */
    private static List<SelfStockInfo> parseCodeList(String code) {
        List<SelfStockInfo> result = new ArrayList<>();
        try {
            result.clear();
            String[] codes = code.split(",");
            for (String item : codes) {
                int len = item.length();
                if (len > 2) {
                    SelfStockInfo info = new SelfStockInfo();
                    int index = item.startsWith("0") ? 1 : 0;
                    info.market = Byte.parseByte(item.substring(index, 2));
                    info.zqdm = item.substring(2, len);
                    result.add(info);
                }
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Offset of a group's first code in the flat code list: the sum of the counts of groups 1 to
     * group-1, where groups absent from the map count 0. For group 1 or lower it is 0.
     */
    private static int getStartIndex(int group, SparseArray<Integer> list) {
        int index = 0;
        for (int i = 1; i < group; i++) {
            index += getSingleGroupCount(i, list);
        }
        return index;
    }

    /**
     * indexOfKey guards the lookup, because get on a missing key returns null and unboxing that to
     * int would throw.
     */
    private static int getSingleGroupCount(int group, SparseArray<Integer> list) {
        int index = list.indexOfKey(group);
        return index < 0 ? 0 : list.get(group);
    }

    /**
     * Maps a market id to a STOCK_* category by fixed lists that do not overlap. Every unlisted
     * id, such as 0, 8 or 11, falls through to STOCK_OTHER.
     */
    public static int getStokType(int market) {
        if (market == 3
                || market == 12
                || market == 13
                || market == 14
                || market == 15
                || market == 17
                || market == 21) {
            return STOCK_HK;
        } else if (market == 5
                || market == 6
                || market == 10
                || market == 16) {
            return STOCK_US;
        } else if (market == 1
                || market == 2
                || market == 4
                || market == 7
                || market == 9
                || market == 18
                || market == 19
                || market == 20
                || market == 100) {
            return STOCK_HS;
        } else {
            return STOCK_OTHER;
        }
    }

    /**
     * 判断是否为虚拟自选列表
     */
    public static boolean isVirtualSelfList(int groupId) {
        // Only the four ids 109 to 112 count as virtual here.
        boolean isVirtual = groupId == 109 || groupId == 110 || groupId == 111 || groupId == 112;
        return isVirtual;
    }

    /**
     * 判断是否为虚拟自选列表  非（1~8）自选股组
     */
    public static boolean isVirtualSelfListByGroup(int groupId) {
        // Any id above 8 counts, which also covers ids such as 9 or 200 that isVirtualSelfList
        // rejects. 0 and negative ids count as regular groups.
        return groupId > 8;
    }
}
