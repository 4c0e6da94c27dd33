/*
 * Exercises the app's custom controls inside a plain Activity that uses a FrameLayout as its
 * screen, without a server. flingFailReattachRetryOffline runs StopViewLoadMoreListview and
 * LoadMoreListview through the same sequence: fling with no adapter, fail, re-enable, detach and
 * reattach, retry with no network, then disable. The other tests scroll a LoadMoreScrollView to
 * the bottom of its child, draw a CategoryTabStrip that has no tabs, and clear a ConfirmDialog's
 * message with null.
 */
package com.alvavia.cointrade.customview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alvavia.cointrade.R;
import com.alvavia.cointrade.customview.dialog.ConfirmDialog;
import com.alvavia.cointrade.customview.pullloadmoredata.LoadMoreFooter;
import com.alvavia.cointrade.customview.pullloadmoredata.LoadMoreListview;
import com.alvavia.cointrade.customview.pullloadmoredata.LoadMoreScrollView;
import com.alvavia.cointrade.customview.pullloadmoredata.StopViewLoadMoreListview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.Consumer;

/** The load-more footers, the tab strip and the confirm dialog, in a screen of their own. */
@RunWith(RobolectricTestRunner.class)
public class ControlsTest {
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    private final FrameLayout screen = new FrameLayout(host);

    /**
     * Flings the list before it has an adapter, fails a load, enables the list again, moves it out
     * of the screen and back, retries offline, and disables it.
     */
    private void flingFailReattachRetryOffline(ListView list, LoadMoreFooter footer, Runnable fail, Consumer<Boolean> enable) {
        enable.accept(true);
        screen.addView(list);
        // The fling comes before setAdapter, and idling the looper for a second runs its frames,
        // which checks that the scroll handling copes with a missing adapter.
        list.fling(3000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.setAdapter(new ArrayAdapter<>(host, android.R.layout.simple_list_item_1, new String[]{"一"}));
        fail.run();
        // Enabling a second time must not add a second footer, so the count stays at 1.
        enable.accept(true);
        assertEquals(1, list.getFooterViewsCount());
        // Removing and re-adding the list detaches it from the window and attaches it again; the
        // footer must still respond afterwards.
        screen.removeView(list);
        screen.addView(list);
        // With no active network, the retry click shows the network-error toast instead of
        // loading, and a second later the footer shows the network retry hint.
        footer.getView().performClick();
        assertEquals("网络异常，加载失败", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("网络异常,点击重试!", ((TextView) footer.getView().findViewById(R.id.tv_refreshmore)).getText().toString());
        enable.accept(false);
        assertEquals(0, list.getFooterViewsCount());
    }

    @Test
    public void theListsFootersSurviveAFlingBeforeTheirAdapterAFailureAndAReattach() {
        host.setContentView(screen);
        // A null active network sends every retry in the helper down the offline path.
        shadowOf((ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        StopViewLoadMoreListview stopView = new StopViewLoadMoreListview(host, null);
        stopView.setListViewLoadMoreListener(new StopViewLoadMoreListview.StopViewLoadMoreListener() {
            @Override
            public void onLoadMore() {
            }

            @Override
            public void onFirstVisibleItemChanged(int firstVisibleItem) {
            }
        });
        flingFailReattachRetryOffline(stopView, stopView.footer, () -> stopView.setShowLoadMoreFailHintAndTryAgainView("重试"),
                stopView::setPullLoadEnable);

        LoadMoreListview list = new LoadMoreListview(host);
        list.setListViewLoadMoreListener(() -> { });
        flingFailReattachRetryOffline(list, list.footer, () -> list.setShowLoadMoreFailHintAndTryAgainView("重试"),
                list::setPullLoadEnable);
    }

    @Test
    public void theScrollViewLoadsOnceAtTheBottomOfItsChild() {
        LoadMoreScrollView scroll = new LoadMoreScrollView(host, null);
        View child = new View(host);
        // A 2000-tall child in an 800-tall screen gives a scroll range of 1200, so scrollTo(0,
        // 1200) lands exactly on the bottom, where exactly one load must fire.
        child.setMinimumHeight(2000);
        scroll.addView(child);
        host.setContentView(scroll, new FrameLayout.LayoutParams(480, 800));
        // Idling lets layout run, so the child has its height before the scroll.
        shadowOf(Looper.getMainLooper()).idle();
        int[] loads = {0};
        scroll.setListViewLoadMoreListener(() -> loads[0]++);
        scroll.scrollTo(0, 1200);
        assertEquals(1, loads[0]);
    }

    @Test
    public void aTabStripWithoutTabsAndADialogWithoutAMessageDraw() {
        CategoryTabStrip strip = new CategoryTabStrip(host);
        host.setContentView(strip, new FrameLayout.LayoutParams(480, 80));
        strip.draw(new Canvas(Bitmap.createBitmap(480, 80, Bitmap.Config.ARGB_8888)));

        ConfirmDialog dialog = new ConfirmDialog(host);
        dialog.setMessage("旧");
        // Passing null after a real message must clear the text to empty instead of keeping the
        // old text.
        dialog.setMessage(null);
        assertEquals("", ((TextView) dialog.findViewById(R.id.tv_dialogmessage)).getText().toString());
    }
}
