package com.pelnovio.xhey.carowner.filter;

import android.view.View;

import com.pelnovio.widget.SelectButton;
import com.pelnovio.xhey.entity.DataDic;

/**
 * Makes the dialog's five SelectButtons behave as a single-choice group and records the chosen
 * button's status code in the dialog.
 */
class SelectChangeListener implements SelectButton.OnSelectedChangedListener {
	final OrderFilterDialog dialog;

	SelectChangeListener(OrderFilterDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onChange(View view, boolean isSelect) {
		// On select, all five buttons are cleared and only the tapped one is set again, so at most
		// one stays selected.
		if (isSelect) {
			dialog.allButton.setSelect(false);
			dialog.firstTypeButton.setSelect(false);
			dialog.secondTypeButton.setSelect(false);
			dialog.thirdTypeButton.setSelect(false);
			dialog.fourthTypeButton.setSelect(false);

			((SelectButton) view).setSelect(true);

			DataDic data = (DataDic) view.getTag();
			// Assigned after the clearing calls, so it is the last write even if those calls
			// report back through this listener with isSelect false.
			dialog.selectedCode = data.getCode();
		} else {
			// Deselecting a button falls back to the empty code, which is the same as "all".
			dialog.selectedCode = "";
		}

	}
}
