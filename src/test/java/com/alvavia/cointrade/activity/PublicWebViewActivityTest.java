/*
 * A Robolectric test starts PublicWebViewActivity directly with a "url" extra and no network,
 * expecting the retry button and no load. After the network returns, retry must load that URL. The
 * WebView stays hidden until it shows within 2000 ms, keeps mixed content disallowed, and survives
 * a failed image. Non-http links leave as ACTION_VIEW intents while an https link loads in place.
 * It reuses the static helpers of PublicWebView2ActivityTest for the network state, link hand-over
 * and image failure.
 */
package com.alvavia.cointrade.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebSettings;

import com.alvavia.cointrade.AppHost;
import com.alvavia.cointrade.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** PublicWebViewActivity with a url extra: offline error and retry, content after 2 s, links handed over. */
@RunWith(RobolectricTestRunner.class)
public class PublicWebViewActivityTest {

    @Test
    public void offlineShowsTheNetworkErrorRetryLoadsAndNonHttpLinksGoToTheSystem() throws Exception {
        // The page reads its target address from the "url" extra.
        String url = "http://api.example/h5/help.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublicWebViewActivity.class).putExtra("url", url);
        // The network is switched off before the activity is built, so its first check during
        // setup sees no network.
        PublicWebView2ActivityTest.network(false);
        // setup() takes the activity through create, start and resume, so the offline state is
        // already shown on return.
        PublicWebViewActivity page = Robolectric.buildActivity(PublicWebViewActivity.class, intent).setup().get();
        assertTrue(page.findViewById(R.id.btn_netWorkErrorRefresh).isShown());
        assertNull(shadowOf(page.webView).getLastLoadedUrl());

        PublicWebView2ActivityTest.network(true);
        page.findViewById(R.id.btn_netWorkErrorRefresh).performClick();
        assertEquals(url, shadowOf(page.webView).getLastLoadedUrl());
        // Even after loading, the WebView stays hidden until the delay has passed.
        assertFalse(page.webView.isShown());
        AppHost.runUntil(2000, () -> page.webView.isShown());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.webView.getSettings().getMixedContentMode());
        PublicWebView2ActivityTest.anImageFails(page.webView);
        assertTrue(page.webView.isShown());

        // Each non-http link must start a view intent whose data is the link unchanged.
        for (String link : new String[]{"weixin://wap/pay?prepayid=1", "alipays://platformapi/startapp?appId=1", "tel:10086"}) {
            Intent started = PublicWebView2ActivityTest.handOver(page, page.webView, link);
            assertEquals(Intent.ACTION_VIEW, started.getAction());
            assertEquals(link, started.getDataString());
        }
        // An https link is loaded in place, so it becomes the last loaded URL.
        assertTrue(shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, "https://example.com/next"));
        assertEquals("https://example.com/next", shadowOf(page.webView).getLastLoadedUrl());
    }
}
