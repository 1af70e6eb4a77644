package com.pelnovio.xhey.picker;

import android.view.View;

import com.pelnovio.xhey.entity.AddressInfo;
import com.pelnovio.xhey.entity.RegionInfo;

class ConfirmClickListener3 implements View.OnClickListener {
	final AddressPicker2 picker;

	ConfirmClickListener3(AddressPicker2 picker) {
		this.picker = picker;
	}

	@Override
	public void onClick(View arg0) {
		// Reports new objects holding only code and name, one per level up to picker.level. A
		// level of 0 or below gives an empty address.
		if (picker.onSelectListener != null) {
			AddressInfo address = new AddressInfo();
			if (picker.level > 0) {
				RegionInfo province = new RegionInfo();
				province.setCode(picker.province.getCode());
				province.setName(picker.province.getName());
				address.setProvince(province);
			}
			if (picker.level > 1) {
				RegionInfo r = new RegionInfo();
				r.setCode(picker.city.getCode());
				r.setName(picker.city.getName());
				address.setCity(r);
			}
			// At level 3 or above county must be set, or this throws.
			if (picker.level > 2) {
				RegionInfo r = new RegionInfo();
				r.setCode(picker.county.getCode());
				r.setName(picker.county.getName());
				address.setCounty(r);
			}

			picker.onSelectListener.onSelect(arg0, address);
		}
		// Closes the popup whether or not a listener is set.
		picker.dismiss();
	}
}
