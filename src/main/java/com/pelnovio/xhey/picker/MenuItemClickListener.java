/*
 * Row handler for MenuPicker: gives the tapped MenuItem to the menu listener, if one is set, then
 * closes the picker.
 */
package com.pelnovio.xhey.picker;

import android.view.View;
import android.widget.AdapterView;

class MenuItemClickListener implements AdapterView.OnItemClickListener {
	final MenuPicker.MenuItem[] items;
	final MenuPicker owner;

	MenuItemClickListener(MenuPicker owner, MenuPicker.MenuItem[] items) {
		this.owner = owner;
		this.items = items;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (owner.menuListener != null) {
			// Indexes the same array that was passed to setupList, so a row position maps to the
			// entry that row shows.
			owner.menuListener.onMenuItemClick(items[position]);
		}
		owner.dismiss();
	}

}
