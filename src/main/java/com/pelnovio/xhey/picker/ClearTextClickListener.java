/*
 * Empties the dialog's input field on click; ClearVisibilityWatcher then sees empty text and hides
 * the clear button.
 */
package com.pelnovio.xhey.picker;

import android.view.View;
import android.widget.EditText;

class ClearTextClickListener implements View.OnClickListener {
	final InputDialog dialog;
	final EditText inputField;

	ClearTextClickListener(InputDialog dialog, EditText edit) {
		this.dialog = dialog;
		this.inputField = edit;
	}

	@Override
	public void onClick(View v) {
		inputField.getEditableText().clear();
	}
}
