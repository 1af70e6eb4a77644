/*
 * Shows each DataDic as its name in a single text row, both in the closed spinner and in the
 * drop-down list. It renders from the items list passed in separately, which createAdapter fills
 * with the same list given to the superclass.
 */
package com.pelnovio.xhey.carowner.filter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pelnovio.xhey.carowner.R;
import com.pelnovio.xhey.entity.DataDic;

import java.util.List;

class DataDicAdapter extends ArrayAdapter<DataDic> {
	final OrderFilterDialog dialog;
	final List<DataDic> items;

	DataDicAdapter(OrderFilterDialog dialog, Context context,
			int resource, List<DataDic> objects, List<DataDic> items) {
		super(context, resource, objects);
		this.dialog = dialog;
		this.items = items;
	}

	@Override
	public View getDropDownView(final int position, View convertView,
			ViewGroup parent) {
		// Reuses a recycled row when one is given and otherwise inflates adapter_spinner with no
		// parent; the resource id given to the constructor is not used for drawing.
		if (convertView == null) {
			convertView = dialog.getLayoutInflater().inflate(
					R.layout.adapter_spinner, null, false);
		}
		DataDic dic = items.get(position);

		TextView textView1 = convertView
				.findViewById(R.id.txtView1);
		textView1.setText(dic.getName());

		return convertView;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Delegating makes the selected item in the closed spinner look the same as a drop-down
		// row.
		return getDropDownView(position, convertView, parent);
	}

}
