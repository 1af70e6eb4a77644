/*
 * Shows a bottom popup with one wheel that offers seven days starting today. buildDays fills two
 * parallel lists, one of display labels and one of millisecond times, and the wheel is bound to
 * the labels. The scroll listener writes selectedIndex and the title, and the confirm listener
 * reads the same index from both lists. Setting a listener reports the current choice to it at
 * once.
 */
package com.pelnovio.xhey.picker;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.wheel.WheelVerticalView;
import com.pelnovio.xhey.R2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class DatePicker {
	/**
	 * Joins the date text and the day label. DayScrollListener replaces it with a single space in
	 * the title, so the same string must be used in both places.
	 */
	final String separator = "    ";
	
	private PopupDialog popup;

	// 日期文本列表
	List<String> dayLabels;
	/**
	 * Parallel to dayLabels, so index i of each describes the same day.
	 */
	List<Long> dayMillis;
	// 日期选择控件
	private WheelVerticalView dayWheel;
	// 当前选中的日期索引
	int selectedIndex = 0;
	// 标题
	TextView titleView;

	// 回调
	OnDateSelectListener listener;

	private Activity activity;

	public DatePicker(Activity activity) {
		this.activity = activity;

		// 弹出窗口
		popup = new PopupDialog(activity, PopupDialog.POSITION_BOTTOM);
		View view = LayoutInflater.from(activity).inflate(
				R2.Layout.popup_date, null, true);
		// 直接绑定布局到窗口
		popup.setCustomView(view);
		// 日期滚轮控件
		dayWheel = view
				.findViewById(R2.StringRes.wheel_first);
		// 绑定事件
		dayWheel.a(new DayScrollListener(this));

		// buildDays must run before bindDayWheel, because the adapter is given the dayLabels list
		// that buildDays creates.
		buildDays();
		bindDayWheel();

		// 标题行
		titleView = view.findViewById(R2.StringRes.title_text);
		// 确定选项卡
		view.findViewById(R2.StringRes.confirm_button).setOnClickListener(
				new DateConfirmListener(this));
		// 取消选项卡
		view.findViewById(R2.StringRes.cancel_button).setOnClickListener(
				new DateCancelListener(this));
	}

	public void show() {
		popup.show();
	}

	public void dismiss() {
		popup.dismiss();
	}

	public boolean isShowing() {
		return popup.isShowing();
	}

	/**
	 * Produces exactly seven entries. The first three are tagged with the today, tomorrow and
	 * day-after-tomorrow labels, and the rest are tagged with a weekday name.
	 */
	private void buildDays() {
		// 日期文字
		String monthSuffix = activity.getString(R2.Id.date_month_suffix);
		String daySuffix = activity.getString(R2.Id.date_day_suffix);
		String todayLabel = activity.getString(R2.Id.label_today);
		String tomorrowLabel = activity.getString(R2.Id.label_tomorrow);
		String dayAfterTomorrowLabel = activity.getString(R2.Id.label_day_after_tomorrow);
		String weekPrefix = activity.getString(R2.Id.week_prefix);

		// 日期列表
		dayLabels = new ArrayList<String>();
		dayMillis = new ArrayList<Long>();
		String[] weeks = activity.getResources().getStringArray(
				R2.Color.week_days);

		// 依次获得未来7天的信息
		Calendar date = Calendar.getInstance();
		String dayText;
		// The loop has no condition and exits through the break once i reaches 6, after seven
		// passes (i = 0 to 6).
		for (int i = 0;; i++) {
			// 日期信息
			dayMillis.add(date.getTimeInMillis());

			// 月、日文字
			dayText = date.get(Calendar.MONTH) + 1 + monthSuffix
					+ date.get(Calendar.DAY_OF_MONTH) + daySuffix;

			// 前三天使用固定文字，其余使用星期
			switch (i) {
			case 0:
				dayText += separator + todayLabel;
				break;
			case 1:
				dayText += separator + tomorrowLabel;
				break;
			case 2:
				dayText += separator + dayAfterTomorrowLabel;
				break;
			default:
				// 星期日单独取文字
				if(date.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
					dayText += separator + weekPrefix + activity.getString(R2.Id.sunday);
				} else {
					dayText += separator + weekPrefix
						+ weeks[date.get(Calendar.DAY_OF_WEEK) - 1];
				}
			}

			// 日期文本列表
			dayLabels.add(dayText);

			// 下一天
			date.add(Calendar.DAY_OF_YEAR, 1);

			// 共7天
			if (i >= 6) {
				break;
			}
		}
	}

	private void bindDayWheel() {
		// 日期列表
		dayWheel.a(new DateWheelAdapter(activity, dayLabels));
	}

	/**
	 * Invokes the new listener at once with the current selection. The listener must not be null,
	 * because it is called without a check.
	 */
	public void setOnDateSelectListener(OnDateSelectListener listener) {
		this.listener = listener;
		// 回调当前选中的日期，取文字末尾两个字
		String day = dayLabels.get(selectedIndex);
		int length = day.length();
		this.listener.onSelect(day.substring(length - 2, length),
				dayMillis.get(selectedIndex));
	}

	/**
	 * Wheel adapter over a list of strings. h reports the item count, which is 0 when the list is
	 * null, and f returns the item at the given index.
	 */
	static class DateWheelAdapter extends com.wheel.f {
		private List<String> items;

		public DateWheelAdapter(Context context, List<String> items) {
			super(context);
			this.items = items;
			c(R2.Layout.item_wheel);
			d(R2.StringRes.item_text);
		}

		public DateWheelAdapter(Context context, List<String> items,
				int layoutResId) {
			super(context);
			this.items = items;
			c(layoutResId);
			d(R2.StringRes.item_text);
		}

		public DateWheelAdapter(Context context, String[] items) {
			// Arrays.asList gives a fixed-size list backed by the array.
			this(context, Arrays.asList(items));
		}

		@Override
		public int h() {
			return items == null ? 0 : items.size();
		}

		@Override
		public CharSequence f(int index) {
			return items.get(index);
		}

		public String getItemString(int index) {
			return f(index).toString();
		}

		public List<String> getItems() {
			return items;
		}

		public void setItems(List<String> items) {
			this.items = items;
		}
	}

	public interface OnDateSelectListener {
		public void onSelect(String value, Long date);
	}
}
