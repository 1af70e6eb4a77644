/*
 * Reacts to a change on the county wheel by setting the picker's current county from the current
 * city's children and refreshing the title.
 */
package com.pelnovio.xhey.picker;

import com.wheel.AbstractWheel;

/*
 * 事件：县级选择改变事件
 */
class CountyScrollListener implements com.wheel.h {
	final RegionPicker picker;

	CountyScrollListener(RegionPicker picker) {
		this.picker = picker;
	}

	/**
	 * newValue indexes picker.city's children, so the city must already match the county wheel's
	 * list.
	 */
	@Override
	public void a(AbstractWheel wheel, int oldValue,
			int newValue) {
		// 当前县
		picker.county = picker.city.getChilds().get(newValue);

		// 更新标题文字
		picker.updateTitle();
	}
}
