/*
 * Handles the confirm click: when a select listener is set, it builds an AddressInfo from the
 * picker's current province, city and county up to the chosen level and passes it on. The popup is
 * closed in every case.
 */
package com.pelnovio.xhey.picker;

import android.view.View;

import com.pelnovio.xhey.entity.AddressInfo;
import com.pelnovio.xhey.entity.RegionInfo;

class RegionPickerConfirmListener implements View.OnClickListener {
	final RegionPicker picker;

	RegionPickerConfirmListener(RegionPicker picker) {
		this.picker = picker;
	}

	@Override
	public void onClick(View v) {
		if (picker.onSelectListener != null) {
			AddressInfo address = new AddressInfo();
			// The thresholds follow level: level 1 sends only the province, level 2 adds the city,
			// and 3 or more adds the county. Each part is a new RegionInfo holding only a code and
			// a name, not the picker's own node.
			if (picker.level > 0) {
				RegionInfo province = new RegionInfo();
				province.setCode(picker.province.getCode());
				province.setName(picker.province.getName());
				address.setProvince(province);
			}
			if (picker.level > 1) {
				RegionInfo city = new RegionInfo();
				city.setCode(picker.city.getCode());
				city.setName(picker.city.getName());
				address.setCity(city);
			}
			if (picker.level > 2) {
				RegionInfo county = new RegionInfo();
				county.setCode(picker.county.getCode());
				county.setName(picker.county.getName());
				address.setCounty(county);
			}

			// The clicked confirm view is passed along with the address.
			picker.onSelectListener.onSelect(v, address);
		}
		picker.dismiss();
	}
}
