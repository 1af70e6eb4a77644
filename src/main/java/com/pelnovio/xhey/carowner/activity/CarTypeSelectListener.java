/*
 * Picker callback for a car type entry. It shows the entry's name and posts only the entry's code
 * through doPosUserInfo as a CAR_TYPE edit. The local car info's type is left holding the name.
 */
package com.pelnovio.xhey.carowner.activity;

import android.view.View;

import com.pelnovio.xhey.picker.BaseListPicker;
import com.pelnovio.xhey.entity.CarOwnerInfo;
import com.pelnovio.xhey.entity.DataDic;

class CarTypeSelectListener implements BaseListPicker.OnSelectListener {
    final CarInfoActivity activity;

    CarTypeSelectListener( CarInfoActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onSelect(View view, Object obj) {
        activity.mTxtViewCarType.setText(((DataDic) obj).getName());
        // The code set here is overwritten by the name at the end of the method, after the post
        // has gone out with the code.
        activity.mCarInfo.setCarType(((DataDic) obj).getCode());
        activity.mTxtViewCarType.setHint("");
        CarOwnerInfo carOwnerInfo = new CarOwnerInfo();
        carOwnerInfo.setCarType(((DataDic) obj).getCode());
        activity.doPosUserInfo(CarInfoActivity.EditModel.CAR_TYPE, carOwnerInfo);
        activity.mCarInfo.setCarType(((DataDic) obj).getName());
    }
}
