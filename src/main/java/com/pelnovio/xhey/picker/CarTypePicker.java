/*
 * Picker listing car types read from the configuration data dictionary under the key "CarType"; it
 * matches CarBrandPicker except for that key and its title.
 */
package com.pelnovio.xhey.picker;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.pelnovio.xhey.R;
import com.pelnovio.xhey.ConfigHelper;
import com.pelnovio.xhey.entity.DataDic;

import java.util.List;

/**
 * 车型选择面板。
 */

public class CarTypePicker extends BaseListPicker<DataDic> {

	public CarTypePicker(Activity activity) {
		super(activity);
		View dropdownView = inflater.inflate(R.layout.car_pick, null);
		setupList(dropdownView,
				(GridView) dropdownView.findViewById(R.id.city_list),
				loadCarTypes());
		setTitleRes(R.string.carType_panel_title);
	}

	private DataDic[] loadCarTypes() {
		// Array order follows the returned list, which is the order shown in the grid.
		List<DataDic> dics = ConfigHelper.getDataDics(activity, "CarType");
		return dics.toArray(new DataDic[dics.size()]);
	}

	@Override
	protected View getItemView(DataDic item, View convertView, ViewGroup parent) {
		// A recycled row is relabelled; a new car_info_item row is inflated only when convertView
		// is null.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.car_info_item, null, false);
		}
		TextView textView = convertView
				.findViewById(R.id.status_text);
		textView.setText(item.getName());
		return convertView;
	}
}
