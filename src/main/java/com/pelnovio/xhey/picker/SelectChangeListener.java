/*
 * Reports a province button's tag to the picker's listener and dismisses the picker. It then
 * deselects the previously chosen button and remembers this one.
 */
package com.pelnovio.xhey.picker;

import android.view.View;

import com.pelnovio.widget.SelectButton;

class SelectChangeListener implements
		SelectButton.OnSelectedChangedListener {
	final ProvincePicker picker;
	final SelectButton button;

	SelectChangeListener(ProvincePicker picker,SelectButton btn) {
		this.picker = picker;
		this.button = btn;
	}

	@Override
	public void onChange(View view, boolean selected) {
		// Runs whether selected is true or false; with no listener, only the selection bookkeeping
		// happens.
		if (picker.selectListener != null) {
			String province = (String) view.getTag();
			picker.selectListener.onSelect(view, province);
			picker.dismiss();
		}
		if(picker.selectedButton!=null){
			picker.selectedButton.setSelect(false);
		}
		picker.selectedButton = button;
	}
}
