/*
 * Calls the panel's updateSummary after every edit of the watched text, so the summary follows
 * each keystroke; the before and on callbacks do nothing.
 */
package com.pelnovio.xhey.picker;

import android.text.Editable;
import android.text.TextWatcher;

class AddressTextWatcher implements TextWatcher {
	final AddressPicker panel;

	AddressTextWatcher(AddressPicker panel) {
		this.panel = panel;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		panel.updateSummary();
	}
}
