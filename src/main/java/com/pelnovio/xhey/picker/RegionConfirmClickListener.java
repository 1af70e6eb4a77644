/*
 * Commits the working province, city and county as the selection and forwards the click to target.
 * It then writes the combined region and detail text into addressView.
 */
package com.pelnovio.xhey.picker;

import android.view.View;

class RegionConfirmClickListener implements View.OnClickListener {

	final AddressPicker panel;
	final View target;
	RegionConfirmClickListener(AddressPicker panel, View target) {
		this.panel = panel;
		this.target = target;
	}

	@Override
	public void onClick(View v) {
		panel.selectedCity = panel.city;
		panel.selectedProvince = panel.province;
		panel.selectedCounty = panel.county;
		target.performClick();
		panel.addressView.setText(panel.province.getName()
				+ panel.city.getName() + panel.county.getName()
				+ panel.detailEdit.getEditableText().toString());
	}
}
