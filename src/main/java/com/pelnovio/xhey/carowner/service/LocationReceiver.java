/*
 * Hands each location fix to the service's single executor as a LocationTask, so fixes are handled
 * in order with uploads and other tasks.
 */
package com.pelnovio.xhey.carowner.service;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

class LocationReceiver implements BDLocationListener {
	final BGService service;

	LocationReceiver(BGService service) {
		this.service = service;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		this.service.executor.execute(new LocationTask(this, location));
	}
}
