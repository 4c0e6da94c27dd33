/*
 * Checks the rubbish search opened from the find tab's layout_ljfl tile. An empty keyword adds one
 * toast and inflates no loading view. A keyword shows iv_loadAction until the request fails and
 * btn_noDataRefresh appears, and tapping that retry runs the same loading-then-error cycle again.
 */
package com.alvavia.cointrade.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.alvavia.cointrade.AppHost;
import com.alvavia.cointrade.WithStubServer;
import com.alvavia.cointrade.R;
import com.alvavia.cointrade.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The rubbish search from the find tab; its URL is a hidden string, so no search reaches a server. */
@RunWith(RobolectricTestRunner.class)
public class RubbishRecoverDetailsActivityTest extends WithStubServer {
    @Test
    public void anEmptyKeywordToastsAndAKeywordShowsTheErrorViewWithRetry() throws Exception {
        Activity rubbish = AppHost.openFromFindTab("杭州", R.id.layout_ljfl);
        // Toasts are counted instead of read, so the check holds whatever toasts opening the
        // screen already produced.
        int toasts = ShadowToast.shownToastCount();
        rubbish.findViewById(R.id.iv_search).performClick();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        // The check is for null rather than for visibility, because the loading view is not in the
        // hierarchy until a search starts.
        assertNull(rubbish.findViewById(R.id.iv_loadAction));

        ((EditText) rubbish.findViewById(R.id.et_key)).setText("电池");
        rubbish.findViewById(R.id.iv_search).performClick();
        assertTrue(rubbish.findViewById(R.id.iv_loadAction).isShown());
        AppHost.runUntil(0, () -> AppHost.shown(rubbish.getWindow().getDecorView(), R.id.btn_noDataRefresh));
        rubbish.findViewById(R.id.btn_noDataRefresh).performClick();
        assertTrue(rubbish.findViewById(R.id.iv_loadAction).isShown());
        AppHost.runUntil(0, () -> AppHost.shown(rubbish.getWindow().getDecorView(), R.id.btn_noDataRefresh));
    }
}
