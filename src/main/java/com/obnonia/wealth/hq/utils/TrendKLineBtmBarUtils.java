/*
 * Decides whether two features are shown for a market, from flags in the app's ini file that are
 * read with default 0 and count only when equal to 1.
 */
package com.obnonia.wealth.hq.utils;

import android.text.TextUtils;

import com.obnonia.wealth.app.QlgHqApp;

public class TrendKLineBtmBarUtils {

    public static boolean isShowWarining(int market) {
        // The app's support flag picks the market list: markets 1, 2 and 16 through
        // QS_isShowWarining, or those plus 3 and 10 otherwise; for example, market 3 with isShow 1
        // shows only when the flag is false.
        int isShowInt = QlgHqApp.getInstance().getMIniFile().ReadInt("isShowEarlyWarning", "isShow", 0);
        boolean isShowWarn =false;
        if (QlgHqApp.getInstance().isSupportSecuritiesWarning){
            isShowWarn = QS_isShowWarining(market, isShowInt);
        }else{
            isShowWarn = isShowInt == 1 &&
                    (market == 1
                            || market == 2
                            || market == 3
                            || market == 16
                            || market == 10);
        }
        return isShowWarn;
    }

    public static boolean isShowSelf(int market, String zqdm) {
        int isShowInt = QlgHqApp.getInstance().getMIniFile().ReadInt("isShowAddOption", "isShow", 0);
        // Only the single pair of market 10 with code "IXIC" is hidden; any other market or code
        // shows whenever the flag is 1.
        return isShowInt == 1 && (market != 10 || !TextUtils.equals(zqdm, "IXIC"));
    }

    public static boolean QS_isShowWarining(int market, int isShowInt){
        boolean isShowWarn =(isShowInt == 1 &&
                (market == 1
                || market == 2
                || market == 16));
        return isShowWarn;
    }

}
