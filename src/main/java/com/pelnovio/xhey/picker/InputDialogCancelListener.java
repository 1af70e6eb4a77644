/*
 * Closes the input dialog's popup without calling its listener, so the typed text is dropped.
 */
package com.pelnovio.xhey.picker;

import android.view.View;

class InputDialogCancelListener implements View.OnClickListener {
	final InputDialog dialog;

	InputDialogCancelListener(InputDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.popup.dismiss();
	}
}
