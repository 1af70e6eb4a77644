/*
 * Reports the chosen status to the dialog's listener, if one is set, then always dismisses the
 * dialog.
 */
package com.pelnovio.xhey.carowner.filter;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
	final OrderFilterDialog dialog;

	ConfirmClickListener(OrderFilterDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The first argument (store id) is always the empty string; the second is the selected
		// status code, empty for "all".
		if (dialog.listener != null)
			dialog.listener.onReceive("", dialog.selectedCode);
		dialog.dismiss();
	}
}
