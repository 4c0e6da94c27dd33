// Stand-in for the MPAndroidChart chart renderer, which is not served: it draws the given lines plainly. Obfuscated names are kept as the app calls them.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * Line chart drawn plainly: each data set as a polyline with a circle and a value label at each
 * point. Without data it shows the no-data text. It draws no axes, legend, border, grid
 * background or description, takes no touch input and does not animate, so the settings for
 * those change nothing.
 */
public class LineChart extends View {
    private final ComponentBase axisLeft = new ComponentBase();
    private final ComponentBase axisRight = new ComponentBase();
    private final ComponentBase xAxis = new ComponentBase();
    private final ComponentBase legend = new ComponentBase();
    private String noDataText = "No chart data available.";
    private LineData data;
    private final float density;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(1.5f * density);
        pointPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** No touch input: nothing to switch. */
    public void setTouchEnabled(boolean enabled) {
    }

    /** No touch input: nothing to switch. */
    public void setDragEnabled(boolean enabled) {
    }

    /** No touch input: nothing to switch. */
    public void setScaleEnabled(boolean enabled) {
    }

    /** No touch input: nothing to switch. */
    public void setScaleYEnabled(boolean enabled) {
    }

    /** No touch input: nothing to switch. */
    public void setPinchZoom(boolean enabled) {
    }

    /** No border is drawn. */
    public void setDrawBorders(boolean enabled) {
    }

    /** No grid background is drawn. */
    public void setDrawGridBackground(boolean enabled) {
    }

    /** No description is drawn. */
    public void setDescription(String description) {
    }

    /** Animation duration in ms: unanimated. */
    public void a(int durationMillis) {
    }

    public ComponentBase getAxisLeft() {
        return axisLeft;
    }

    public ComponentBase getAxisRight() {
        return axisRight;
    }

    public ComponentBase getXAxis() {
        return xAxis;
    }

    public ComponentBase getLegend() {
        return legend;
    }

    public void setNoDataText(String text) {
        noDataText = text;
        invalidate();
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Ranges over all entries of all sets
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        float maxTextSize = 0;
        if (data != null) {
            for (ILineDataSet set : data.getDataSets()) {
                for (Entry entry : set.getEntries()) {
                    minX = Math.min(minX, entry.getX());
                    maxX = Math.max(maxX, entry.getX());
                    minY = Math.min(minY, entry.getY());
                    maxY = Math.max(maxY, entry.getY());
                }
                maxTextSize = Math.max(maxTextSize, set.getValueTextSize() * density);
            }
        }
        if (minX > maxX) {
            textPaint.setColor(Color.BLACK);
            textPaint.setTextSize(12 * density);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }
        float radius = 3 * density;
        float left = 20 * density;
        float width = getWidth() - 2 * left;
        float top = maxTextSize + radius + 4 * density;
        float height = getHeight() - top - radius - 4 * density;
        for (ILineDataSet set : data.getDataSets()) {
            path.reset();
            linePaint.setColor(set.getLineColor());
            pointPaint.setColor(set.getCircleColor());
            textPaint.setColor(set.getValueTextColor());
            textPaint.setTextSize(set.getValueTextSize() * density);
            List<Entry> entries = set.getEntries();
            float[] xs = new float[entries.size()];
            float[] ys = new float[entries.size()];
            for (int i = 0; i < entries.size(); i++) {
                // A single x or y value is placed in the middle.
                Entry entry = entries.get(i);
                xs[i] = left + (maxX > minX ? (entry.getX() - minX) / (maxX - minX) : 0.5f) * width;
                ys[i] = top + (maxY > minY ? (maxY - entry.getY()) / (maxY - minY) : 0.5f) * height;
                if (i == 0) {
                    path.moveTo(xs[i], ys[i]);
                } else {
                    path.lineTo(xs[i], ys[i]);
                }
            }
            // The line first, then the points and their labels over it
            canvas.drawPath(path, linePaint);
            for (int i = 0; i < entries.size(); i++) {
                float value = entries.get(i).getY();
                canvas.drawCircle(xs[i], ys[i], radius, pointPaint);
                String label = set.getValueFormatter() != null
                        ? set.getValueFormatter().a(value) : String.valueOf(value);
                canvas.drawText(label, xs[i], ys[i] - radius - 2 * density, textPaint);
            }
        }
    }
}
