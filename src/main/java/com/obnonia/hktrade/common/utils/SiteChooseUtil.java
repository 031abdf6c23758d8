/*
 * Builds the list of selectable sites for a QsInfo, marks the current choice, and shows that
 * choice in the supplied TextView.
 */
package com.obnonia.hktrade.common.utils;

import android.text.TextUtils;
import android.widget.TextView;

import com.obnonia.hktrade.app.QLHKMobileApp;
import com.obnonia.hktrade.trade.bean.QsInfo;
import com.obnonia.hktrade.trade.bean.SiteInfo;

import java.util.ArrayList;
import java.util.List;

public class SiteChooseUtil
{

    public static List<SiteInfo> getSiteInfo(TextView siteView, QsInfo qsInfo)
    {
        List<SiteInfo> siteInfos = new ArrayList<>();
        // A null QsInfo or an empty sitePick gives an empty list and leaves the view and the
        // stored choice untouched.
        if (qsInfo == null || qsInfo.sitePick == null || qsInfo.sitePick.isEmpty())
        {
            return siteInfos;
        }

        QLHKMobileApp app = QLHKMobileApp.getInstance();
        String strSite = app.spUtils.getString("site_pick");
        // If the stored choice is empty or no longer offered, the code falls back to the first
        // entry of sitePick and persists it. Example: a stored site missing from [X, Y] makes X
        // the choice.
        if (TextUtils.isEmpty(strSite) || !qsInfo.sitePick.contains(strSite))
        {
            strSite = qsInfo.sitePick.get(0);
            app.spUtils.putString("site_pick", strSite);
        }

        for (String site : qsInfo.sitePick)
        {
            SiteInfo siteInfo = null;
            if (site.equals(strSite))
            {
                siteInfo = new SiteInfo(site, true);
                siteView.setText(site + "站点");
            }
            else
            {
                siteInfo = new SiteInfo(site, false);
            }
            siteInfos.add(siteInfo);
        }

        return siteInfos;
    }
}
