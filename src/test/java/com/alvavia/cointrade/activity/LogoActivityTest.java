package com.alvavia.cointrade.activity;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.alvavia.cointrade.customview.dialog.AppPowerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LogoActivityTest {

    @Test
    public void firstRunShowsTheAgreementDialog() {
        Robolectric.buildActivity(LogoActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AppPowerDialog);
        assertTrue(dialog.isShowing());
    }
}
