/*
 * Closes the popup when its full-screen PopupContent backdrop is clicked outside the custom view.
 */
package com.pelnovio.xhey.picker;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final PopupDialog.PopupContent content;
	final PopupDialog popup;

	DismissClickListener(PopupDialog.PopupContent content, PopupDialog popup) {
		this.content = content;
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
	}
}
