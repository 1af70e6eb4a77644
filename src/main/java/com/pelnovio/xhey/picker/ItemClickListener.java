/*
 * Default row handler installed by BaseListPicker.setupList: passes the tapped row's item to the
 * select listener, if one is set, then closes the picker.
 */
package com.pelnovio.xhey.picker;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
	final BaseListPicker.ItemAdapter adapter;
	final BaseListPicker owner;
	ItemClickListener(BaseListPicker owner, BaseListPicker.ItemAdapter adapter) {
		this.owner=owner;
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		if (owner.selectListener != null) {
			// The item comes from the adapter, so it is the same array entry the row displays.
			owner.selectListener.onSelect(view, adapter.getItem(position));
		}
		owner.dismiss();
	}

}
