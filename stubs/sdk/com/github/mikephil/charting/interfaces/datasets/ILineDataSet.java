// Stand-in for the MPAndroidChart chart renderer, which is not served: it draws the given lines plainly. Obfuscated names are kept as the app calls them.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.c.e;
import com.github.mikephil.charting.data.Entry;

import java.util.List;

/**
 * What the chart reads from a line to draw it.
 */
public interface ILineDataSet {

    List<Entry> getEntries();

    int getLineColor();

    int getCircleColor();

    int getValueTextColor();

    /** Text size of the value labels in dp. */
    float getValueTextSize();

    /** The value formatter, or null for plain numbers. */
    e getValueFormatter();
}
