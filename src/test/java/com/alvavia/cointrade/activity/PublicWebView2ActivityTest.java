/*
 * Robolectric tests open PublicWebView2Activity through the find tab's two agreement buttons, with
 * the stub server running. They check the title, the URL loaded, and that the WebView stays hidden
 * until it shows within 2000 ms. They also check the mixed-content setting and that a failed image
 * does not hide the page. Non-http links must leave the page as ACTION_VIEW intents, while https
 * links load in place. The offline test starts with no active network, expects the error toast and
 * retry button, and expects retry to load once the network is back. The static helpers network,
 * handOver and anImageFails are also called from PublicWebViewActivityTest.
 */
package com.alvavia.cointrade.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alvavia.cointrade.AppHost;
import com.alvavia.cointrade.WithStubServer;
import com.alvavia.cointrade.R;
import com.alvavia.cointrade.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;

/** The find tab's agreement pages in PublicWebView2Activity. */
@RunWith(RobolectricTestRunner.class)
public class PublicWebView2ActivityTest extends WithStubServer {
    /** Sets the device's network on or off, as ApiConfig.isNetworkAvailable reads it. */
    static void network(boolean on) {
        // The app's ConnectivityManager is the one whose shadow is changed, so the activity under
        // test reads the same state.
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null as the active network is how offline is simulated; otherwise a connected, available
        // Wi-Fi network is installed.
        shadowOf(manager).setActiveNetworkInfo(on ? org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Asks the page's WebView client about link and returns what it started instead (null: none). */
    static Intent handOver(android.app.Activity page, android.webkit.WebView webView, String link) {
        // The String overload of shouldOverrideUrlLoading is the one asked, on the client the page
        // installed.
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // True means the client claimed the link, so an intent or an in-place load is expected
        // rather than the WebView's default handling.
        assertTrue(client.shouldOverrideUrlLoading(webView, link));
        // getNextStartedActivity consumes the intent, so each call in a loop sees only the intent
        // its own link started.
        return shadowOf(page).getNextStartedActivity();
    }

    /** Tells the page's WebView client that an image of the page failed to load. */
    static void anImageFails(android.webkit.WebView webView) {
        // WebResourceRequest is an interface, so a dynamic proxy stands in for it; every method
        // answers false, so isForMainFrame reports a subresource such as an image.
        WebResourceRequest image = (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> false);
        // The error argument is null, so only the request tells the client what failed.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, image, null);
    }

    @Test
    public void theAgreementButtonsShowTheirPagesAfterTwoSecondsAndNonHttpLinksGoToTheSystem() throws Exception {
        // Each row holds the expected title and URL for the button at the same index in buttons.
        String[][] pages = {{"服务协议", "http://api.example/h5/register_agreement/xieyi.html"},
                {"隐私政策", "http://api.example/h5/register_agreement/services.html"}};
        int[] buttons = {R.id.btn_lookAgreement1, R.id.btn_lookAgreement2};
        for (int i = 0; i < 2; i++) {
            // A new activity is opened for each button, so the hidden-then-shown check starts
            // fresh each time.
            PublicWebView2Activity page = (PublicWebView2Activity) AppHost.openFromFindTab("杭州", buttons[i]);
            assertEquals(pages[i][0], ((TextView) page.findViewById(R.id.tv_topTitle)).getText().toString());
            assertEquals(pages[i][1], shadowOf(page.webView).getLastLoadedUrl());
            // Right after loading, the WebView must still be hidden; it is expected to appear
            // within the 2000 ms given to runUntil.
            assertFalse(page.webView.isShown());
            AppHost.runUntil(2000, () -> page.webView.isShown());
            assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.webView.getSettings().getMixedContentMode());
            // After the page is shown, a subresource failure must leave it visible.
            anImageFails(page.webView);
            assertTrue(page.webView.isShown());
        }
        // A fresh page is used for the link checks so that nothing started earlier is pending on
        // it.
        PublicWebView2Activity page = (PublicWebView2Activity) AppHost.openFromFindTab("杭州", R.id.btn_lookAgreement1);
        // The three links use non-http schemes: two app schemes and tel.
        for (String link : new String[]{"weixin://wap/pay?prepayid=1", "alipays://platformapi/startapp?appId=1", "tel:10086"}) {
            Intent started = handOver(page, page.webView, link);
            assertEquals(Intent.ACTION_VIEW, started.getAction());
            assertEquals(link, started.getDataString());
        }
        // An https link is also claimed by the client, but it is loaded in the same WebView
        // instead of starting an activity.
        assertTrue(shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, "https://example.com/next"));
        assertEquals("https://example.com/next", shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void offlineShowsTheNetworkErrorAndItsRetryLoads() throws Exception {
        MainActivity main = AppHost.openFindTab("杭州");
        // The network is switched off before the click, so the page finds no network when it is
        // created.
        network(false);
        main.findViewById(R.id.btn_lookAgreement2).performClick();
        PublicWebView2Activity page = (PublicWebView2Activity) AppHost.openStarted();
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
        assertTrue(page.findViewById(R.id.btn_netWorkErrorRefresh).isShown());
        // While offline, nothing has been loaded into the WebView.
        assertNull(shadowOf(page.webView).getLastLoadedUrl());

        network(true);
        // Retry only loads after the network is back; the URL then is the one for
        // btn_lookAgreement2.
        page.findViewById(R.id.btn_netWorkErrorRefresh).performClick();
        assertEquals("http://api.example/h5/register_agreement/services.html", shadowOf(page.webView).getLastLoadedUrl());
        AppHost.runUntil(2000, () -> page.webView.isShown());
    }
}
