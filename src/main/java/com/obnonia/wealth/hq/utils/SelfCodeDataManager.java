/*
 * Keeps grouped stock entries in memory as one flat list of SelfStockInfo plus a count per group
 * number, with groups stored back to back in ascending group order, so group g occupies the slice
 * that begins after the entries of groups 1 to g-1. initSelfValue loads both from a
 * comma-separated code string and a "group:count" string; the add and delete methods edit the list
 * and adjust the counts together, and remakeCodeList and remakeSelfGroups turn the state back into
 * those strings. delForAllGroups, delMutiForAllGroups, removeAllUs and remakeSelfGroups walk
 * groups 1 to 8 only.
 */
package com.obnonia.wealth.hq.utils;

import android.text.TextUtils;
import android.util.SparseArray;

import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.SelfStockInfo;

import java.util.ArrayList;
import java.util.List;

public class SelfCodeDataManager {
    private static final String TAG = "SelfCodeDataManager";
    private String mSelfGroups = "";//分组信息
    private String mCodeList = "";//股票信息
    /**
     * Group number to entry count; a group missing from it counts as 0 through
     * getSingleGroupCount.
     */
    private SparseArray<Integer> mGroupCount = new SparseArray<Integer>();
    /**
     * Entries of all groups concatenated; its layout must agree with mGroupCount for the slice
     * arithmetic to pick the right entries.
     */
    private List<SelfStockInfo> mAllSelfList = new ArrayList<SelfStockInfo>();
    /**
     * Marker pair given to code entries of two characters or fewer; initSelfValue deletes the
     * entries that carry it.
     */
    private static final String ERROR_CODE = "000000";
    private static final byte ERROR_MARKET = (byte) 99;
    private static volatile SelfCodeDataManager mInstance;
    /**
     * Per-group count of entries outside market 16, written by getSignleGroupListExclueUS and read
     * back by removeAllUs.
     */
    private SparseArray<Integer> mDelUsArray = new SparseArray<Integer>();

    private SelfCodeDataManager() {
    }

    public static SelfCodeDataManager getInstance() {
        if (mInstance == null) {
            synchronized (SelfCodeDataManager.class) {
                if (mInstance == null)
                    mInstance = new SelfCodeDataManager();
            }
        }
        return mInstance;
    }

    //初始化分组信息
    public void initSelfValue(String codeList, String selfGroups) {
        // parseCodeList runs first because an empty code list also clears mSelfGroups, so
        // parseSelfGroups then leaves no counts.
        mCodeList = codeList;
        mSelfGroups = selfGroups;
        parseCodeList();
        parseSelfGroups();
        int size;
        // delForAllGroups removes at most one marker entry per group per pass, so passes repeat
        // until one removes nothing; two markers in group 1 take three passes.
        do {
            size = mAllSelfList.size();
            delForAllGroups(ERROR_MARKET, ERROR_CODE);
        } while (mAllSelfList.size() < size);
    }

    public String getSelfGroups() {
        return mSelfGroups;
    }

    public String getCodeList() {
        return mCodeList;
    }

    //解析股票代码每个个股的市场代码及代码
    public void parseCodeList() {
        // Example: "01600000" starts with 0, so the market is read from index 1 only, giving
        // market 1 and code "600000", while "16ABC" gives market 16 and code "ABC". A non-numeric
        // market aborts the parse, leaving only the entries read before it.
        try {
            mAllSelfList.clear();
            if (TextUtils.isEmpty(mCodeList)) {
                mSelfGroups = "";
                return;
            }
            String[] codeArrays = mCodeList.split(",");
            for (String zqdm : codeArrays) {
                int codeValue = zqdm.length();
                SelfStockInfo info = new SelfStockInfo();
                if (codeValue > 2) {
                    int startIndex = zqdm.startsWith("0") ? 1 : 0;//2位短格式是否以0开头
                    String marketCode = zqdm.substring(startIndex, 2);
                    info.market = Byte.parseByte(marketCode);
                    info.zqdm = zqdm.substring(2, codeValue);
                } else {
                    info.market = ERROR_MARKET;
                    info.zqdm = ERROR_CODE;
                }
                mAllSelfList.add(info);
            }
        } catch (Exception e) {
            QlgLog.i(TAG, "解析服务器自选股列表失败--->" + e.toString());
        }
    }

    //解析页面各个分组下面对应的个股数目
    public void parseSelfGroups() {
        // Expects "group:count" pairs joined by "|", e.g. "1:3|2:5"; a single "1:3" is one group.
        // A malformed pair throws NumberFormatException.
        mGroupCount.clear();
        if (TextUtils.isEmpty(mSelfGroups))
            return;
        String[] groupsArray = mSelfGroups.split("\\|");
        for (String singleGroup : groupsArray) {
            String array[] = singleGroup.split(":");
            // A pair without ":" throws ArrayIndexOutOfBoundsException, and a repeated group
            // number overwrites the earlier count, since append falls back to put for keys not
            // above the current largest.
            mGroupCount.append(Integer.parseInt(array[0]), Integer.parseInt(array[1]));
        }
    }

    //查询股票是否存在当前分组
    public boolean isExist(int groupIndex, int market, String zqdm) {
        // Returns false when either structure is empty; the size check inside the loop skips slice
        // indexes past the list end instead of throwing.
        if (mGroupCount.size() == 0 || mAllSelfList.size() == 0)
            return false;
        boolean hasFlag = false;
        int startIndex = getStartIndex(groupIndex);
        int count = getSingleGroupCount(groupIndex);
        for (int i = startIndex; i < startIndex + count; i++) {
            if (mAllSelfList.size() > i) {
                SelfStockInfo stockInfo = mAllSelfList.get(i);
                if (market == stockInfo.market && TextUtils.equals(zqdm, stockInfo.zqdm)) {
                    hasFlag = true;
                    break;
                }
            }
        }
        return hasFlag;
    }

    /**
     * Groups are numbered from 1; with counts "1:3|2:5", group 1 starts at 0, group 2 at 3 and
     * group 3 at 8.
     */
    public int getStartIndex(int currIndex) {
        int startIndex = 0;
        for (int i = 1; i < currIndex; i++) {
            startIndex += getSingleGroupCount(i);
        }
        return startIndex;
    }

    //把股票添加到多个自选股分组中
    public void addSelfToGroupList(List<Integer> checked, int market, String zqdm) {
        for (Integer item : checked) {
            addSelfToGroup(item, market, zqdm);
        }
    }

    //把股票添加到单个自选股分组中
    public void addSelfToGroup(int groupIndex, int market, String zqdm) {
        SelfStockInfo stockInfo = new SelfStockInfo();
        stockInfo.market = (byte) market;
        stockInfo.zqdm = zqdm;
        addSelfToGroup(groupIndex, stockInfo);
    }

    public void addSelfToGroup(int groupIndex, SelfStockInfo stockInfo) {
        // Position 0 puts the stock at the front of the group's slice.
        addSelfToGroup(groupIndex, stockInfo, 0);
    }

    //暂时个股添加到首位
    public void addSelfToGroup(int groupIndex, SelfStockInfo stockInfo, int position) {
        // A stock already in the group is skipped. Inserting at startIndex + position shifts every
        // later group's entries by one, and raising this group's count moves their start indexes
        // along; with counts 1:3 and 2:5, adding to group 2 inserts at index 3 and makes group 3
        // start at 9. A group absent from mGroupCount ends with a count of 1.
        if (isExist(groupIndex, stockInfo.market, stockInfo.zqdm)) {
            return;
        }
        int count = getSingleGroupCount(groupIndex);
        int startIndex = getStartIndex(groupIndex);
        addSelf(startIndex + position, stockInfo);
        mGroupCount.put(groupIndex, ++count);
    }

    private void addSelf(int positon, SelfStockInfo stockInfo) {
        mAllSelfList.add(positon, stockInfo);
    }

    public void delForSingleGroup(int groupIndex, int market, String zqdm) {
        // Removes the first match only; unlike isExist there is no list-size guard, so the group's
        // count must not exceed the entries present.
        int count = getSingleGroupCount(groupIndex);
        if (count == 0 || mAllSelfList.size() == 0)
            return;
        int startIndex = getStartIndex(groupIndex);
        for (int i = startIndex; i < startIndex + count; i++) {
            SelfStockInfo stockInfo = mAllSelfList.get(i);
            if (market == stockInfo.market && TextUtils.equals(zqdm, stockInfo.zqdm)) {
                mAllSelfList.remove(stockInfo);
                mGroupCount.put(groupIndex, --count);
                break;
            }
        }
    }

    public void delForMutiGroup(List<Integer> checked, int market, String zqdm) {
        // A null or empty selection does nothing; otherwise each listed group gets one removal
        // attempt.
        if (checked == null || checked.size() == 0)
            return;
        for (Integer item : checked) {
            delForSingleGroup(item, market, zqdm);
        }
    }

    public void delMutiForSingleGroup(int position, List<SelfStockInfo> stockList) {
        if (stockList == null || stockList.size() == 0 || mAllSelfList.size() == 0)
            return;
        // count is cut after each removal because later entries shift left into the slice, and it
        // is stored once at the end; a group with no entries is written back with 0.
        int count = getSingleGroupCount(position);
        int startIndex = getStartIndex(position);
        for (SelfStockInfo temp : stockList) {
            for (int i = startIndex; i < startIndex + count; i++) {
                SelfStockInfo stockInfo = mAllSelfList.get(i);
                if (temp.market == stockInfo.market && TextUtils.equals(temp.zqdm, stockInfo.zqdm)) {
                    mAllSelfList.remove(stockInfo);
                    --count;
                    break;
                }
            }
        }
        mGroupCount.put(position, count);
    }

    public void delForAllGroups(int market, String zqdm) {
        for (int i = 1; i <= 8; i++) {
            delForSingleGroup(i, market, zqdm);
        }
    }

    public void delMutiForAllGroups(List<SelfStockInfo> stockList) {
        for (int i = 1; i <= 8; i++) {
            delMutiForSingleGroup(i, stockList);
        }
    }

    /**
     * Returns the group's entries whose market is not 16 and, as a side effect, records their
     * number in mDelUsArray.
     */
    private List<SelfStockInfo> getSignleGroupListExclueUS(int groupPosition) {
        List<SelfStockInfo> temp = new ArrayList<>();
        int count = getSingleGroupCount(groupPosition);
        if (count > 0 && mAllSelfList.size() > 0) {
            int startIndex = getStartIndex(groupPosition);
            for (int i = startIndex; i < startIndex + count; i++) {
                SelfStockInfo info = mAllSelfList.get(i);
                if (16 != info.market) {
                    temp.add(info);
                }
            }
        }
        mDelUsArray.put(groupPosition, temp.size());
        return temp;
    }

    public void removeAllUs() {
        // Kept entries are collected group by group in order, so the rebuilt list keeps the group
        // layout; entries beyond the slices of groups 1 to 8 are dropped. Example: group 1 holding
        // markets 1, 16 and 2 keeps two entries, and its count becomes 2.
        List<SelfStockInfo> temp = new ArrayList<>();
        temp.clear();
        for (int i = 1; i <= 8; i++) {
            List<SelfStockInfo> singleGroup = getSignleGroupListExclueUS(i);
            temp.addAll(singleGroup);
        }
        // Counts are copied only after all eight groups are scanned, since getStartIndex reads the
        // old counts during the scan.
        for (int i = 1; i <= 8; i++) {
            mGroupCount.put(i, mDelUsArray.get(i));
        }
        mAllSelfList.clear();
        mAllSelfList.addAll(temp);
    }

    public String remakeCodeList() {
        // Reverse of parseCodeList: markets below 10 get a leading "0", so market 1 with code
        // "600000" becomes "01600000"; entries are joined by commas with none trailing.
        if (mAllSelfList == null || mAllSelfList.size() == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        int size = mAllSelfList.size();
        for (SelfStockInfo stockInfo : mAllSelfList) {
            if (stockInfo.market < 10) {
                sb.append("0").append(stockInfo.market);
            } else {
                sb.append(stockInfo.market);
            }
            sb.append(stockInfo.zqdm);
            count++;
            if (count < size) {
                sb.append(",");
            }
        }
        QlgLog.i(TAG, "codeList--->" + sb.toString());
        return sb.toString();
    }

    public String remakeSelfGroups() {
        StringBuilder sb = new StringBuilder();
        // All eight groups are written, absent ones as 0, e.g. "1:3|2:5|3:0|4:0|5:0|6:0|7:0|8:0".
        for (int i = 1; i <= 8; i++) {
            sb.append(i).append(":").append(getSingleGroupCount(i));
            if (i != 8) {
                sb.append("|");
            }
        }
        QlgLog.i(TAG, "selfgroups--->" + sb.toString());
        return sb.toString();
    }

    public int getSingleGroupCount(int groupIndex) {
        int count = 0;
        if (mGroupCount.indexOfKey(groupIndex) >= 0)
            count = mGroupCount.get(groupIndex);
        return count;
    }

    /**
     * 判断自选股分组是否存在对应股票类型
     *
     * @param groupPosition 自选股分组序号
     * @return 1沪市 2深市 3港美
     */
    public int existTypeInGroup(int groupPosition) {
        // Groups 9 to 11 return fixed values. Group 12 searches the whole list and other groups
        // their own slice, in priority order: any entry of type 1 gives 1, else any of type 2
        // gives 2, and an empty list gives 1. Group 12 then returns 3 outright, while other groups
        // return 3 only if an entry has type 3 and 1 otherwise.
        switch (groupPosition) {
            case 9:
                return 1;
            case 10:
                return 2;
            case 11:
                return 3;
            case 12:
                if (mAllSelfList.size() == 0)
                    return 1;
                for (SelfStockInfo temp : mAllSelfList) {
                    int type = SelfCodeUtils.getStokType(temp.market);
                    if (type == 1)
                        return 1;
                }
                for (SelfStockInfo temp : mAllSelfList) {
                    int type = SelfCodeUtils.getStokType(temp.market);
                    if (type == 2)
                        return 2;
                }
                return 3;
            default:
                if (mAllSelfList.size() == 0)
                    return 1;
                int count = getSingleGroupCount(groupPosition);
                int startIndex = getStartIndex(groupPosition);
                for (int i = startIndex; i < startIndex + count; i++) {
                    SelfStockInfo info = mAllSelfList.get(i);
                    int type = SelfCodeUtils.getStokType(info.market);
                    if (type == 1)
                        return 1;
                }
                for (int i = startIndex; i < startIndex + count; i++) {
                    SelfStockInfo info = mAllSelfList.get(i);
                    int type = SelfCodeUtils.getStokType(info.market);
                    if (type == 2)
                        return 2;
                }
                for (int i = startIndex; i < startIndex + count; i++) {
                    SelfStockInfo info = mAllSelfList.get(i);
                    int type = SelfCodeUtils.getStokType(info.market);
                    if (type == 3)
                        return 3;
                }
        }
        return 1;
    }

    public void mergeSelfCode(String codeData, String group) {
        // Only arrays holding exactly one entry are used: the key is the group number, and its
        // stock is added at the front of that group unless already there.
        List<SparseArray<SelfStockInfo>> selfCodeData = SelfCodeUtils.praseSelfCodeData(codeData, group);
        for (SparseArray<SelfStockInfo> stockTemp : selfCodeData) {
            int size = stockTemp.size();
            if (size == 1) {
                int groupIndex = stockTemp.keyAt(0);
                addSelfToGroup(groupIndex, stockTemp.get(groupIndex));
            }
        }
    }

}
