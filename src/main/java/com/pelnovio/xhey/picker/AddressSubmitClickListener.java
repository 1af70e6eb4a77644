/*
 * Builds an AddressInfo from the region committed by RegionConfirmClickListener plus the trimmed
 * detail text. It passes the result to the panel's select listener and then closes the panel.
 */
package com.pelnovio.xhey.picker;

import android.view.View;

import com.pelnovio.util.ToastUtils;
import com.pelnovio.xhey.R;
import com.pelnovio.xhey.entity.AddressInfo;

class AddressSubmitClickListener implements View.OnClickListener {
	final AddressPicker panel;

	AddressSubmitClickListener(AddressPicker panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		if (panel.selectListener != null) {
			// Only the city is checked, because RegionConfirmClickListener sets province, city and
			// county together.
			if (panel.selectedCity == null) {
				ToastUtils.show(panel.activity, R.string.error_region);
			} else {
				String address = panel.detailEdit.getText().toString().trim();
				AddressInfo addr = new AddressInfo();
				addr.setCity(panel.selectedCity.clone());
				addr.setProvince(panel.selectedProvince.clone());
				addr.setCounty(panel.selectedCounty.clone());
				addr.setAddress(address);
				panel.selectListener.onSelect(v, addr);
				panel.dismiss();
			}
		}
	}
}
