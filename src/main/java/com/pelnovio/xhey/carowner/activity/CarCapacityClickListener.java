/*
 * Click handler that, for car info not audited, opens the capacity edit pop window and fills it.
 * The stored load is written first. The visible capacity text then replaces it when that text is
 * not empty.
 */
package com.pelnovio.xhey.carowner.activity;

import android.text.TextUtils;
import android.view.View;

import com.pelnovio.xhey.carowner.R;

class CarCapacityClickListener implements View.OnClickListener {
    final CarInfoActivity activity;

    CarCapacityClickListener( CarInfoActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 如果已经审核则不能修改
        if (!"1".equals(activity.mCarInfo.getIsAudit())) {
            // The window is shown before either setText call, so it is filled while already open.
            activity.mTextEditPopWindowForCapacity.show();
            if (activity.mCarInfo != null) {
                activity.mTextEditPopWindowForCapacity.setText(activity.mCarInfo.getLoad());
            }
            //从界面上更新
            if (!TextUtils.isEmpty(activity.mTxtViewCarryCapacity.getText())) {
                // Overrides the stored load; the unit suffix the text shows is taken off.
                activity.mTextEditPopWindowForCapacity.setText(activity.mTxtViewCarryCapacity.getText().toString().replace(activity.getString(R.string.unit_ton), ""));
            }
        }
    }
}
