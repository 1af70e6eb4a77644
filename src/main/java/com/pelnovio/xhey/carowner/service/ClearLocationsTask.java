package com.pelnovio.xhey.carowner.service;

import com.pelnovio.xhey.entity.LatLngInfo;

class ClearLocationsTask implements Runnable {
	final ReportPositionCallback callback;

	ClearLocationsTask(ReportPositionCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		// Runs on the service's single executor thread, after tasks queued before it.
		this.callback.service.database.deleteAll(LatLngInfo.class);
	}
}
