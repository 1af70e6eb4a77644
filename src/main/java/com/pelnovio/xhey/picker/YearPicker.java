/*
 * Top-positioned picker listing the current year and the 14 years before it, newest first, each
 * labelled with the year_suffix string.
 */
package com.pelnovio.xhey.picker;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.pelnovio.xhey.R;

import java.util.Calendar;

/**
 * 年限选择面板。
 */

public class YearPicker extends BaseListPicker<String> {

	public YearPicker(Activity activity) {
		super(activity, PopupDialog.POSITION_TOP);
		String[] years = buildYears(15);
		View dropdownView = inflater.inflate(R.layout.car_pick, null);
		setupList(dropdownView,
				(GridView) dropdownView.findViewById(R.id.city_list),
				years);
		setTitleRes(R.string.carUseYear_panel_title);
	}

	private String[] buildYears(int count) {
		// Reads the year from the device clock in the default time zone. With count 15 and current
		// year Y, the items are Y, Y-1, down to Y-14.
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		String[] years = new String[count];
		for (int i = 0; i < count; i++) {
			years[i] = String.valueOf(year - i);
		}
		return years;
	}

	@Override
	protected View getItemView(String item, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.car_info_item, null, false);
		}
		TextView textView = convertView
				.findViewById(R.id.status_text);
		// The item value stays the bare year string; the suffix is only added to the label.
		textView.setText(item + activity.getString(R.string.year_suffix));
		return convertView;
	}
}
