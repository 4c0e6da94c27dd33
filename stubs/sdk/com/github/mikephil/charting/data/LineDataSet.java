// Stand-in for the MPAndroidChart chart renderer, which is not served: it draws the given lines plainly. Obfuscated names are kept as the app calls them.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.c.e;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * One line: its points and how they are drawn.
 */
public class LineDataSet implements ILineDataSet {
    private final List<Entry> entries;
    private final String label;
    private int lineColor = Color.GRAY;
    private int circleColor = Color.GRAY;
    private int valueTextColor = Color.BLACK;
    private float valueTextSize = 9f;
    private e valueFormatter;
    private boolean drawFilled;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    /** Line colour. */
    public void c(int color) {
        lineColor = color;
    }

    /** Circle colour. */
    public void h(int color) {
        circleColor = color;
    }

    /** Value text colour. */
    public void d(int color) {
        valueTextColor = color;
    }

    /** Value text size in dp. */
    public void a(float size) {
        valueTextSize = size;
    }

    /** Value formatter. */
    public void a(e formatter) {
        valueFormatter = formatter;
    }

    /** Whether the area under the line is filled (the stand-in keeps the flag, it fills nothing). */
    public void a(boolean filled) {
        drawFilled = filled;
    }

    @Override
    public List<Entry> getEntries() {
        return entries;
    }

    @Override
    public int getLineColor() {
        return lineColor;
    }

    @Override
    public int getCircleColor() {
        return circleColor;
    }

    @Override
    public int getValueTextColor() {
        return valueTextColor;
    }

    @Override
    public float getValueTextSize() {
        return valueTextSize;
    }

    @Override
    public e getValueFormatter() {
        return valueFormatter;
    }
}
