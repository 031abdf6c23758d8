/*
 * Merges the address entries saved in shared preferences with those listed in an INI section,
 * keeps one entry for each part before the first '|', saves the merged list back under the same
 * preference key and returns it.
 */
package com.obnonia.wealth.common.utils;

import android.text.TextUtils;

import cn.feng.skin.manager.util.L;

import com.obnonia.wealth.app.QlgHqApp;
import com.gallenor.base.utils.MIniFile;
import com.gallenor.base.utils.QLSpUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AddrUtils {
    private static final String TAG = "AddrUtils";

    public static List<String> ResaveAddr(String sp, String section) {
        List<String> lst = QLSpUtils.getInstance().getArray(sp);
        for (String addr : lst) {
            L.i(TAG, "sp--->"+sp+":" + addr);
        }

        Set<String> addrSet = new HashSet<>();//不重复的地址

        for (String addr : lst) {
            if (TextUtils.isEmpty(addr)) {
                continue;
            }
            // Only the text before the first '|' is the dedup key; "a|1" and "a|2" both give "a",
            // and an entry such as "|x" gives an empty key and is skipped below.
            if (addr.contains("|")) {
                addr = addr.split("\\|")[0];
            }
            if (TextUtils.isEmpty(addr)) {
                continue;
            }
            addrSet.add(addr);
        }

        MIniFile mIniFile = QlgHqApp.getInstance().getMIniFile();
        int num = mIniFile.ReadInt(section, "num", 0);
        for (int i = 0; i < num; ++i) {
            String addr = mIniFile.ReadString(section, "ip" + (i + 1), "");
            L.i(TAG, "cfg addr:"+addr);

            // The raw INI entry is appended to lst, even when empty, so the matching loop below
            // can pick it; empty items are skipped there.
            lst.add(addr);
            if (TextUtils.isEmpty(addr)) {
                continue;
            }
            if (addr.contains("|")) {
                addr = addr.split("\\|")[0];
            }
            if (TextUtils.isEmpty(addr)) {
                continue;
            }
            addrSet.add(addr);
        }

        // For each key, the first full entry in lst with that key is kept, so saved entries come
        // before INI ones; a saved "a|1" and an INI "a|2" leave only "a|1".
        Set<String> result = new HashSet<>();
        for (String addr : addrSet) {
            for (String item : lst) {
                if (TextUtils.isEmpty(item)) {
                    continue;
                }

                if ((item.indexOf('|') >= 0 ? item.substring(0, item.indexOf('|')) : item).equals(addr)) {
                    result.add(item);
                    break;
                }
            }
        }

        // The saved order follows HashSet iteration, not the input order.
        lst.clear();
        lst.addAll(result);

        result.clear();

        addrSet.clear();
        QLSpUtils.getInstance().putArray(lst, sp);

        return lst;
    }
}
