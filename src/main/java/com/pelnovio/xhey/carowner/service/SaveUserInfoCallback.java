/*
 * Reports the result of a driver-detail upload back to BGService. On success, or on a failure with
 * code "xh-10008", pendingUserInfo is cleared, but only if it still equals the info this call
 * sent. Details merged in meanwhile, or left after any other failure, are retried through
 * UploadCarOwnerTask on the next position report. Both outcomes show a toast, and success also
 * posts the userinfo event.
 */
package com.pelnovio.xhey.carowner.service;

import com.pelnovio.util.ToastUtils;
import com.pelnovio.xhey.BaseApplication;
import com.pelnovio.xhey.api.ApiCallbacks;
import com.pelnovio.xhey.carowner.R;
import com.pelnovio.xhey.entity.CarOwnerInfo;

class SaveUserInfoCallback extends ApiCallbacks.ResultCallback {
	final BGService service;
	final CarOwnerInfo info;

	SaveUserInfoCallback(BGService service, CarOwnerInfo info) {
		this.service = service;
		this.info = info;
	}

	@Override
	public Object asDataObject(String jsonString) {
		return this.parseResult(jsonString);
	}

	@Override
	public void onSuccessResult(Object object) {
		this.onSaved((String) object);
	}

	@Override
	public void onFailed(String code, String message) {
		if ("xh-10008".equals(code)) {
			if (this.service.pendingUserInfo != null
					&& this.service.pendingUserInfo.equals(this.info))
				this.service.pendingUserInfo = null;
		}
		ToastUtils.show(this.service.getBaseContext(), message);
	}

	public String parseResult(String jsonString) {
		return jsonString;
	}

	public void onSaved(String object) {
		if (this.service.pendingUserInfo != null
				&& this.service.pendingUserInfo.equals(this.info))
			this.service.pendingUserInfo = null;
		this.service.application.postEvent(BaseApplication.AppEvent.userinfo);
		ToastUtils.show(this.service.getBaseContext(), R.string.save_ok);
	}
}
