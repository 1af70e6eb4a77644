/*
 * Shows the given view while the watched text is non-empty and hides it when the text is empty;
 * used for the clear button.
 */
package com.pelnovio.xhey.picker;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class TextVisibilityWatcher implements TextWatcher {
	final View view;
	final UnitInputPanel panel;
	TextVisibilityWatcher(UnitInputPanel panel,View view){
		this.panel=panel;
		this.view=view;
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (TextUtils.isEmpty(s)) {
			// INVISIBLE keeps the view's layout space, so the field does not shift when the view
			// appears.
			view.setVisibility(View.INVISIBLE);
		} else {
			view.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}

}
