/*
 * Keeps the clear button beside a text field visible only while the field has text;
 * OrderFilterDialog.bindClearButton attaches it.
 */
package com.pelnovio.xhey.carowner.filter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class ClearButtonVisibilityWatcher implements TextWatcher {

	final OrderFilterDialog dialog;
	final View clearButton;

	ClearButtonVisibilityWatcher(OrderFilterDialog dialog,
			View clearButton) {
		this.dialog = dialog;
		this.clearButton = clearButton;
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Null or empty text hides the button with INVISIBLE, which keeps its layout space so the
		// field does not shift.
		if (TextUtils.isEmpty(s)) {
			clearButton.setVisibility(View.INVISIBLE);
		} else {
			clearButton.setVisibility(View.VISIBLE);
		}
	}
}
