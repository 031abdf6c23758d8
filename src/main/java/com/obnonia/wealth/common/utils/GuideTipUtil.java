/*
 * Decides whether a guide tip is due for the current app configuration. getTipIDVersion finds the
 * version configured for a tip in the ini file's "Tip" section. isShowedGuideView compares that
 * version with the one last stored in QLSpUtils under the tip ID. setGuidePageVersion writes the
 * stored value, so it should be called once the guide has been shown.
 */
package com.obnonia.wealth.common.utils;

import android.text.TextUtils;

import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.hq.bean.GuideBean;
import com.gallenor.base.utils.CommonUtils;
import com.gallenor.base.utils.MIniFile;
import com.gallenor.base.utils.QLSpUtils;
import com.gallenor.base.utils.STD;
import com.gallenor.base.utils.TipTagID;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页工具类
 */
public class GuideTipUtil {
    /**
     * 当前版本是否显示过引导
     *
     * @param tipID
     * @param version
     * @return
     */
    public static boolean isShowedGuideView(String tipID, String version) {
        // An empty tip ID always gives false, so no guide is shown for it.
        if (TextUtils.isEmpty(tipID)) {
            return false;
        }
        String localVersion = QLSpUtils.getInstance().getString(tipID, "");
        // A tip with no stored version has never been recorded, so it gives true right away.
        if (TextUtils.isEmpty(localVersion)) {
            return true;
        }
        // Versions are compared part by part as numbers, so "1.10" is newer than "1.9". version
        // must be non-null once a value is stored.
        return CommonUtils.compareVersion(version, localVersion) > 0;
    }

    /**
     * 设置当前引导页版本号
     *
     * @param tipID
     * @param version
     */
    public static void setGuidePageVersion(String tipID, String version) {
        // The tip ID itself is the preference key, so each tip keeps exactly one stored version
        // and a later call overwrites it.
        QLSpUtils.getInstance().putString(tipID, version);
    }

    /**
     * Entries are read from "c1" up to "c" + num, each as "name,version". Empty entries are
     * skipped, so the list can be shorter than num.
     */
    private static List<GuideBean> getGuideConfig() {
        MIniFile iniFile = QlgHqApp.getInstance().getHqIniFile();
        int count = iniFile.ReadInt("Tip", "num", 0);
        List<GuideBean> guideBeans = new ArrayList<>();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                String guideInfo = iniFile.ReadString("Tip", "c" + (i + 1), "");
                if (!TextUtils.isEmpty(guideInfo)) {
                    GuideBean guideBean = new GuideBean();
                    guideBean.name = STD.GetValue(guideInfo, 1, ',');
                    guideBean.version = STD.GetValue(guideInfo, 2, ',');
                    guideBeans.add(guideBean);
                }
            }
        }
        return guideBeans;
    }

    /**
     * The loop does not stop at the first match, so the last matching entry wins. For example,
     * with c1 "a,1.0" and c3 "a,2.0", a tip whose name is "a" gets "2.0". It gets "" if nothing
     * matches.
     */
    public static String getTipIDVersion(String tip_id) {
        String version = "";
        List<GuideBean> list = getGuideConfig();
        for (GuideBean guide : list) {
            if (TextUtils.equals(guide.name, TipTagID.getTipName(tip_id))) {
                version = guide.version;
            }
        }
        return version;
    }
}
