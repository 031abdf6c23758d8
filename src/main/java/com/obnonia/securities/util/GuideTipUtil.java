/*
 * Decides whether a guide tip needs showing by comparing the version stored in shared preferences
 * under the tip's key with a required version, and records that version once the tip is shown.
 * Required versions come from the Tip section of the seculist.cfg asset. That section is parsed
 * into GuideBean name/version pairs and matched against the name TipTagID gives for a tip tag.
 */
package com.obnonia.securities.util;

import android.content.Context;
import android.text.TextUtils;

import com.obnonia.securities.bean.GuideBean;
import com.gallenor.base.utils.CommonUtils;
import com.gallenor.base.utils.MIniFile;
import com.gallenor.base.utils.QLSpUtils;
import com.gallenor.base.utils.STD;
import com.gallenor.base.utils.TipTagID;

import java.util.ArrayList;
import java.util.List;

/**
 * guide page util
 *
 * 提示的tag未从第三方配置文件获取，tag在{@link com.gallenor.base.utils.TipTagID}中定义，如果当前页面需要显示tip
 * 必须在{@link com.gallenor.base.utils.TipTagID}中定义
 */
public class GuideTipUtil {

    /**
     * 是否显示过新手指导图的页面
     *
     * @param key     某个新手指导图的key值
     * @param version 某个新手指导图的版本号
     */
    public static boolean isShowedGuideView(String key, String version) {
        // An empty key never shows a guide.
        if (TextUtils.isEmpty(key))
            return false;
        /**
         * 从sp中获取的当前标记的版本号
         * 1.如果获取到的是空值，则说明没有显示过当前的新手指导图
         * 2.如果获取到的版本号 < version则说明需要再次显示新手指导图
         * 3.如果获取到的版本号 >= version则说明不需要显示
         */
        String usedVersion = QLSpUtils.getInstance().getString(key, "");
        if (TextUtils.isEmpty(usedVersion)) {
            return true;
        } else if (CommonUtils.compareVersion(version, usedVersion) > 0) {
            return true;
        }
        return false;
    }

    public static void setGuidePageVersion(String key, String version) {
        // Call after showing a guide so isShowedGuideView returns false for this version, until
        // compareVersion ranks a new required version above the stored one.
        QLSpUtils.getInstance().putString(key, version);
    }

    /**
     * 从第三方配置获取新手指导图的配置信息
     *
     * @param context context
     */
    private static List<GuideBean> getGuideConfig(Context context) {
        MIniFile miniFile = new MIniFile();
        String configStr = miniFile.getFromAssets(context, "seculist.cfg");
        miniFile.setData(configStr);
        String secName = "Tip";
        String field = "";
        int nNum = miniFile.ReadInt(secName, "num", 0);
        String strItem;
        List<GuideBean> guideBeans = new ArrayList<>();
        // Entries are keys c1 to cnum; a missing num reads as 0 and gives an empty list.
        if (nNum > 0) {
            for (int i = 0; i < nNum; i++) {
                field = "c" + (i + 1);
                strItem = miniFile.ReadString(secName, field, "");
                // Items with an empty value are skipped, so the list can be shorter than num:
                // num=3 with c2 missing gives two beans.
                if (!TextUtils.isEmpty(strItem)) {
                    GuideBean tmpGuideBean = new GuideBean();
                    tmpGuideBean.name = STD.GetValue(strItem, 1, ',');
                    tmpGuideBean.version = STD.GetValue(strItem, 2, ',');
                    guideBeans.add(tmpGuideBean);
                }
            }
        }
        return guideBeans;
    }

    /**
     * 根据tipTag,获取对应提示图的版本号
     */
    public static String getTipIDVersion(String TipTag, Context context) {
        String version = "";
        // The configuration asset is read and parsed again on every call.
        List<GuideBean> guideBeans = getGuideConfig(context);
        // The loop does not stop at a match, so when several entries share a name the last one's
        // version is returned. No match returns an empty string.
        for (GuideBean bean : guideBeans) {
            //从第三方配置文件中获取代码中定义的提示图tag对应的version
            if (TextUtils.equals(bean.name, TipTagID.getTipName(TipTag))) {
                version = bean.version;
            }
        }
        return version;
    }
}
