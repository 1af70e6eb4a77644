/*
 * Popup grid that lists the "ProductType" entries from ConfigHelper by name. The constructor
 * inflates the layout, passes the grid and the loaded array to setupList, then sets the title.
 * With isItemClickable left at true, a tap sends the chosen DataDic to the select listener through
 * ItemClickListener.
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

/**
 * 选择货物类型
 */
public class ProductTypePicker extends BaseListPicker<DataDic> {

	public ProductTypePicker(Activity activity) {
		// POSITION_TOP, the same as the BaseListPicker default.
		super(activity, PopupDialog.POSITION_TOP);
		View view = this.inflater.inflate(R2.Layout.product_type_picker,
				null);
		setupList(view, (GridView) view.findViewById(R2.StringRes.grid_view),
				this.loadProductTypes());
		// Runs after setupList, so the view is already in the popup when the title is set.
		this.setTitleRes(R2.Id.product_type_title);
	}

	private DataDic[] loadProductTypes() {
		List<DataDic> items = ConfigHelper.getDataDics(
				this.activity, "ProductType");
		// The array is sized to the list, so it is filled in place and keeps the dictionary order.
		return items.toArray(new DataDic[items.size()]);
	}

	@Override
	protected View getItemView(DataDic dataDic, View convertView,
			ViewGroup parent) {
		// Reuses a recycled cell when there is one; only the name text is rebound.
		View view = convertView == null ? this.inflater.inflate(
				R2.Layout.product_type_item, null, false) : convertView;
		TextView textView = view.findViewById(R2.StringRes.item_text);
		textView.setText(dataDic.getName());
		return view;
	}

}
