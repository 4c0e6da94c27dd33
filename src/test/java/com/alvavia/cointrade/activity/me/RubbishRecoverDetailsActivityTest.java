package com.alvavia.cointrade.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.alvavia.cointrade.AppHost;
import com.alvavia.cointrade.R;
import com.alvavia.cointrade.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 8: the rubbish search from the find tab; its URL is a hidden string, so no search reaches a server. */
@RunWith(RobolectricTestRunner.class)
public class RubbishRecoverDetailsActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startStub(null);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void anEmptyKeywordToastsAndAKeywordShowsTheErrorViewWithRetry() throws Exception {
        Activity rubbish = AppHost.openFromFindTab("杭州", R.id.layout_ljfl);
        int toasts = ShadowToast.shownToastCount();
        rubbish.findViewById(R.id.iv_search).performClick();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertNull(rubbish.findViewById(R.id.iv_loadAction));

        ((EditText) rubbish.findViewById(R.id.et_key)).setText("电池");
        rubbish.findViewById(R.id.iv_search).performClick();
        assertTrue(rubbish.findViewById(R.id.iv_loadAction).isShown());
        AppHost.runUntil(0, () -> rubbish.findViewById(R.id.btn_noDataRefresh).isShown());
        rubbish.findViewById(R.id.btn_noDataRefresh).performClick();
        assertTrue(rubbish.findViewById(R.id.iv_loadAction).isShown());
        AppHost.runUntil(0, () -> rubbish.findViewById(R.id.btn_noDataRefresh).isShown());
    }
}
