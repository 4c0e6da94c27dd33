/*
 * Drives DownAppActivity in Robolectric against a stub server. Each test starts its own server and
 * keeps it in the field so tearDown can stop it. open() builds the page with a url extra, and
 * touch() sends a single ACTION_DOWN to its web view. The first test checks the delayed reveal, a
 * single download for repeated touches, the installer intent and the back button. The second uses
 * stub data with an empty files map so that the download fails.
 */
package com.alvavia.cointrade.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.alvavia.cointrade.AppHost;
import com.alvavia.cointrade.R;
import com.alvavia.cointrade.stub.StubServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The download page shows its url, downloads its APK on a touch and opens the installer. */
@RunWith(RobolectricTestRunner.class)
public class DownAppActivityTest {
    /**
     * The url the page is expected to load unchanged into its web view.
     */
    private static final String PAGE = "http://api.example/h5/register_agreement/services.html";
    private StubServer server;

    @After
    public void tearDown() throws Exception {
        // Each test assigns server itself, so a test that fails before assigning leaves nothing
        // for this line to stop.
        server.stop();
    }

    /** Opens the page as HomeFragment and WeatherFragment do, with url as the "url" extra. */
    private static DownAppActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownAppActivity.class).putExtra("url", url);
        return Robolectric.buildActivity(DownAppActivity.class, intent).setup().get();
    }

    private static void touch(DownAppActivity page) {
        // Only the down event is sent, with no ACTION_UP, and the tests rely on that alone to
        // start a download.
        page.findViewById(R.id.webView).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
    }

    @Test
    public void thePageShowsAfterTwoSecondsAndATouchDownloadsOnceThenOpensTheInstaller() throws Exception {
        server = AppHost.startStub(null);
        DownAppActivity page = open(PAGE);
        WebView web = page.findViewById(R.id.webView);
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        // The web view stays hidden until 2000 ms of main-looper time pass.
        assertFalse(web.isShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(web.isShown());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());

        // Two touches but one toast: the second touch, made while the first download runs, starts
        // no new download.
        touch(page);
        touch(page);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("下载中,请稍后...", ShadowToast.getTextOfLatestToast());
        // Waits until the finished download has started the installer activity.
        AppHost.runUntil(0, () -> shadowOf(page).peekNextStartedActivity() != null);
        Intent installer = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("content://com.alvavia.cointrade/mydownload/tj.apk", installer.getDataString());
        assertEquals("application/vnd.android.package-archive", installer.getType());

        page.findViewById(R.id.btn_topTitleBack).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void anEmptyUrlAndAFailedDownloadToast() throws Exception {
        JSONObject data = AppHost.defaultData();
        // Emptying appServer.files leaves the stub with no APK to serve, so the download fails.
        data.getJSONObject("appServer").put("files", new JSONObject());
        server = AppHost.startStub(AppHost.writeData(data));
        // An empty url only toasts the invalid-link message; the page is not used further.
        open("");
        assertEquals("请求链接无效!", ShadowToast.getTextOfLatestToast());

        DownAppActivity page = open(PAGE);
        touch(page);
        AppHost.runUntil(0, () -> "下载失败，请重试！".equals(ShadowToast.getTextOfLatestToast()));
        touch(page);
        assertEquals("下载中,请稍后...", ShadowToast.getTextOfLatestToast());
        // Four toasts: invalid link, downloading, failure, then downloading again. The last one
        // shows that a touch after a failure starts a new download.
        assertEquals(4, ShadowToast.shownToastCount());
    }
}
