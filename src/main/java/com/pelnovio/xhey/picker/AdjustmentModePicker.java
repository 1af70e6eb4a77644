/*
 * Bottom-positioned picker offering two fixed adjustment modes that are built in code rather than
 * loaded from configuration. It reuses the province_picker layout, hiding its grid and showing its
 * vertical list, and renders each DataDic by its name.
 */
package com.pelnovio.xhey.picker;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnovio.xhey.R;
import com.pelnovio.xhey.entity.DataDic;

import java.util.ArrayList;
import java.util.List;

/**
 * 调价方式选择面板。
 */

public class AdjustmentModePicker extends BaseListPicker<DataDic> {

	public AdjustmentModePicker(Activity activity) {
		super(activity, PopupDialog.POSITION_BOTTOM);
		View dropdownView = inflater.inflate(R.layout.province_picker, null);
		GridView grid = dropdownView.findViewById(R.id.city_list);
		grid.setVisibility(View.GONE);
		ListView list = dropdownView.findViewById(R.id.vertical_list);
		list.setVisibility(View.VISIBLE);
		setupList(dropdownView, list, createAdjustmentModes());
		setTitleRes(R.string.adjustmentMode_panel_title);
	}

	/**
	 * Returns the modes in display order; codes "0" and "1" travel with each item, while only the
	 * name is shown.
	 */
	private DataDic[] createAdjustmentModes() {
		List<DataDic> list = new ArrayList<DataDic>();
		DataDic mode = new DataDic();
		mode.setCode("0");
		mode.setName("调价补发");
		list.add(mode);
		mode = new DataDic();
		mode.setCode("1");
		mode.setName("再次发货");
		list.add(mode);
		return list.toArray(new DataDic[list.size()]);
	}

	@Override
	protected View getItemView(DataDic item, View convertView, ViewGroup parent) {
		// Rows are recycled: a new row is inflated only when convertView is null, and an existing
		// row just gets the new name.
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
