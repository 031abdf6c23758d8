/*
 * Models one row of a configurable trade table. Cells arrive through setOneContent as
 * ContentItemModel groups of field numbers and texts, indexed into fieldDataMap, while
 * fieldAllDataMap can hold further raw fields by number. SortUp and SortDown both go through
 * compareByModel and read the sort fields stored by setCurSortField. changeShowField swaps one
 * displayed field for another taken from fieldAllDataMap and records the month flag that
 * setCurSortField relies on. Trend availability is recomputed from field 22 and the user's market
 * permissions on each isTrendEnable call.
 */
package com.obnonia.hktrade.trade.bean;

import android.content.Context;
import android.text.TextUtils;

import com.obnonia.hktrade.common.jsonbean.TableProtocolConfigBean;
import com.obnonia.hktrade.common.jsonbean.TradeHqMarketConfigBean;
import com.obnonia.hktrade.common.utils.DateUtil;
import com.obnonia.hktrade.common.utils.HqPermUtils;
import com.obnonia.hktrade.common.utils.TradeHqMarketUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class TradeListContentModel {
    private TableProtocolConfigBean configBean;

    /**
     * Ascending order: passes the rows to compareByModel as given; the casts throw
     * ClassCastException for anything but TradeListContentModel.
     */
    public static class SortUp implements Comparator {
        public int compare(Object o1, Object o2) {
            return (compareByModel((TradeListContentModel) (o1), (TradeListContentModel) (o2)));
        }
    }

    /**
     * Descending order: swaps the two arguments before calling compareByModel, so the same rules
     * apply in reverse.
     */
    public static class SortDown implements Comparator {
        public int compare(Object o1, Object o2) {
            return (compareByModel((TradeListContentModel) (o2), (TradeListContentModel) (o1)));
        }
    }

    /**
     * Cell groups in display order; HJTradeListContentViewModel builds one cell view per entry.
     */
    private ArrayList<ContentItemModel> allContent = new ArrayList<>();

    private boolean isTrendEnable = false;

    private int frozenCount;

    /**
     * Raw field values by field number, which can include fields not shown in any cell;
     * compareByModel prefers it over fieldDataMap.
     */
    private Map<Integer, String> fieldAllDataMap = new HashMap<>();
    private Context mContext;

    /**
     * configBean must not be null, since its base config is read at once to set frozenCount.
     */
    public TradeListContentModel(TableProtocolConfigBean inConfigBean, Context context) {
        configBean = inConfigBean;
        mContext = context;
        frozenCount = configBean.getBase_config().getFrozen_count();
    }

    public TableProtocolConfigBean getConfigBean() {
        return configBean;
    }

    public void setConfigBean(TableProtocolConfigBean configBean) {
        this.configBean = configBean;
    }

    /**
     * The stored value is overwritten by freshIsTrendEnable on the next isTrendEnable call.
     */
    public void setTrendEnable(boolean trendEnable) {
        isTrendEnable = trendEnable;
    }

    /**
     * Recomputes before returning, so the result follows current permissions rather than any value
     * passed to setTrendEnable.
     */
    public boolean isTrendEnable() {
        freshIsTrendEnable();
        return isTrendEnable;
    }

    public Map<Integer, String> getFieldAllDataMap() {
        return fieldAllDataMap;
    }

    public void setFieldAllDataMap(Map<Integer, String> fieldAllDataMap) {
        this.fieldAllDataMap = fieldAllDataMap;
    }

    public void addFieldAllDataMap(int k, String v) {
        this.fieldAllDataMap.put(k, v);
    }


    public void freshIsTrendEnable() {
        // Field 22 must be in fieldAllDataMap and hold an integer; a missing or non-numeric value
        // throws NumberFormatException from Integer.parseInt.
        int tradeNo = Integer.parseInt(getFieldAllDataMap().get(22));
        TradeHqMarketConfigBean bean = TradeHqMarketUtil.getTradeHqMarketByTradeNo(mContext, tradeNo);
        if (bean != null) {
            // hq_mid 16 needs both a logged-in user and isHasUsPerm; hq_mid 3 needs either
            // real-time or delayed HK permission. Any other hq_mid enables the trend.
            if (bean.getHq_mid() == 16 && (!HqPermUtils.isUserLogin() || !HqPermUtils.isHasUsPerm())) {
                isTrendEnable = false;
            } else if (bean.getHq_mid() == 3
                    && !HqPermUtils.isRealTimeHKPerm()
                    && !HqPermUtils.isDelayTimeHKPerm()) {
                isTrendEnable = false;
            } else {
                isTrendEnable = true;
            }
        } else {
            // With no market config for the trade number, the trend is enabled by default.
            isTrendEnable = true;
        }
    }

    /**
     * Parses field 22 the same way as freshIsTrendEnable, so the same NumberFormatException
     * applies when it is missing.
     */
    public boolean isMarketUS() {
        int tradeNo = Integer.parseInt(getFieldAllDataMap().get(22));
        TradeHqMarketConfigBean bean = TradeHqMarketUtil.getTradeHqMarketByTradeNo(mContext, tradeNo);
        return bean != null && bean.getHq_mid() == 16;
    }

    /**
     * Set by changeShowField and read by setCurSortField to pick which of 0x602 and 0x603 is the
     * sort key.
     */
    boolean ismonth = false;

    /**
     * 更换显示字段
     */
    public void changeShowField(int id, int exchangeId, boolean ismonth) {
        // The month flag is stored even when no cell holds id, so it still changes the next
        // setCurSortField call.
        this.ismonth = ismonth;//是否是月刊模式
        for (ContentItemModel item : allContent) {
            for (int i = 0; i < item.getFieldnumbers().size(); ++i) {
                if (item.getFieldnumbers().get(i) == id) {
                    item.getFieldnumbers().set(i, exchangeId);
                    // The cell text becomes the fieldAllDataMap value for exchangeId, which is
                    // null if that field was never added; fieldDataMap keeps the old mapping.
                    item.getStockItems().set(i, fieldAllDataMap.get(exchangeId));
                    // Only the first cell holding id is changed, searching items in order and then
                    // positions within each item.
                    return;
                }
            }
        }

    }

    private Map<Integer, String> fieldDataMap = new HashMap<>();

    private boolean isSelected;

    public Map<Integer, String> getFieldDataMap() {
        return fieldDataMap;
    }

    /**
     * Field numbers in priority order; compareByModel reads the first row's list, so every row in
     * a sort should share the same list.
     */
    private ArrayList<Integer> curSortField; // 当前排序字段

    public ArrayList<Integer> getCurSortField() {
        return curSortField;
    }

    /**
     * Maps the time-like key to the one matching the mode: with ismonth true, [0x603, 0xDD]
     * becomes [0x602, 0xDD]; with it false, 0x602 becomes 0x603. The caller's list is changed in
     * place and then stored by reference, and a null list throws NullPointerException.
     */
    public void setCurSortField(ArrayList<Integer> localCurSortField) {
        if (ismonth) {
            for (int i = 0; i < localCurSortField.size(); ++i) {
                if (localCurSortField.get(i) == 0x603) {
                    localCurSortField.set(i, 0x602);
                }
            }
        } else {
            for (int i = 0; i < localCurSortField.size(); ++i) {
                if (localCurSortField.get(i) == 0x602) {
                    localCurSortField.set(i, 0x603);
                }
            }
        }
        curSortField = localCurSortField;
        // Changing the sort order also clears the row's selection.
        this.setSelected(false);
    }

    /**
     * Appends the item and indexes its texts by field number; a field number that appears twice
     * ends up mapped to the later text. stockItems must be at least as long as fieldnumbers.
     */
    public void setOneContent(ContentItemModel item) {
        allContent.add(item);
        for (int i = 0; i < item.getFieldnumbers().size(); ++i) {
            fieldDataMap.put(item.getFieldnumbers().get(i), item.getStockItems().get(i));
        }
    }

    public int getFrozenCount() {
        return frozenCount;
    }

    public void setFrozenCount(int frozenCount) {
        this.frozenCount = frozenCount;
    }

    public ArrayList<ContentItemModel> getAllContent() {
        return allContent;
    }

    /**
     * Walks m1's sort fields in order and returns the first non-zero comparison, or 0 when all
     * fields tie. Example: sort field 0xDD with m1 "1,200" and m2 "--" compares 1200 with 0,
     * giving 1, so SortUp puts m2 first.
     */
    private static int compareByModel(TradeListContentModel m1, TradeListContentModel m2) {
        int cur = 0;
        for (int i : m1.getCurSortField()) {
            // Each value comes from fieldAllDataMap when present there, otherwise from the
            // displayed fieldDataMap.
            String s1 = ((m1.fieldAllDataMap.get(i)) == null) ? (m1.fieldDataMap.get(i)) : (m1.fieldAllDataMap.get(i));
            String s2 = ((m2.fieldAllDataMap.get(i)) == null) ? (m2.fieldDataMap.get(i)) : (m2.fieldAllDataMap.get(i));
            // These field numbers compare numerically after replaceString cleans the text; text
            // that is still not a number throws NumberFormatException from Float.valueOf.
            if (i == 0x2702 || i == 0xDD || i == 0x2704 || i == 0x2703 || i == 0x168 || i == 0xFF || i == 0x13B || i == 0x609 || i == 0x27E) {
                cur = (Float.valueOf(replaceString(s1)).compareTo(Float.valueOf(replaceString(s2))));
            } else if (i == 0x602 || i == 0x603) {
                // Uses plain string comparison unless m1 has both 0x602 and 0x603 in
                // fieldAllDataMap; m2 is not checked.
                if (!m1.fieldAllDataMap.containsKey(0x602) || !m1.fieldAllDataMap.containsKey(0x603)) {
                    cur = s1.compareTo(s2);
                } else {
                    String dateFormat = "";
                    // The date format is chosen from m1's date alone, so m2's date must use the
                    // same separator for DateUtil.compare_date to read it.
                    if (m1.fieldAllDataMap.get(0x602).contains("/"))
                        dateFormat = "yyyy/MM/dd HH:mm:ss";
                    else
                        dateFormat = "yyyy-MM-dd HH:mm:ss";

                    cur = DateUtil.compare_date((m1.fieldAllDataMap.get(0x602) + " " + m1.fieldAllDataMap.get(0x603)), (m2.fieldAllDataMap.get(0x602) + " " + m2.fieldAllDataMap.get(0x603)), dateFormat);
                }
            } else {
                // All other fields compare as strings, so "10" sorts before "9"; a null value in
                // m1 throws NullPointerException.
                cur = s1.compareTo(s2);
            }
            if (cur != 0)
                break;
        }
        return cur;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Examples: "1,234.5%" becomes "1234.5", "--" becomes "0", and "-12.3" stays "-12.3", so a
     * negative value sorts below the positive ones. Null or empty input gives "0".
     */
    private static String replaceString(String string) {
        // TextUtils.isEmpty treats null and "" alike, so both return "0" and compare as zero.
        if (!TextUtils.isEmpty(string)) {
            String localString1 = string.replace(",", "");
            String localString2 = localString1.replace("%", "");
            String localString3 = localString2.replace("--", "0");
            return localString3;
        } else
            return "0";
    }

    /**
     * One group of cells: fieldnumbers[i] is the field shown with text stockItems[i], so both
     * lists must stay the same length.
     */
    public static class ContentItemModel {
        //表格类型判断,TYPE=0单行，TYPE==1实时，TYPE=2分时，只要出现在fieldNumbers里就为该类型
        public int getType() {
            // Derived from fieldnumbers alone, not from the type field; if both 0x270C and 0x270B
            // are present the result is 2.
            if (fieldnumbers.contains(0x270C))
                return 2;
            if (fieldnumbers.contains(0x270B))
                return 1;
            return 0;
        }

        /**
         * Only when 0x26FE is present, reads the first cell's text and parses the part after the
         * first "|"; "ABC|2" gives 2, while "ABC|" or text without "|" gives 0. A non-numeric
         * second part throws NumberFormatException.
         */
        public int getStrategyType() {
            if (fieldnumbers.contains(0x26FE)) {
                String s = stockItems.get(0);
                if (s.contains("|")) {
                    String ss[] = s.split("\\|", -1);
                    if (!TextUtils.isEmpty(ss[1])) {

                        return Integer.parseInt(ss[1]);
                    }

                }
            }
            return 0;
        }

        public void setType(int type) {
            this.type = type;
        }

        public ArrayList<String> getStockItems() {
            return stockItems;
        }

        public void setStockItems(ArrayList<String> stockItems) {
            this.stockItems = stockItems;
        }

        public String getAlign() {
            return align;
        }

        public void setAlign(String align) {
            this.align = align;
        }

        /**
         * Stored as given and never read by getType.
         */
        public int type;//0单行，1实时，2分时
        public String align;
        public ArrayList<Integer> fieldnumbers;
        public ArrayList<String> stockItems;

        public ArrayList<Integer> getFieldnumbers() {

            return fieldnumbers;
        }

        public void setFieldnumbers(ArrayList<Integer> fieldnumbers) {
            this.fieldnumbers = fieldnumbers;
        }

        public ContentItemModel() {
            stockItems = new ArrayList<>();
            fieldnumbers = new ArrayList<>();
        }

        /**
         * Leaves fieldnumbers null, so setFieldnumbers must be called before getType,
         * getStrategyType or setOneContent use this item.
         */
        public ContentItemModel(int type, ArrayList<String> strlist, String align) {
            this.type = type;
            this.stockItems = strlist;
            this.align = align;
        }
    }
}
