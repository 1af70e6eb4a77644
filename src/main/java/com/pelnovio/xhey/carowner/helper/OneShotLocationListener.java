/*
 * Handles exactly one Baidu location callback for LocationHelper. It caches the fix in the owner's
 * lastLocation and passes it to an optional caller listener. It then unregisters itself and stops
 * the shared client.
 */
package com.pelnovio.xhey.carowner.helper;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

class OneShotLocationListener implements BDLocationListener {
	final LocationHelper owner;
	final BDLocationListener listener;

	/**
	 * 单次定位监听器构造器
	 * 
	 * @param owner
	 *            拥有者
	 * @param listener
	 *            在接收到坐标回调时，需要通知的监听接口
	 */
	OneShotLocationListener(LocationHelper owner, BDLocationListener listener) {
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// The fix is cached before forwarding, so the caller's callback already sees it through
		// getLastLocation.
		owner.lastLocation = location;
		if (listener != null) {
			listener.onReceiveLocation(location);
		}
		owner.client.unRegisterLocationListener(this);
		owner.client.stop();
	}
}
