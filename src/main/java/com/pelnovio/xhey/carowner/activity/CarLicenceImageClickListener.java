/*
 * Click handler for the driving licence image. It shows the local file path if one is set, else
 * the stored licence picture URL built by wrapImageUrl, else opens the picture picker. Audited and
 * unaudited car info follow this same order. They differ only in which showImageWindow overload is
 * called.
 */
package com.pelnovio.xhey.carowner.activity;

import android.text.TextUtils;
import android.view.View;

class CarLicenceImageClickListener implements View.OnClickListener {
    final CarInfoActivity activity;

    CarLicenceImageClickListener( CarInfoActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 如果已经审核则不能修改
        if (!"1".equals(activity.mCarInfo.getIsAudit())) {
            // A path in mStrCarLicenceFilePath takes priority over the picture name stored in the
            // car info.
            if (activity.mStrCarLicenceFilePath != null) {
                // Only the unaudited branch passes REQUEST_PREVIEW to showImageWindow.
                activity.showImageWindow(activity.mStrCarLicenceFilePath, CarInfoActivity.REQUEST_PREVIEW);
            } else if (activity.mCarInfo != null && !TextUtils.isEmpty(activity.mCarInfo.getDrivingLicensePic())) {
                activity.showImageWindow(activity.wrapImageUrl(activity.mCarInfo.getDrivingLicensePic()), CarInfoActivity.REQUEST_PREVIEW);
            } else {
                // With neither a local path nor a stored picture, the tap starts picking one.
                activity.showPicPickerWindow();
            }
        } else {
            if (activity.mStrCarLicenceFilePath != null) {
                activity.showImageWindow(activity.mStrCarLicenceFilePath);
            } else if (activity.mCarInfo != null && !TextUtils.isEmpty(activity.mCarInfo.getDrivingLicensePic())) {
                activity.showImageWindow(activity.wrapImageUrl(activity.mCarInfo.getDrivingLicensePic()));
            } else {
                // Audited car info with no image also reaches the picker here.
                activity.showPicPickerWindow();
            }
        }
    }
}
