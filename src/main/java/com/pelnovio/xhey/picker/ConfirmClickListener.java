/*
 * On confirm, hands the typed text to the panel's select listener, then dismisses the popup in
 * every case.
 */
package com.pelnovio.xhey.picker;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
	final UnitInputPanel panel;
	ConfirmClickListener(UnitInputPanel panel){
		this.panel=panel;
	}
	@Override
	public void onClick(View v) {
		if (panel.selectListener != null) {
			// The clicked view carries the unit index (0 or 1, set by TabChangeListener) as its
			// tag for the listener to read.
			v.setTag(panel.selectedUnit);
			panel.selectListener.onSelect(v, panel.inputEdit.getEditableText()
					.toString());
		}
		panel.popup.dismiss();
	}

}
