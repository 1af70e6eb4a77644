/*
 * Closes the region picker when cancel is clicked, without notifying the select listener.
 */
package com.pelnovio.xhey.picker;

import android.view.View;

class RegionPickerCancelListener implements View.OnClickListener {
	final RegionPicker picker;

	RegionPickerCancelListener(RegionPicker picker) {
		this.picker = picker;
	}

	@Override
	public void onClick(View v) {
		picker.dismiss();
	}
}
