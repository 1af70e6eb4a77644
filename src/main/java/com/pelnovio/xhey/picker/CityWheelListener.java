/*
 * Keeps the panel's working city, county wheel adapter and working county in step with a new city
 * index, then refreshes the summary.
 */
package com.pelnovio.xhey.picker;

import com.wheel.AbstractWheel;
import com.wheel.h;

class CityWheelListener implements h {
	final AddressPicker panel;

	CityWheelListener(AddressPicker panel) {
		this.panel = panel;
	}

	@Override
	public void a(AbstractWheel wheel, int oldValue, int newValue) {
		panel.city = panel.province.getChilds().get(newValue);
		panel.countyWheel.a(new AddressPicker.RegionWheelAdapter(panel.activity,
				panel.city.getChilds()));
		panel.countyWheel.b(0);

		// The new city must have at least one child, or get(0) throws.
		panel.county = panel.city.getChilds().get(0);

		panel.updateSummary();
	}
}
