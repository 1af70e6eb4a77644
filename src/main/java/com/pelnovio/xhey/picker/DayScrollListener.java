/*
 * Tracks the day wheel: on each change it shows the chosen label in the title and records its
 * index for the confirm click.
 */
package com.pelnovio.xhey.picker;

import com.wheel.AbstractWheel;

class DayScrollListener implements com.wheel.h {
	final DatePicker picker;

	DayScrollListener(DatePicker picker) {
		this.picker = picker;
	}

	@Override
	public void a(AbstractWheel wheel, int oldValue,
			int newValue) {
		// The title shows the label with its separator collapsed to one space. selectedIndex is
		// then updated so that the confirm click reads the same day.
		picker.titleView.setText(picker.dayLabels.get(newValue).replace(
				picker.separator, " "));
		picker.selectedIndex = newValue;
	}
}
