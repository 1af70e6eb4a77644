/*
 * Closes the date picker when cancel is clicked, without notifying its listener.
 */
package com.pelnovio.xhey.picker;

import android.view.View;

class DateCancelListener implements View.OnClickListener {
	final DatePicker picker;

	DateCancelListener(DatePicker picker) {
		this.picker = picker;
	}

	@Override
	public void onClick(View view) {
		picker.dismiss();
	}
}
