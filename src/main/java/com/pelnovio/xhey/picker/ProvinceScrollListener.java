/*
 * Reacts to a change on the province wheel by resetting everything below it. It sets the new
 * province, rebuilds the city wheel and then the county wheel, sets the current city and county to
 * the first entries, and refreshes the title.
 */
package com.pelnovio.xhey.picker;

import com.wheel.AbstractWheel;

/*
 * 事件：省份选择改变事件
 */
class ProvinceScrollListener implements com.wheel.h {
	final RegionPicker picker;

	ProvinceScrollListener(RegionPicker picker) {
		this.picker = picker;
	}

	@Override
	public void a(AbstractWheel wheel, int oldValue,
			int newValue) {
		// 当前省设置
		picker.province = picker.rootRegion.getChilds().get(newValue);

		// 刷新滚轮
		picker.cityWheel
				.a(new RegionPicker.RegionWheelAdapter(picker.activity,
						picker.province .getChilds()));
		// 默认选第一个市
		picker.cityWheel.b(0);
		
		// 刷新滚轮
		picker.countyWheel.a(new RegionPicker.RegionWheelAdapter(
				picker.activity, picker.province .getChilds().get(
						picker.cityWheel.l()).getChilds()));
		// 默认选第一个县
		picker.countyWheel.b(0);

		// 更新地市当前选项
		picker.city = picker.province .getChilds().get(0);
		// 更新区县当前选项
		picker.county = picker.city.getChilds().get(
				0);

		// 更新标题文字
		picker.updateTitle();
	}
}
