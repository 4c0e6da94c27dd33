/*
 * Drives the news list opened from the find tab's layout_jrzx tile against the StubServer that
 * WithStubServer provides, and checks its paging. footer reads the footer's text, and dragToEnd
 * scrolls to the last row and replays a touch-scroll followed by an idle state, the way a finger
 * lets go, so the list's load-more check runs. The first test stops the server so one page fails,
 * restarts it on the same port and retries with a footer click. The second test checks a short
 * first page and an area with no news.
 */
package com.alvavia.cointrade.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.AbsListView;
import android.widget.TextView;

import com.alvavia.cointrade.AppHost;
import com.alvavia.cointrade.WithStubServer;
import com.alvavia.cointrade.R;
import com.alvavia.cointrade.bean.InformationMsg;
import com.alvavia.cointrade.customview.pullloadmoredata.LoadMoreListview;
import com.alvavia.cointrade.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The local news list from the find tab, paged through the list's footer. */
@RunWith(RobolectricTestRunner.class)
public class MePage_InformationActityTest extends WithStubServer {
    private static String footer(LoadMoreListview list) {
        return ((TextView) list.footer.getView().findViewById(R.id.tv_refreshmore)).getText().toString();
    }

    /** Drags the list to its end and lets go, as a finger does; returns the footer's text once no page loads. */
    private static String dragToEnd(LoadMoreListview list) throws InterruptedException {
        // Moving to the last row first means the idle state that follows counts as a scroll that
        // reached the end.
        list.setSelection(list.getCount() - 1);
        AppHost.runUntil(0, () -> true);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // Waiting past the loading text means the returned text is the footer's settled state: a
        // retry hint, 加载更多 or the no-more-data line.
        AppHost.runUntil(0, () -> !footer(list).startsWith("正在加载"));
        return footer(list);
    }

    @Test
    public void pagesLoadNewestFirstThroughTheFooterAndAFailedPageRetries() throws Exception {
        Activity news = AppHost.openFromFindTab("杭州", R.id.layout_jrzx);
        LoadMoreListview list = news.findViewById(R.id.lv_main);
        AppHost.runUntil(0, () -> list.getAdapter().getCount() > 1);
        assertEquals("杭州(自动定位)", ((TextView) news.findViewById(R.id.tv_city)).getText().toString());
        // getCount includes the footer row, so 10 news items plus the footer give 11; after the
        // retry, position 10 is the second page's first item.
        assertEquals(11, list.getCount());
        assertEquals("杭州跨境电商出口额同比增长两成", ((InformationMsg) list.getItemAtPosition(0)).getTitle());

        // The port is kept so that the new server answers on the address the app already uses,
        // while stopping the old one makes the next page request fail.
        int port = server.port();
        server.stop();
        assertEquals("加载失败,请重试！", dragToEnd(list));
        server = new StubServer(StubServer.dataFile(null));
        server.start(port);
        list.footer.getView().performClick();
        AppHost.runUntil(0, () -> list.getCount() == 13);
        assertEquals("滨江区上市企业数量再创新高", ((InformationMsg) list.getItemAtPosition(10)).getTitle());
        assertEquals("加载更多", footer(list));

        // The second page brought only two items (13 minus the first 11), so the next drag ends
        // paging and the count stays at 13.
        assertEquals("---没有更多的数据---", dragToEnd(list));
        assertEquals(13, list.getCount());
    }

    @Test
    public void aShortFirstPageEndsPagingAndAnAreaWithoutNewsShowsNoData() throws Exception {
        LoadMoreListview list = AppHost.openFromFindTab("北京", R.id.layout_jrzx).findViewById(R.id.lv_main);
        AppHost.runUntil(0, () -> list.getCount() == 4);
        assertEquals("---没有更多的数据---", dragToEnd(list));
        assertEquals(4, list.getCount());

        Activity empty = AppHost.openFromFindTab("上海", R.id.layout_jrzx);
        // The hint is looked up until it exists, because findViewById returns null until the empty
        // answer has put it in the hierarchy.
        AppHost.runUntil(0, () -> empty.findViewById(R.id.tv_noDataHint) != null);
        assertTrue(empty.findViewById(R.id.tv_noDataHint).isShown());
    }
}
