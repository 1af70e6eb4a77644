/*
 * Click handler that opens the buy-date picker window when the audit flag is not "1", then hides
 * the soft keyboard.
 */
package com.pelnovio.xhey.carowner.activity;

import android.view.View;

class BuyDateClickListener implements View.OnClickListener {
    final CarInfoActivity activity;

    BuyDateClickListener( CarInfoActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 如果已经审核则不能修改
        if (!"1".equals(activity.mCarInfo.getIsAudit())) {
            activity.mBuyDatePickerWindow.show();
        }

        // Outside the audit check, so every tap hides the keyboard.
        activity.dismissInputMethod();
    }
}
