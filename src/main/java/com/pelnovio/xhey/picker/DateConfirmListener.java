/*
 * Handles the confirm click of a DatePicker: it reports the selected day to the listener, if one
 * is set, and then closes the popup.
 */
package com.pelnovio.xhey.picker;

import android.view.View;

class DateConfirmListener implements View.OnClickListener {
	final DatePicker picker;

	DateConfirmListener(DatePicker picker) {
		this.picker = picker;
	}

	@Override
	public void onClick(View view) {
		if(picker.listener != null) {
			String day = picker.dayLabels.get(picker.selectedIndex);
			// Only the last two characters of the label are passed, which is the tail of the text
			// appended after the separator, together with the time in milliseconds stored at the
			// same index.
			int length = day.length();
			picker.listener.onSelect(day.substring(length - 2,
					length), picker.dayMillis.get(picker.selectedIndex));
		}
		picker.dismiss();
	}
}
