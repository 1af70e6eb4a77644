/*
 * Completes a location upload. The rows are cleared when asDataObject parses the response:
 * onReportOk queues ClearLocationsTask on the executor for the list that was sent and returns the
 * text unchanged. onSuccessResult hands it to an empty hook, and a failure only logs, leaving the
 * rows for the next upload.
 */
package com.pelnovio.xhey.carowner.service;

import com.pelnovio.util.Logger;
import com.pelnovio.xhey.api.ApiCallbacks;
import com.pelnovio.xhey.entity.LatLngInfo;

import java.util.List;

class ReportPositionCallback extends ApiCallbacks.ResultCallback {
	final BGService service;
	final List<LatLngInfo> locations;

	ReportPositionCallback(BGService service, List<LatLngInfo> locations) {
		this.service = service;
		this.locations = locations;
	}

	@Override
	public Object asDataObject(String jsonString) {
		return this.onReportOk(jsonString);
	}

	@Override
	public void onSuccessResult(Object object) {
		this.onUploadDone((String) object);
	}

	@Override
	public void onFailed(String code, String message) {
		Logger.info(BGService.TAG, message);
	}

	public String onReportOk(String jsonString) {
		// 上报成功后清除本地缓存的已上报位置
		this.service.executor.execute(new ClearLocationsTask(this));
		Logger.info(BGService.TAG, "report position ok");
		return jsonString;
	}

	public void onUploadDone(String result) {
	}
}
