/*
 * Empties the bound EditText when clicked; the clear fires the field's text watchers, so the
 * paired clear button hides again.
 */
package com.pelnovio.xhey.carowner.filter;

import android.view.View;
import android.widget.EditText;

class ClearClickListener implements View.OnClickListener {

	final OrderFilterDialog dialog;
	final EditText editText;

	ClearClickListener(OrderFilterDialog dialog, EditText editText) {
		this.dialog = dialog;
		this.editText = editText;
	}

	@Override
	public void onClick(View v) {
		editText.getEditableText().clear();
	}
}
