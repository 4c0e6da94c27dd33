/*
 * A Robolectric test drives the city picker's search box with a query that matches nothing,
 * expecting the no-data hint. It then uses a query that matches one city, clicks that row and
 * expects the picker to finish with the requestCode extra as its result code and the city name in
 * the result intent.
 */
package com.alvavia.cointrade.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.alvavia.cointrade.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The city picker's search. */
@RunWith(RobolectricTestRunner.class)
public class SelectCityActivityTest {

    @Test
    public void searchFindsCitiesOrShowsNoData() {
        // The requestCode extra of 222 comes back as the result code, not as RESULT_OK.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectCityActivity.class).putExtra("requestCode", 222);
        SelectCityActivity picker = Robolectric.buildActivity(SelectCityActivity.class, intent).setup().get();
        EditText search = picker.findViewById(R.id.et_name);

        // A query that matches no city shows the no-data hint instead of the list.
        search.setText("火星");
        assertTrue(picker.findViewById(R.id.tv_noDataHint).isShown());

        // This one-character query must leave exactly one match, 海淀, in the list.
        search.setText("淀");
        ListView results = picker.findViewById(R.id.lv_city);
        assertEquals(1, results.getAdapter().getCount());
        // The row view built by the adapter is clicked directly, so the selection depends on the
        // row's own click listener, not on ListView item clicks.
        results.getAdapter().getView(0, null, results).performClick();
        assertEquals(222, shadowOf(picker).getResultCode());
        assertEquals("海淀", shadowOf(picker).getResultIntent().getStringExtra("city"));
        assertTrue(picker.isFinishing());
    }
}
