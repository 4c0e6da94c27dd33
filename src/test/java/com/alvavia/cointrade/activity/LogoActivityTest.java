/*
 * Tests LogoActivity's first launch: the agreement dialog, the permission request and the timed
 * hand-off to MainActivity. Each test launches a fresh LogoActivity with external storage mounted
 * and keeps the dialog shown at launch. agree() clicks the right-hand button and answers the
 * permission request the activity made. Tests that never agree use the dialog's other buttons
 * directly.
 */
package com.alvavia.cointrade.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.alvavia.cointrade.AppHost;
import com.alvavia.cointrade.R;
import com.alvavia.cointrade.customview.dialog.AppPowerDialog;
import com.alvavia.cointrade.utils.ApiConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.pm.PackageManager;
import android.os.Environment;

/** The launch, its agreement dialog and permissions. */
@RunWith(RobolectricTestRunner.class)
public class LogoActivityTest {
    private LogoActivity logo;
    private Dialog dialog;

    @Before
    public void launch() {
        // Set before setup so the activity already sees mounted storage while it starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        dialog = ShadowDialog.getLatestDialog();
    }

    /** Agrees and answers the permission request: all granted, or the last one denied. */
    private void agree(boolean grantAll) {
        dialog.findViewById(R.id.btn_right).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(logo).getLastRequestedPermission();
        // Drops anything started so far, so later peeks see only what follows the permission
        // answer.
        shadowOf(logo).clearNextStartedActivities();
        // A new int array is zero-filled, and PERMISSION_GRANTED is 0, so every permission starts
        // out granted. With three permissions, denying gives {0, 0, -1}.
        int[] results = new int[request.requestedPermissions.length];
        if (!grantAll) {
            results[results.length - 1] = PackageManager.PERMISSION_DENIED;
        }
        logo.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    @Test
    public void agreeingAndGrantingOpensMainAfterOneSecond() throws Exception {
        assertTrue(dialog instanceof AppPowerDialog && dialog.isShowing());
        agree(true);
        assertFalse(dialog.isShowing());
        // Nothing is started after 900 ms but MainActivity is after 1000 ms, which pins the delay
        // between those two values.
        AppHost.runUntil(900, () -> true);
        assertNull(shadowOf(logo).peekNextStartedActivity());
        AppHost.runUntil(100, () -> true);
        Intent next = shadowOf(logo).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(logo.isFinishing());
    }

    @Test
    public void laterLaunchSkipsTheDialog() throws Exception {
        agree(true);
        // Clears the recorded dialogs, so a null below means the second launch showed none.
        ShadowDialog.reset();
        // Runs in the same application as the first launch, so it sees the agreement that
        // agree(true) recorded.
        LogoActivity second = Robolectric.buildActivity(LogoActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        AppHost.runUntil(1000, () -> true);
        assertEquals(MainActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deniedPermissionToastsAndQuits() {
        agree(false);
        // The exit happens while the looper runs the work queued by the denial, so the idle call
        // sits inside assertExits.
        AppHost.assertExits(() -> shadowOf(android.os.Looper.getMainLooper()).idle());
        assertEquals("必要权限被禁止，导致无法正常使用", ShadowToast.getTextOfLatestToast());
        assertTrue(logo.isFinishing());
    }

    @Test
    public void exitButtonQuits() {
        AppHost.assertExits(() -> dialog.findViewById(R.id.btn_left).performClick());
        assertTrue(logo.isFinishing());
        // Reading with default 0 shows that exiting stored no agreement.
        assertEquals(0, RuntimeEnvironment.getApplication().getSharedPreferences("weatherApp", 0).getInt("isAgreeAgreement", 0));
    }

    @Test
    public void agreementLinksOpenTheirPages() {
        dialog.findViewById(R.id.btn_lookAgreement1).performClick();
        // getNextStartedActivity consumes the intent, so the second call below returns the second
        // link's intent.
        Intent privacy = shadowOf(logo).getNextStartedActivity();
        dialog.findViewById(R.id.btn_lookAgreement2).performClick();
        Intent service = shadowOf(logo).getNextStartedActivity();
        assertEquals(PublicWebView2Activity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("隐私政策", privacy.getStringExtra("title"));
        assertEquals(ApiConfig.BASE_URL + "h5/register_agreement/services.html", privacy.getStringExtra("url"));
        assertEquals("服务协议", service.getStringExtra("title"));
        assertEquals(ApiConfig.BASE_URL + "h5/register_agreement/xieyi.html", service.getStringExtra("url"));
    }
}
