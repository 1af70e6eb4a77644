/*
 * Picker callback for a chosen brand entry. It shows the entry's name in the brand text view and
 * posts only the entry's code through doPosUserInfo as a CAR_BRAND edit. It then stores the name
 * in the local car info.
 */
package com.pelnovio.xhey.carowner.activity;

import android.view.View;

import com.pelnovio.xhey.picker.BaseListPicker;
import com.pelnovio.xhey.entity.CarOwnerInfo;
import com.pelnovio.xhey.entity.DataDic;

class CarBrandSelectListener implements BaseListPicker.OnSelectListener {
    final CarInfoActivity activity;

    CarBrandSelectListener( CarInfoActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onSelect(View view, Object obj) {
        activity.mTxtViewCarBrand.setText(((DataDic) obj).getName());
        activity.mTxtViewCarBrand.setHint("");
        // A fresh CarOwnerInfo carries only the changed field, so the post holds just the brand
        // code.
        CarOwnerInfo carOwnerInfo = new CarOwnerInfo();
        carOwnerInfo.setCarBrand(((DataDic) obj).getCode());
        activity.doPosUserInfo(CarInfoActivity.EditModel.CAR_BRAND, carOwnerInfo);
        // The local copy keeps the display name, not the code that was posted.
        activity.mCarInfo.setCarBrand(((DataDic) obj).getName());
    }
}
