/*
 * Draws a weather icon under each calendar day that has a matching entry in a list of daily
 * weather records. shouldDecorate picks cells whose yyyy-MM-dd date equals some record's date, and
 * decorate attaches a WeatherIconSpan. The span finds its record by day number and maps the
 * weather name to a drawable through getWeatherIcon. The list passed to the constructor is kept
 * and read again on every check and every draw.
 */
package com.alvavia.cointrade.customview.calendar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.text.style.LineBackgroundSpan;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.alvavia.cointrade.R;
import com.alvavia.cointrade.bean.WeatherMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class WeatherDecorator implements DayViewDecorator {

	private Context context;
	private Resources resources;

	/**
	 * Read on each shouldDecorate and drawBackground call; an empty list decorates no day.
	 */
	private ArrayList<WeatherMessage.EverydayWeatherMessage> weatherMessages;

	public WeatherDecorator(Context context, ArrayList<WeatherMessage.EverydayWeatherMessage> weatherMessages) {
		this.context = context;
		this.resources = context.getResources();
		this.weatherMessages = weatherMessages;
	}

	@Override
	public boolean shouldDecorate(CalendarDay day) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		String dateStr = formatter.format(day.getCalendar().getTimeInMillis());
		boolean isHave = false;
		// Records must store dates in the same yyyy-MM-dd form as the formatter output, or no cell
		// matches.
		for (WeatherMessage.EverydayWeatherMessage weatherMessage : weatherMessages) {
			if (weatherMessage.getDate().equals(dateStr)) {
				isHave = true;
				break;
			}
		}
		return isHave;
	}

	@Override
	public void decorate(DayViewFacade facade) {
		facade.addSpan(new WeatherIconSpan());
	}

	/**
	 * 在日期下方绘制天气图标
	 */
	public class WeatherIconSpan implements LineBackgroundSpan {
		public WeatherIconSpan() {
			super();
		}

		@Override
		public void drawBackground(Canvas canvas, Paint paint, int left, int right, int top, int baseline, int bottom,
								 CharSequence text, int start, int end, int lineNum) {
			// The span text is parsed as an integer and compared with each entry's day of month,
			// getDay(). The first match supplies its weather; no match leaves it null, so nothing is
			// drawn.
			String weather = null;
			for (WeatherMessage.EverydayWeatherMessage weatherMessage : weatherMessages) {
				// Both the record's day and the cell text must be plain integers, since parseInt
				// throws NumberFormatException otherwise.
				int dayNum = Integer.parseInt(weatherMessage.getDay());
				if (Integer.parseInt(text.toString()) == dayNum) {
					weather = weatherMessage.getWeatherType();
					break;
				}
			}

			if (!TextUtils.isEmpty(weather)) {
				int icon = getWeatherIcon(weather);
				// Zero means getWeatherIcon has no drawable for this name, so the cell gets no
				// icon.
				if (icon > 0) {
					Paint p = new Paint();
					p.setAntiAlias(true);
					Bitmap bitmap = BitmapFactory.decodeResource(WeatherDecorator.this.resources, icon);
					// Centred horizontally and placed 25px below the cell's vertical middle; with
					// right 120, bitmap width 30 and bottom 80 it lands at (45, 65).
					canvas.drawBitmap(bitmap, (right - bitmap.getWidth())/2, bottom/2 + 25, p);
					// The bitmap is decoded on every draw and recycled right after, so none is
					// kept between frames.
					bitmap.recycle();
				}
			}
		}
	}

	/**
	 * Maps a weather name to its white icon drawable; several names share one icon, and any
	 * unlisted name returns 0, which the span treats as no icon. A null argument would throw in
	 * the string switch, which is why the caller checks for empty first.
	 */
	public int getWeatherIcon(String strWeather) {
		int res = 0;
		switch (strWeather) {
			case "小雨":
				res = R.drawable.icon_tianqi_white_xiaoyu_s;
				break;
			case "小到中雨":
			case "中雨":
				res = R.drawable.icon_tianqi_white_zhongyu_s;
				break;
			case "大雨":
			case "大到暴雨":
			case "暴雨":
			case "暴雨到大暴雨":
			case "大暴雨":
			case "大暴雨到特大暴雨":
			case "特大暴雨":
				res = R.drawable.icon_tianqi_white_dayu_s;
				break;
			case "阵雨":
				res = R.drawable.icon_tianqi_white_zhengyu_s;
				break;
			case "雷阵雨":
				res = R.drawable.icon_tianqi_white_leizhengyu_s;
				break;
			case "雨夹雪":
			case "冻雨":
				res = R.drawable.icon_tianqi_white_yujiaxue_s;
				break;
			case "雷阵雨伴有冰雹":
			case "冰雹":
				res = R.drawable.icon_tianqi_white_bingbao_s;
				break;
			case "小雪":
				res = R.drawable.icon_tianqi_white_xiaoxue_s;
				break;
			case "小到中雪":
			case "中雪":
				res = R.drawable.icon_tianqi_white_zhongxue_s;
				break;
			case "中到大雪":
			case "大雪":
				res = R.drawable.icon_tianqi_white_daxue_s;
				break;
			case "大到暴雪":
			case "暴雪":
			case "阵雪":
				res = R.drawable.icon_tianqi_white_dabaoxue_s;
				break;
			case "晴":
				res = R.drawable.icon_tianqi_white_qing_s;
				break;
			case "多云":
				res = R.drawable.icon_tianqi_white_duoyun_s;
				break;
			case "阴":
				res = R.drawable.icon_tianqi_white_yin_s;
				break;
			case "强沙尘暴":
			case "沙尘暴":
			case "沙尘":
			case "扬沙":
				res = R.drawable.icon_tianqi_white_shachen_s;
				break;
			case "雾":
			case "大雾":
			case "中雾":
				res = R.drawable.icon_tianqi_white_wu_s;
				break;
			case "霾":
			case "雾霾":
				res = R.drawable.icon_tianqi_white_wumai_s;
				break;
			default:
				break;
		}
		return res;
	}

}
