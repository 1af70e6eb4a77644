package com.pelnovio.xhey.picker;

import android.view.View;

/**
 * Cancel button. Closes the popup without calling the select listener.
 */
class DismissClickListener2 implements View.OnClickListener {
	final AddressPicker2 picker;

	DismissClickListener2(AddressPicker2 picker) {
		this.picker = picker;
	}

	@Override
	public void onClick(View arg0) {
		picker.dismiss();
	}
}
