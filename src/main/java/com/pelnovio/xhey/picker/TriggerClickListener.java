/*
 * Forwards a click to target via performClick, so target's own click listener does the work.
 */
package com.pelnovio.xhey.picker;

import android.view.View;

class TriggerClickListener implements View.OnClickListener {
	final AddressPicker panel;
	final View target;
	TriggerClickListener(AddressPicker panel, View target) {
		this.panel = panel;
		this.target = target;
	}

	@Override
	public void onClick(View v) {
		target.performClick();
	}
}
