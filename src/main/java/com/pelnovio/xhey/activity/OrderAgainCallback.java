/*
 * Result handler for doPostOrderAgain's reorder request. A failure toasts the server's message. A
 * success toasts a fixed confirmation string whatever parseResponse produced, and parseResponse
 * returns null here.
 */
package com.pelnovio.xhey.activity;

import com.pelnovio.util.ToastUtils;
import com.pelnovio.xhey.R;
import com.pelnovio.xhey.api.ApiCallbacks;

class OrderAgainCallback extends ApiCallbacks.ResultCallback {

    final BaseActivity activity;

    OrderAgainCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object asDataObject(String result) {
        return parseResponse(result);
    }

    @Override
    public void onSuccessResult(Object o) {
        showSuccessMessage((String) o);
    }

    @Override
    public void onFailed(String code, String message) {
        ToastUtils.show(activity.mApp, message);
    }

    public String parseResponse(String result) {
        return null;
    }

    public void showSuccessMessage(String msg) {
        ToastUtils.show(this.activity.mApp, R.string.msg_post_order_again);
    }
}
