/*
 * Empties the given EditText on click; UnitInputPanel.bindClearButton attaches it to a clear
 * button.
 */
package com.pelnovio.xhey.picker;

import android.view.View;
import android.widget.EditText;

class ClearClickListener implements View.OnClickListener {
	final EditText edit;
	final UnitInputPanel panel;

	ClearClickListener(UnitInputPanel panel, EditText edit) {
		this.panel=panel;
		this.edit = edit;
	}

	@Override
	public void onClick(View v) {
		edit.getEditableText().clear();
	}

}
