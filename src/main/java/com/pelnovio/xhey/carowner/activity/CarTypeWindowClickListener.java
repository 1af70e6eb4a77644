/*
 * Click handler that opens the same car type picker window for car info not audited, but leaves
 * the soft keyboard as it is.
 */
package com.pelnovio.xhey.carowner.activity;

import android.view.View;

class CarTypeWindowClickListener implements View.OnClickListener {
    final CarInfoActivity activity;

    CarTypeWindowClickListener( CarInfoActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 如果已经审核则不能修改
        if (!"1".equals(activity.mCarInfo.getIsAudit())) {
            activity.mCarTypePickerWindow.show();
        }
    }
}
