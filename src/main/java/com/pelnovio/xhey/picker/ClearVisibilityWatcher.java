/*
 * Shows the clear button only while the watched field holds text, and rechecks this on every
 * change.
 */
package com.pelnovio.xhey.picker;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class ClearVisibilityWatcher implements TextWatcher {
	final InputDialog dialog;
	final View clearBtn;

	ClearVisibilityWatcher(InputDialog dialog, View btn) {
		this.dialog = dialog;
		this.clearBtn = btn;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (TextUtils.isEmpty(s)) {
			// INVISIBLE rather than GONE keeps the button's space in the layout, so the field does
			// not shift as the button toggles.
			clearBtn.setVisibility(View.INVISIBLE);
		} else {
			clearBtn.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
