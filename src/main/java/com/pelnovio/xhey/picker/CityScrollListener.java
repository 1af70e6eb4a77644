/*
 * Reacts to a change on the city wheel of a RegionPicker by writing straight into that picker's
 * fields: it sets the current city, rebuilds the county wheel from that city's children, resets
 * the current county to the first of them and refreshes the title.
 */
package com.pelnovio.xhey.picker;

import com.wheel.AbstractWheel;

/*
 * 事件：城市选择改变事件
 */
class CityScrollListener implements com.wheel.h {
	final RegionPicker picker;

	CityScrollListener(RegionPicker picker) {
		this.picker = picker;
	}

	/**
	 * newValue is an index into the current province's children. The city must have at least one
	 * child, because the county is read with get(0).
	 */
	@Override
	public void a(AbstractWheel wheel, int oldValue,
			int newValue) {
		// 当前市
		picker.city = picker.province .getChilds().get(newValue);

		// 重置区县选项
		picker.countyWheel.a(new RegionPicker.RegionWheelAdapter(picker.activity, picker.city.getChilds()));
		picker.countyWheel.b(0);
		// 更新当前区县
		picker.county = picker.city.getChilds().get(0);

		// 更新标题文字
		picker.updateTitle();
	}
}
