/*
 * Passes the untrimmed field text to the dialog's listener, if one is set, and closes the popup
 * either way.
 */
package com.pelnovio.xhey.picker;

import android.view.View;

class InputDialogConfirmListener implements View.OnClickListener {
	final InputDialog dialog;

	InputDialogConfirmListener(InputDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog.listener != null) {
			dialog.listener.onSelect(v, dialog.inputField.getEditableText()
					.toString());
		}
		dialog.popup.dismiss();
	}
}
