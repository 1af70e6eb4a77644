/*
 * Empty handler that makes the custom view consume taps, keeping them away from the dismissing
 * backdrop.
 */
package com.pelnovio.xhey.picker;

import android.view.View;

class PopupClickListener implements View.OnClickListener {
	final PopupDialog popup;

	PopupClickListener(PopupDialog popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
	}
}
