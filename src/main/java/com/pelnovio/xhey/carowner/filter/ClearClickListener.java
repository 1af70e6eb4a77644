package com.pelnovio.xhey.carowner.filter;

import android.view.View;
import android.widget.EditText;

class ClearClickListener implements View.OnClickListener {

	final OrderFilterDialog dialog;
	final EditText editText;

	ClearClickListener(OrderFilterDialog orderfilterdialog, EditText edittext) {
		dialog = orderfilterdialog;
		editText = edittext;
	}

	@Override
	public void onClick(View v) {
		editText.getEditableText().clear();
	}
}
