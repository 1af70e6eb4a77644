/*
 * Sets the working county to the child of panel.city at the new index and refreshes the summary.
 */
package com.pelnovio.xhey.picker;

import com.wheel.AbstractWheel;
import com.wheel.h;

class DistrictWheelListener implements h {
	final AddressPicker panel;

	DistrictWheelListener(AddressPicker panel) {
		this.panel = panel;
	}

	@Override
	public void a(AbstractWheel wheel, int oldValue, int newValue) {
		panel.county = panel.city.getChilds().get(newValue);
		panel.updateSummary();
	}
}
