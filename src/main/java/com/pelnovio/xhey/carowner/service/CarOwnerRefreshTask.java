package com.pelnovio.xhey.carowner.service;

import com.pelnovio.xhey.entity.CarOwnerInfo;

class CarOwnerRefreshTask implements Runnable {
    final BGService service;
    final CarOwnerInfo info;

    CarOwnerRefreshTask(final BGService service, final CarOwnerInfo info) {
        this.service = service;
        this.info = info;
    }

    @Override
    public void run() {
        service.locationClient.setToken(service.apiClient.getToken());
        CarOwnerInfo storedOwner = service.application.getData(CarOwnerInfo.class);
        // Uploads only while logged in and when the stored owner's user id equals this task's
        // snapshot; otherwise the run does nothing.
        if (service.apiClient.isLoggedIn() && storedOwner.getUserId().equals(info.getUserId())) {// 已登录
            service.uploadCarInfo(info);
        }
    }
}
