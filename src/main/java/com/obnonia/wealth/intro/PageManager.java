/*
 * Static routing out of the startup flow. entryIntro shows the guide when the "isshowintro"
 * setting allows it and otherwise goes straight on. entryHome opens either the advert screen or
 * the main screen. Each starts the next activity and finishes the given one, and a null activity
 * does nothing.
 */
package com.obnonia.wealth.intro;

import android.app.Activity;
import android.content.Intent;

import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.main.QlgMainActivity;
import com.gallenor.base.utils.QLSpUtils;

public class PageManager {

    public static void entryHome(Activity activity){
        if(activity==null) return;
        // The advert screen opens only when "isshowadvert" reads 1 and AdvertManager holds a
        // parsed code. A missing setting reads as 0.
        boolean hasAdvert = QlgHqApp.getInstance().getMIniFile().ReadInt("broker", "isshowadvert", 0) == 1;
        boolean isActive = hasAdvert&&AdvertManager.getInstance().isHasAdvert();

        activity.startActivity(new Intent(activity, isActive?QlgAdvertActivity.class:QlgMainActivity.class));
        activity.finish();
    }

    public static void entryIntro(Activity activity, String version, boolean isNew){
        if(activity==null) return;
        boolean hasIntro = QlgHqApp.getInstance().getMIniFile().ReadInt("broker", "isshowintro", 0) == 1;
        if(hasIntro){
            // The version is saved only when the guide is actually shown.
            QLSpUtils.getInstance().putString("intro_version",version);
            Intent it = new Intent(activity,AppIntroActivity.class);
            it.putExtra("intro_new",isNew);
            activity.startActivity(it);
            activity.finish();
        }else {
            entryHome(activity);
        }
    }
}
