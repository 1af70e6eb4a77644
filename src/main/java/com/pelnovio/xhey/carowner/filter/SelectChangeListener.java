package com.pelnovio.xhey.carowner.filter;

import android.view.View;

import com.pelnovio.widget.SelectButton;
import com.pelnovio.xhey.entity.DataDic;

class SelectChangeListener implements SelectButton.OnSelectedChangedListener {
	final OrderFilterDialog dialog;

	SelectChangeListener(OrderFilterDialog orderfilterdialog) {
		dialog = orderfilterdialog;
	}

	@Override
	public void onChange(View view, boolean isSelect) {
		if (isSelect) {
			SelectButton btn1 = dialog.allButton;
			btn1.setSelect(false);
			btn1 = dialog.firstTypeButton;
			btn1.setSelect(false);
			btn1 = dialog.secondTypeButton;
			btn1.setSelect(false);
			btn1 = dialog.thirdTypeButton;
			btn1.setSelect(false);
			btn1 = dialog.fourthTypeButton;
			btn1.setSelect(false);

			btn1 = (SelectButton) view;
			btn1.setSelect(true);

			// The tag must be the DataDic set in initOptions.
			DataDic data = (DataDic) view.getTag();
			dialog.selectedCode = data.getCode();
		} else {
			dialog.selectedCode = "";
		}

	}
}
