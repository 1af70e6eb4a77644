/*
 * Bottom picker listing settlement modes read from the "SettlementModes" configuration dictionary.
 * Like AdjustmentModePicker, it hides the province_picker grid, shows the vertical list and labels
 * rows by name.
 */
package com.pelnovio.xhey.picker;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnovio.xhey.R;
import com.pelnovio.xhey.ConfigHelper;
import com.pelnovio.xhey.entity.DataDic;

import java.util.List;

/**
 * 结算方式选择面板。
 */

public class SettlementModePicker extends BaseListPicker<DataDic> {

	public SettlementModePicker(Activity activity) {
		super(activity, PopupDialog.POSITION_BOTTOM);
		View dropdownView = inflater.inflate(R.layout.province_picker, null);
		GridView grid = dropdownView
				.findViewById(R.id.city_list);
		// Hiding the grid leaves the vertical list as the only visible list in the shared layout.
		grid.setVisibility(View.GONE);
		ListView list = dropdownView
				.findViewById(R.id.vertical_list);
		list.setVisibility(View.VISIBLE);
		setupList(dropdownView, list, loadSettlementModes());
		setTitleRes(R.string.settlementMode_panel_title);
	}

	private DataDic[] loadSettlementModes() {
		List<DataDic> dics = ConfigHelper.getDataDics(activity, "SettlementModes");
		return dics.toArray(new DataDic[dics.size()]);
	}

	@Override
	protected View getItemView(DataDic item, View convertView, ViewGroup parent) {
		// Rows are recycled; a new list_dropdown_item2 row is inflated only when convertView is
		// null.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_dropdown_item2, null,
					false);
		}
		TextView textView = convertView
				.findViewById(R.id.status_text);
		textView.setText(item.getName());
		return convertView;
	}
}
