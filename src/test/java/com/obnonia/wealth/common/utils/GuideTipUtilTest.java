/*
 * Stores a guide version in preferences and asks whether a given version should show the guide
 * again.
 */
package com.obnonia.wealth.common.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.gallenor.base.utils.QLSpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A guide shows again only for a newer version than the one stored, compared as numbers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GuideTipUtilTest {

    @Test
    public void version110IsNewerThan19() {
        // QLSpUtils needs the application before any version is stored or read.
        QLSpUtils.getInstance().init(RuntimeEnvironment.getApplication());
        GuideTipUtil.setGuidePageVersion("tip_hq_list", "1.9");
        // As strings "1.10" sorts before "1.9"; true here shows the parts are compared as numbers,
        // 10 against 9.
        assertTrue(GuideTipUtil.isShowedGuideView("tip_hq_list", "1.10"));
        GuideTipUtil.setGuidePageVersion("tip_hq_list", "1.10");
        assertFalse(GuideTipUtil.isShowedGuideView("tip_hq_list", "1.10"));
        assertFalse(GuideTipUtil.isShowedGuideView("tip_hq_list", "1.9"));
    }
}
