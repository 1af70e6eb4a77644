package com.pelnovio.xhey.carowner.filter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class ClearButtonVisibilityWatcher implements TextWatcher {

	final OrderFilterDialog dialog;
	final View clearButton;

	ClearButtonVisibilityWatcher(OrderFilterDialog orderfilterdialog,
			View view) {
		dialog = orderfilterdialog;
		clearButton = view;
	}

	@Override
	public void afterTextChanged(Editable editable) {

	}

	@Override
	public void beforeTextChanged(CharSequence charsequence, int i, int j,
			int k) {

	}

	@Override
	public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
		if (TextUtils.isEmpty(charsequence)) {
			clearButton.setVisibility(View.INVISIBLE);
		} else {
			clearButton.setVisibility(View.VISIBLE);
		}
	}
}
