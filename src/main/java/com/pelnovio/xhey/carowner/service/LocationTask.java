/*
 * Stores a fix only when the device has moved at least 50 m and a user is logged in. It then
 * uploads the stored points whenever a user is logged in, so even a stationary fix retries the
 * backlog.
 */
package com.pelnovio.xhey.carowner.service;

import com.baidu.location.BDLocation;

class LocationTask implements Runnable {
	final LocationReceiver receiver;
	final BDLocation location;

	LocationTask(LocationReceiver receiver, BDLocation location) {
		this.receiver = receiver;
		this.location = location;
	}

	@Override
	public void run() {
		if (!this.receiver.service.isStationary(this.location)) {
			if (this.receiver.service.apiClient.isLoggedIn())
				this.receiver.service.saveLocation(this.location);
		}
		if (this.receiver.service.apiClient.isLoggedIn())
			this.receiver.service.uploadLocations();
	}
}
