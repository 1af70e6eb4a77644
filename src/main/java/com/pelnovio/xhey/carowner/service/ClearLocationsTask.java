package com.pelnovio.xhey.carowner.service;

import com.pelnovio.xhey.entity.LatLngInfo;

class ClearLocationsTask implements Runnable {
	final ReportPositionCallback callback;

	ClearLocationsTask(ReportPositionCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		// Runs on the service's single executor thread, after tasks queued before it. Only the
		// reported points go; one stored while the report was under way stays for the next.
		for (LatLngInfo location : this.callback.locations)
			this.callback.service.database.delete(location);
	}
}
