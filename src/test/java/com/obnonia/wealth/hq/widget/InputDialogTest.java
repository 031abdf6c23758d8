package com.obnonia.wealth.hq.widget;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The input dialog made cancelable neither by back nor by a touch outside, in one chain before
 * show(), shows as set.
 */
@RunWith(RobolectricTestRunner.class)
public class InputDialogTest {

    @Test
    public void chainedSettersBeforeShowHold() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new InputDialog(activity).setCancelable(false).setCanceledOnTouchOutside(false).show();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
    }
}
