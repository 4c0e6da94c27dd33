/*
 * Marks the calendar day that falls on a stored timestamp by giving its cell a background drawable
 * and a filled blue circle drawn behind the day text. shouldDecorate compares both dates as
 * yyyy-MM-dd strings, and setSelectedTime swaps the timestamp used by later checks.
 */
package com.alvavia.cointrade.customview.calendar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.LineBackgroundSpan;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.alvavia.cointrade.R;
import com.alvavia.cointrade.utils.DensityUtil;

import java.text.SimpleDateFormat;

public class SelectedDayDecorator implements DayViewDecorator {

	private Context context;
	private Resources resources;

	/**
	 * Seconds since the epoch; shouldDecorate multiplies it by 1000 to get the milliseconds
	 * SimpleDateFormat expects.
	 */
	private long selectedTime;

	public SelectedDayDecorator(Context context, long selectedTime) {
		this.context = context;
		this.resources = context.getResources();
		this.selectedTime = selectedTime;
	}

	public void setSelectedTime(long selectedTime) {
		this.selectedTime = selectedTime;
	}

	@Override
	public boolean shouldDecorate(CalendarDay day) {
		// Both sides are formatted in the default time zone, so only the calendar day matters, not
		// the time of day.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		String dateStr = formatter.format(day.getCalendar().getTimeInMillis());
		String selected = formatter.format(selectedTime * 1000L);
		return dateStr.equals(selected);
	}

	@Override
	public void decorate(DayViewFacade facade) {
		facade.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_firstpage_touming_tianqi));

		facade.addSpan(new CircleSpan());
	}

	/**
	 * 在选中日期下绘制圆形背景
	 */
	public class CircleSpan implements LineBackgroundSpan {
		public CircleSpan() {
			super();
		}

		@Override
		public void drawBackground(Canvas canvas, Paint paint, int left, int right, int top, int baseline, int bottom,
								 CharSequence charSequence, int start, int end, int lineNum) {
			Paint p = new Paint();
			p.setAntiAlias(true);
			p.setColor(resources.getColor(R.color.blue_0498ff));
			// Centred at half the right and bottom edges with an 11dp radius; for right 120 and
			// bottom 80 the centre is (60, 40).
			canvas.drawCircle(right/2,bottom/2, DensityUtil.dp2px(11.0F),p);

		}
	}
}
