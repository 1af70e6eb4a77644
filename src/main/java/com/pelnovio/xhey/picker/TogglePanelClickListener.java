/*
 * Closes the address panel on click, whatever view was clicked.
 */
package com.pelnovio.xhey.picker;

import android.view.View;

class TogglePanelClickListener implements View.OnClickListener {
	final AddressPicker panel;

	TogglePanelClickListener(AddressPicker panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		panel.dismiss();
	}
}
