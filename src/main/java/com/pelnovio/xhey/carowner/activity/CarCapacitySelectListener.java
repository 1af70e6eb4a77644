/*
 * Picker callback for a carrying-capacity string. A non-empty value is shown with the ton unit
 * appended, saved as the local load and posted alone through doPosUserInfo as a CAR_CAPACITY edit.
 * A null or empty selection changes nothing.
 */
package com.pelnovio.xhey.carowner.activity;

import android.text.TextUtils;
import android.view.View;

import com.pelnovio.xhey.picker.BaseListPicker;
import com.pelnovio.xhey.carowner.R;
import com.pelnovio.xhey.entity.CarOwnerInfo;

class CarCapacitySelectListener implements BaseListPicker.OnSelectListener {
    final CarInfoActivity activity;

    CarCapacitySelectListener( CarInfoActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onSelect(View view, Object obj) {
        // Any selection object that is not a String fails this cast with ClassCastException.
        String capacity = (String) obj;

        if (!TextUtils.isEmpty(capacity)) {
            // Example: selecting "10" shows "10" followed by the unit_ton string.
            activity.mTxtViewCarryCapacity.setText(capacity + activity.getString(R.string.unit_ton));
            activity.mTxtViewCarryCapacity.setHint("");
            activity.mCarInfo.setLoad(capacity);
            CarOwnerInfo carOwnerInfo = new CarOwnerInfo();
            carOwnerInfo.setLoad(capacity);
            activity.doPosUserInfo(CarInfoActivity.EditModel.CAR_CAPACITY, carOwnerInfo);
            activity.mCarInfo.setLoad(capacity);
        }
    }
}
