/*
 * Switches the panel to the province at a new index. It rebuilds the city and county wheel
 * adapters and resets the working city and county to their first entries.
 */
package com.pelnovio.xhey.picker;

import com.wheel.AbstractWheel;
import com.wheel.h;

class ProvinceWheelListener implements h {
	final AddressPicker panel;

	ProvinceWheelListener(AddressPicker panel) {
		this.panel = panel;
	}

	@Override
	public void a(AbstractWheel wheel, int oldValue, int newValue) {
		panel.province = panel.provinces.get(newValue);
		panel.cityWheel
				.a(new AddressPicker.RegionWheelAdapter(panel.activity, panel.province
						.getChilds()));
		panel.cityWheel.b(0);

		panel.countyWheel.a(new AddressPicker.RegionWheelAdapter(panel.activity,
				panel.province.getChilds().get(panel.cityWheel.l())
						.getChilds()));
		panel.countyWheel.b(0);

		panel.city = panel.province.getChilds().get(0);
		// Each get(0) needs a non-empty child list.
		panel.county = panel.city.getChilds().get(0);

		panel.updateSummary();
	}
}
