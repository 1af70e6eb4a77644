/*
 * Shows a car-length choice list built from the "CarLength" entries that ConfigHelper returns for
 * this activity. The constructor inflates the popup layout, finds its GridView and hands the
 * entries to setupList, then sets the title. getItemView renders each entry as its name followed
 * by a unit string.
 */
package com.pelnovio.xhey.picker;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.pelnovio.xhey.ConfigHelper;
import com.pelnovio.xhey.R2;
import com.pelnovio.xhey.entity.DataDic;

import java.util.List;

public class CarLengthPicker extends BaseListPicker<DataDic> {

	public CarLengthPicker(Activity activity) {
		super(activity);
		View popupView = inflater.inflate(R2.Layout.popup_car_length, null);
		GridView gridView = popupView.findViewById(R2.StringRes.grid_view);
		setupList(popupView, gridView, getCarLengths());
		setTitleRes(R2.Id.title_car_length);
	}

	private DataDic[] getCarLengths() {
		List<DataDic> dics = ConfigHelper.getDataDics(activity, "CarLength");
		// The list is copied into a DataDic array of the same size because setupList is passed an
		// array.
		return dics.toArray(new DataDic[dics.size()]);
	}

	@Override
	protected View getItemView(DataDic item, View convertView, ViewGroup parent) {
		// Reuses a recycled row when one is given and inflates a new row only when there is none.
		if (convertView == null) {
			convertView = inflater.inflate(R2.Layout.item_car_length, null, false);
		}
		((TextView) convertView.findViewById(R2.StringRes.item_text)).setText(item
				.getName() + activity.getString(R2.Id.car_length_unit));
		return convertView;
	}
}
