/*
 * Checks the constellation screen reached from the find tab's layout_xzys tile and the
 * XingzhouDetailsActivity that each tile starts. For each index row, ROWS holds its container,
 * type label, progress bar and percent label, and row renders one row as type, percent text and
 * bar progress. The first test taps every tile in TILES and checks that each row's percent is two
 * digits that agree with its bar. The second test starts the detail with an unknown sign, then
 * feeds a reply to onRequestSuccess by hand.
 */
package com.alvavia.cointrade.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alvavia.cointrade.AppHost;
import com.alvavia.cointrade.WithStubServer;
import com.alvavia.cointrade.R;
import com.alvavia.cointrade.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The constellation tiles of the find tab and the reading each opens. */
@RunWith(RobolectricTestRunner.class)
public class XingzhouDetailsActivityTest extends WithStubServer {
    private static final int[] TILES = {R.id.layout_baiyang, R.id.layout_jinniu, R.id.layout_shuangzi, R.id.layout_juxie,
            R.id.layout_shizi, R.id.layout_chunv, R.id.layout_tianping, R.id.layout_tianxie, R.id.layout_sheshou,
            R.id.layout_moxie, R.id.layout_shuipin, R.id.layout_shuangyu};
    /**
     * Each inner array is ordered container, type, bar, percent; row reads index 1 and 3 as text
     * and index 2 as a ProgressBar, so reordering breaks it.
     */
    private static final int[][] ROWS = {{R.id.layout_yun01, R.id.tv_yun01, R.id.pb_yun01, R.id.tv_num01},
            {R.id.layout_yun02, R.id.tv_yun02, R.id.pb_yun02, R.id.tv_num02},
            {R.id.layout_yun03, R.id.tv_yun03, R.id.pb_yun03, R.id.tv_num03},
            {R.id.layout_yun04, R.id.tv_yun04, R.id.pb_yun04, R.id.tv_num04},
            {R.id.layout_yun05, R.id.tv_yun05, R.id.pb_yun05, R.id.tv_num05}};
    /** Row i as "type content progress", or "" when hidden. */
    private static String row(Activity detail, int i) {
        if (!detail.findViewById(ROWS[i][0]).isShown()) {
            return "";
        }
        return ((TextView) detail.findViewById(ROWS[i][1])).getText() + " " + ((TextView) detail.findViewById(ROWS[i][3])).getText()
                + " " + ((ProgressBar) detail.findViewById(ROWS[i][2])).getProgress();
    }

    @Test
    public void eachOfTheTwelveTilesOpensItsReadingWithFiveIndexRows() throws Exception {
        Activity signs = AppHost.openFromFindTab("杭州", R.id.layout_xzys);
        for (int tile : TILES) {
            signs.findViewById(tile).performClick();
            Activity detail = AppHost.openStarted();
            assertTrue(detail instanceof XingzhouDetailsActivity);
            AppHost.runUntil(0, () -> detail.findViewById(R.id.layout_yun05).isShown());
            for (int i = 0; i < ROWS.length; i++) {
                String[] parts = row(detail, i).split(" ");
                // Splitting on spaces gives type, percent text and progress, so parts[1] is the
                // percent label; this relies on type labels holding no space.
                assertTrue(parts[1].matches("\\d\\d%"));
                assertEquals(parts[1], parts[2] + "%");
            }
            assertTrue(row(detail, 0).startsWith("综合指数 "));
        }
    }

    @Test
    public void upToFivePercentRowsShowTheirParsedValueAndAnUnknownSignShowsTheDataError() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XingzhouDetailsActivity.class).putExtra("astro", "ophiuchus");
        XingzhouDetailsActivity detail = Robolectric.buildActivity(XingzhouDetailsActivity.class, intent).setup().get();
        // The unknown astro value ends in the data error view with its retry button; the test
        // waits for it before feeding a good reply to the same activity.
        AppHost.runUntil(0, () -> AppHost.shown(detail.getWindow().getDecorView(), R.id.btn_noDataRefresh));

        String url = "http://api.tianapi.com/txapi/star/?key=k&astro=aries2026121";
        // Of the seven entries, the colour entry has no percent value and takes no row, and the
        // seventh is left out once five rows are filled, so the rows show entries 1, 3, 4, 5 and 6
        // in order.
        detail.onRequestSuccess(url, url, "{\"code\":200,\"msg\":\"success\",\"newslist\":["
                + "{\"type\":\"综合指数\",\"content\":\"100%\"},{\"type\":\"幸运颜色\",\"content\":\"红色\"},"
                + "{\"type\":\"爱情指数\",\"content\":\"7%\"},{\"type\":\"工作指数\",\"content\":\"高%\"},"
                + "{\"type\":\"财运指数\",\"content\":\"55%\"},{\"type\":\"健康指数\",\"content\":\"60%\"},"
                + "{\"type\":\"额外指数\",\"content\":\"99%\"}]}");
        assertEquals("综合指数 100% 100", row(detail, 0));
        assertEquals("爱情指数 7% 7", row(detail, 1));
        // A percent whose number does not parse still shows its text, but its bar stays at 0.
        assertEquals("工作指数 高% 0", row(detail, 2));
        assertEquals("财运指数 55% 55", row(detail, 3));
        assertEquals("健康指数 60% 60", row(detail, 4));
    }
}
