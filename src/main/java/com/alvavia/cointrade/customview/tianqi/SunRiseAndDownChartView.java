package com.alvavia.cointrade.customview.tianqi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Sun chart: the day as a half ellipse over a base line, from sunrise (left end) to sunset (right
 * end), with the sun at the current time's place on it and the part of the day already past filled.
 */
public class SunRiseAndDownChartView extends View {
    // Times as minutes of the day
    private int sunriseMinutes;
    private int sunsetMinutes;
    private int currentMinutes;

    private final float density;
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint passedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint sunPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Path fillPath = new Path();

    public SunRiseAndDownChartView(Context context) {
        this(context, null);
    }

    public SunRiseAndDownChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(density);
        arcPaint.setColor(Color.parseColor("#cccccc"));
        arcPaint.setPathEffect(new DashPathEffect(new float[]{4 * density, 4 * density}, 0));
        passedPaint.setStyle(Paint.Style.STROKE);
        passedPaint.setStrokeWidth(1.5f * density);
        passedPaint.setColor(Color.parseColor("#fdc72f"));
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.parseColor("#40fdc72f"));
        sunPaint.setStyle(Paint.Style.FILL);
        sunPaint.setColor(Color.parseColor("#ff9f00"));
    }

    public void setSunriseTime(int hour, int minute) {
        sunriseMinutes = hour * 60 + minute;
        invalidate();
    }

    public void setSunsetTime(int hour, int minute) {
        sunsetMinutes = hour * 60 + minute;
        invalidate();
    }

    public void setCurrentTime(int hour, int minute) {
        currentMinutes = hour * 60 + minute;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float sunRadius = 6 * density;
        float pad = sunRadius + density;
        float baseY = getHeight() - pad;
        float centreX = getWidth() / 2f;
        float radiusX = centreX - pad;
        float radiusY = baseY - pad;
        oval.set(centreX - radiusX, baseY - radiusY, centreX + radiusX, baseY + radiusY);

        // Share of the day gone by: 0 before sunrise, 1 after sunset
        float fraction = 0f;
        if (sunsetMinutes > sunriseMinutes) {
            fraction = (currentMinutes - sunriseMinutes) / (float) (sunsetMinutes - sunriseMinutes);
            fraction = Math.max(0f, Math.min(1f, fraction));
        }
        double angle = Math.PI * (1 - fraction);
        float sunX = centreX + radiusX * (float) Math.cos(angle);
        float sunY = baseY - radiusY * (float) Math.sin(angle);

        // Base line and the whole day's arc
        canvas.drawLine(0, baseY, getWidth(), baseY, arcPaint);
        canvas.drawArc(oval, 180, 180, false, arcPaint);
        // The passed part: filled down to the base line and its arc drawn solid
        if (fraction > 0) {
            fillPath.reset();
            fillPath.moveTo(oval.left, baseY);
            fillPath.arcTo(oval, 180, 180 * fraction);
            fillPath.lineTo(sunX, baseY);
            fillPath.close();
            canvas.drawPath(fillPath, fillPaint);
            canvas.drawArc(oval, 180, 180 * fraction, false, passedPaint);
        }
        canvas.drawCircle(sunX, sunY, sunRadius, sunPaint);
    }
}
