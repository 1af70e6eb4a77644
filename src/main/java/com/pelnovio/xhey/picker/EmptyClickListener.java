/*
 * Does nothing; installing it makes a view clickable, so that view consumes taps.
 */
package com.pelnovio.xhey.picker;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
	final AddressPicker panel;

	EmptyClickListener(AddressPicker panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
	}
}
