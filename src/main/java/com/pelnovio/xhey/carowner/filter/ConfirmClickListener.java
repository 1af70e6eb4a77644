package com.pelnovio.xhey.carowner.filter;

import android.view.View;

class ConfirmClickListener implements android.view.View.OnClickListener {
	final OrderFilterDialog dialog;

	ConfirmClickListener(OrderFilterDialog orderfilterdialog) {
		dialog = orderfilterdialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog.listener != null)
			dialog.listener.onReceive("", dialog.selectedCode);
		dialog.dismiss();
	}
}
