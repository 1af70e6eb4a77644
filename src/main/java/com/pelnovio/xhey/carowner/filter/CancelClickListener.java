package com.pelnovio.xhey.carowner.filter;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	
	final OrderFilterDialog dialog;

	CancelClickListener(OrderFilterDialog orderfilterdialog) {
		dialog = orderfilterdialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
