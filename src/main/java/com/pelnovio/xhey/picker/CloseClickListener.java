/*
 * Dismisses the panel's popup on click without calling its select listener.
 */
package com.pelnovio.xhey.picker;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final UnitInputPanel panel;
	CloseClickListener(UnitInputPanel panel){
		this.panel=panel;
	}
	@Override
	public void onClick(View view) {
		panel.popup.dismiss();
	}

}
