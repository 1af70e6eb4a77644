/*
 * Click handler that opens the car type picker window when the audit flag is not "1" and then
 * hides the soft keyboard.
 */
package com.pelnovio.xhey.carowner.activity;

import android.view.View;

class CarTypeClickListener implements View.OnClickListener {
    final CarInfoActivity activity;

    CarTypeClickListener( CarInfoActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 如果已经审核则不能修改
        if (!"1".equals(activity.mCarInfo.getIsAudit())) {
            activity.mCarTypePickerWindow.show();
        }

        // Outside the audit check, so audited info also gets the keyboard hidden.
        activity.dismissInputMethod();
    }
}
