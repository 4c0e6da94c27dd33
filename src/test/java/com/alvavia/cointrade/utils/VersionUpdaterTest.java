/*
 * Checks the version check that MainActivity runs at start, against a StubServer whose data lists
 * one version with a given version_id and type and serves a 64 KiB random APK. start writes that
 * APK to a temp file, maps /new.apk to it and builds MainActivity. updateDialog waits for a
 * dialog, finishBackgroundWork drains the shared executor and the main looper, and
 * installerStarted scans started activities for an ACTION_VIEW intent. The tests cover an optional
 * update that reaches the installer, the later and cancel buttons, a forced update and an equal
 * version.
 */
package com.alvavia.cointrade.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alvavia.cointrade.AppHost;
import com.alvavia.cointrade.R;
import com.alvavia.cointrade.activity.MainActivity;
import com.alvavia.cointrade.application.AppApplication;
import com.alvavia.cointrade.customview.dialog.ActionWaitDialog;
import com.alvavia.cointrade.customview.dialog.ConfirmDialog;
import com.alvavia.cointrade.stub.StubServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

/** MainActivity's start checks the version; the update and progress dialogs; the installer. */
@RunWith(RobolectricTestRunner.class)
public class VersionUpdaterTest {
    private final byte[] apk = new byte[64 * 1024];
    private StubServer server;
    private MainActivity main;
    private Intent installer;

    @Before
    public void setUp() {
        // These statics on MainActivity outlive a single test, so clearing them keeps one test's
        // values from reaching the next.
        MainActivity.weather = null;
        MainActivity.location = null;
        // A fixed seed gives the same bytes on every run, and the downloaded file is later
        // compared with them byte for byte.
        new Random(6).nextBytes(apk);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** Serves the one version given (its APK: apk) and opens the main screen. */
    private void start(int versionId, int type) throws Exception {
        File apkFile = File.createTempFile("served", ".apk");
        apkFile.deleteOnExit();
        Files.write(apkFile.toPath(), apk);
        JSONObject data = AppHost.defaultData();
        // The tests pass type 1 for an optional update and type 2 for a forced one; version_id 401
        // brings the dialog, while 400 brings none.
        data.getJSONObject("appServer").put("versions", new JSONArray().put(new JSONObject()
                .put("package_name", "com.alvavia.cointrade").put("channel", "Channel02").put("version_id", versionId)
                .put("type", type).put("upgrade_point", "修复日历显示").put("apk_url", "https://downloads.example/new.apk")))
                .getJSONObject("files").put("/new.apk", apkFile.getPath());
        server = AppHost.startStub(AppHost.writeData(data));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Waits for the update dialog. */
    private static Dialog updateDialog() throws InterruptedException {
        AppHost.runUntil(0, () -> ShadowDialog.getLatestDialog() != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Lets the requests and downloads under way end, then runs what they posted. */
    private static void finishBackgroundWork() throws InterruptedException {
        // shutdown lets tasks already submitted finish, and awaitTermination waits up to 10
        // seconds for them; idling the looper then runs the callbacks they posted.
        AppApplication.executorService.shutdown();
        assertTrue(AppApplication.executorService.awaitTermination(10, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the app started the installer; the locating's city picker may start before or after it. */
    private boolean installerStarted() {
        // Consumes started intents until one with ACTION_VIEW turns up and drops the others, such
        // as the city picker; once found, the installer is kept so later calls return true without
        // reading further.
        for (Intent started; installer == null && (started = shadowOf(main).getNextStartedActivity()) != null; ) {
            installer = Intent.ACTION_VIEW.equals(started.getAction()) ? started : null;
        }
        return installer != null;
    }

    @Test
    public void anOptionalUpdateDownloadsWithProgressAndOpensTheInstaller() throws Exception {
        start(401, 1);
        Dialog update = updateDialog();
        assertTrue(update instanceof ConfirmDialog && update.isShowing());
        assertEquals("发现新版本\n修复日历显示\n暂不升级\n立即更新\n", AppHost.texts(update.getWindow().getDecorView()));
        update.findViewById(R.id.btn_right).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertFalse(update.isShowing());
        assertTrue(progress instanceof ActionWaitDialog && progress.isShowing());
        TextView percent = progress.findViewById(R.id.tv_progress);
        List<Integer> shown = new ArrayList<>();
        long end = System.currentTimeMillis() + 10000;
        // Runs main-thread tasks one at a time and sleeps briefly while the looper is idle, so the
        // download thread can post progress; each new percent value is recorded.
        while (!installerStarted() && System.currentTimeMillis() < end) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(5);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            int value = Integer.parseInt(percent.getText().toString().replace("%", ""));
            if (shown.isEmpty() || value != shown.get(shown.size() - 1)) {
                shown.add(value);
            }
        }
        // The values must start at 0, end at 100 and have at least one step between; matching the
        // list to its sorted, de-duplicated copy proves they only rose.
        assertTrue(shown.toString(), shown.size() > 2 && shown.get(0) == 0 && shown.get(shown.size() - 1) == 100);
        assertEquals("counts up", new ArrayList<>(new TreeSet<>(shown)), shown);
        assertFalse(progress.isShowing());
        // The installer gets a content URI under the app's authority with read permission granted,
        // and the saved file must hold exactly the served bytes.
        assertEquals("content://com.alvavia.cointrade/mydownload/NewVersion.apk", installer.getDataString());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertTrue((installer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertArrayEquals(apk, Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "mydownload/NewVersion.apk").toPath()));
    }

    @Test
    public void laterDismissesAndCancelStopsTheDownload() throws Exception {
        start(401, 1);
        Dialog update = updateDialog();
        update.findViewById(R.id.btn_left).performClick();
        assertFalse(update.isShowing());

        // A second MainActivity runs the check again, and the wait is for a dialog other than the
        // one already dismissed.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.runUntil(0, () -> ShadowDialog.getLatestDialog() != update);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        progress.findViewById(R.id.btn_cancelAction).performClick();
        assertFalse(progress.isShowing());
        finishBackgroundWork();
        assertFalse(installerStarted());
    }

    @Test
    public void aForcedVersionShowsOneButtonThatBackCannotDismiss() throws Exception {
        start(401, 2);
        Dialog update = updateDialog();
        assertEquals("发现新版本\n修复日历显示\n立即更新\n", AppHost.texts(update.getWindow().getDecorView()));
        assertEquals(View.GONE, update.findViewById(R.id.layout_layout_twoBtn).getVisibility());
        // Both the down and the up event of the back key are dispatched, so a handler on either
        // one is exercised.
        update.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        update.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(update.isShowing());
    }

    @Test
    public void theSameVersionShowsNoDialog() throws Exception {
        start(400, 1);
        // Draining the background work ensures the version reply has been handled before the test
        // checks that no dialog appeared.
        finishBackgroundWork();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
