/*
 * Retries a pending driver-detail upload. It copies apiClient's token to locationClient, then
 * uploads only when a user is logged in and the cached CarOwnerInfo has the same user id as the
 * pending info.
 */
package com.pelnovio.xhey.carowner.service;

import com.pelnovio.xhey.entity.CarOwnerInfo;

class UploadCarOwnerTask implements Runnable {
	final BGService service;
	final CarOwnerInfo info;

	UploadCarOwnerTask(BGService service, CarOwnerInfo info) {
		this.service = service;
		this.info = info;
	}

	@Override
	public void run() {
		this.service.locationClient.setToken(this.service.apiClient
				.getToken());
		CarOwnerInfo cachedUserInfo = this.service.application
				.getData(CarOwnerInfo.class);
		// 只提交当前登录用户的资料
		if (this.service.apiClient.isLoggedIn()
				&& cachedUserInfo.getUserId().equals(this.info.getUserId())) {
			this.service.uploadUserInfo(this.info);
		}
	}
}
