/*
 * Builds server address lists by merging addresses saved in shared preferences with the "ipN"
 * entries of an ini section, whose count comes from its "num" key. For the trade GpIp list, a
 * saved "site_pick" substring filters the entries, where empty or "全部" keeps them all. Both
 * ResaveAddr overloads then remove duplicates by host, the part before the first '|'. Both refill
 * and return the list obtained from spUtils, and its order follows HashSet iteration.
 */
package com.obnonia.hktrade.common.utils;

import android.text.TextUtils;

import com.obnonia.hktrade.app.QLHKMobileApp;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.utils.MIniFile;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AddrUtils {
    private final static String TAG = AddrUtils.class.getSimpleName();

    /**
     * 校验差异性
     */
    public static List<String> ResaveAddr(String secondtory, String appName) {
        QLHKMobileApp app = QLHKMobileApp.getInstance();
        List<String> arrayList = app.spUtils.getArray(secondtory);//上次存储的数据
        for (String item : arrayList) {
            QlgLog.i(TAG, "sp--->" + secondtory + ":" + item);
        }
        // Holds host parts only, with anything after the first '|' removed; an entry such as "|x"
        // yields an empty host and is skipped.
        Set<String> set1 = new HashSet<>();
        for (String item : arrayList) {
            if (!TextUtils.isEmpty(item)) {
                if (item.contains("|")) {
                    item = item.split("\\|")[0];
                }
                if (!TextUtils.isEmpty(item)) {
                    set1.add(item);
                }
            }
        }

        // The ini file is loaded on first use and cached on the app.
        if (app.mIniFile == null) {
            app.mIniFile = app.getMIniFile();
        }
        // A missing "num" key gives 0, so only the saved entries are used.
        int addrnum = app.mIniFile.ReadInt(appName, "num", 0);//取添加地址数量
        for (int i = 0; i < addrnum; i++) {
            String item1 = "ip" + (i + 1);
            String new_ip = app.mIniFile.ReadString(appName, item1, "");//取添加地址
            QlgLog.i(TAG, "cfg addr:" + new_ip);
            // Config entries are appended even when empty; the host-matching loop later skips
            // empty ones.
            arrayList.add(new_ip);
            if (!TextUtils.isEmpty(new_ip)) {
                if (new_ip.contains("|")) {
                    new_ip = new_ip.split("\\|")[0];
                }
                if (!TextUtils.isEmpty(new_ip)) {
                    set1.add(new_ip);
                }
            }

        }

        List<String> selectedResult = new ArrayList<>();
        if (secondtory.equals("addr_trade") && appName.equals("GpIp")) {
            //大陆服设置站点
            String site_pick = app.spUtils.getString("site_pick");
            // If the filter removes every entry for a host, that host produces no output at all.
            if (TextUtils.isEmpty(site_pick) || site_pick.equals("全部")) {
                selectedResult.addAll(arrayList);
            } else {
                for (String item : arrayList) {
                    if (item.contains(site_pick)) {
                        selectedResult.add(item);
                    }
                }
            }
        } else {
            selectedResult.addAll(arrayList);
        }

        // For each host, keeps the first candidate whose host is it: host "a" with "a|x" and "a|y"
        // keeps only "a|x". Output order is HashSet order.
        Set<String> hashSet = new HashSet<>();//去重
        for (String item : set1) {
            for (String elemet : selectedResult) {
                if (!TextUtils.isEmpty(elemet) && elemet.split("\\|")[0].equals(item)) {
                    hashSet.add(elemet);
                    break;
                }
            }
        }

        // The list returned by spUtils is reused rather than replaced by a new one.
        arrayList.clear();
        arrayList.addAll(hashSet);
        hashSet.clear();
        set1.clear();
        selectedResult.clear();
        return arrayList;
    }

    /**
     * 校验差异性
     *
     * @param listAppName 资源名称
     * @param appName     服务名称
     * @param fileName    文件名称
     * @return 合并去重后的地址列表
     */
    public static List<String> ResaveAddr(String listAppName, String appName, String fileName) {
        QLHKMobileApp app = QLHKMobileApp.getInstance();
        List<String> arrayList = app.spUtils.getArray(listAppName);//上次存储的数据
        // Holds full entries, not hosts, so only exact duplicates collapse at this stage.
        Set<String> set1 = new HashSet<>(arrayList);

        MIniFile mIniFile = app.getMIniFile(fileName);
        int addrnum = mIniFile.ReadInt(appName, "num", 0);//取添加地址数量
        for (int i = 0; i < addrnum; i++) {
            String ip = "ip" + (i + 1);
            String new_ip = mIniFile.ReadString(appName, ip, "");//取添加地址
            // Empty config values are skipped here.
            if (!TextUtils.isEmpty(new_ip)) {
                set1.add(new_ip);
            }
        }

        List<String> selectedResult = new ArrayList<>();
        if (listAppName.equals("addr_trade") && appName.equals("GpIp")) {
            //大陆服设置站点
            String site_pick = app.spUtils.getString("site_pick");
            // Entries that do not contain site_pick are dropped, and set1 is rebuilt from the
            // survivors.
            if (!TextUtils.isEmpty(site_pick) && !site_pick.equals("全部")) {
                for (String item : set1) {
                    if (item.contains(site_pick)) {
                        selectedResult.add(item);
                    }
                }
                set1.clear();
                for (String item : selectedResult) {
                    set1.add(item);
                }

            }
        }
        // For these types empty entries are skipped and entries with fewer than three '|' fields
        // are kept whole. Entries sharing a host collapse to one, and the last one iterated wins:
        // "h|1|a" and "h|2|b" leave only one. Fields after the third are dropped.
        if ((listAppName.equals("addr_trade") && appName.equals("GpIp")) ||
                (listAppName.equals("addr_hq") && appName.equals("HpIp") ||
                        (listAppName.equals("addr_message") && appName.equals("NewsIp")))) {
            //进一步处理port冲突
            Map<String, String> map = new ConcurrentHashMap<>();
            Set<String> set2 = new HashSet<>();
            for (String item : set1) {
                if (TextUtils.isEmpty(item)) {
                    continue;
                }
                String[] temp = item.split("\\|");
                // For example, "h|1|a|z" is stored as "h|1|a", while "h|1" is kept whole under
                // host "h".
                map.put(temp[0], temp.length < 3 ? item : temp[0] + "|" + temp[1] + "|" + temp[2]);
                set2.add(temp[0]);
            }

            // Rebuilt with one value per host taken from the map, so each host appears exactly
            // once.
            set1.clear();
            Iterator<String> strI = set2.iterator();
            while (strI.hasNext()) {
                String mKey = strI.next();
                set1.add(map.get(mKey));
            }
        }
        arrayList.clear();
        arrayList.addAll(set1);
        selectedResult.clear();
        return arrayList;
    }

    /**
     * Returns true if any list entry contains str as a substring; an empty str or a null list
     * returns false.
     */
    private boolean isContain(String str, List<String> list) {
        if (TextUtils.isEmpty(str) || list == null) {
            return false;
        }
        for (String item : list) {
            if (item.contains(str)) {
                return true;
            }
        }
        return false;
    }
}
