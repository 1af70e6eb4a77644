/*
 * Closes the order filter dialog when clicked, without notifying its filter listener.
 */
package com.pelnovio.xhey.carowner.filter;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	
	final OrderFilterDialog dialog;

	CancelClickListener(OrderFilterDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
