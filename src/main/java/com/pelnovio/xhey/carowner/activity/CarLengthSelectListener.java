/*
 * Picker callback for a car length. It parses the entry's name as a float and formats it with
 * PriceFormatter. A positive length is then shown with the meter unit, stored locally and posted
 * alone as a CAR_LENGTH edit. Empty names and non-positive values change nothing.
 */
package com.pelnovio.xhey.carowner.activity;

import android.text.TextUtils;
import android.view.View;

import com.pelnovio.util.PriceFormatter;
import com.pelnovio.xhey.picker.BaseListPicker;
import com.pelnovio.xhey.carowner.R;
import com.pelnovio.xhey.entity.CarOwnerInfo;
import com.pelnovio.xhey.entity.DataDic;

class CarLengthSelectListener implements BaseListPicker.OnSelectListener {
    final CarInfoActivity activity;

    CarLengthSelectListener( CarInfoActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onSelect(View view, Object obj) {
        String lengthStr = ((DataDic) obj).getName();
        if (TextUtils.isEmpty(lengthStr))
            return;

        // Nothing catches NumberFormatException, so a name that is not a number throws here.
        float length = Float.parseFloat(lengthStr);
        // The float is turned back into a string first, so "6" reaches formatNumber as "6.0".
        String formatLength = PriceFormatter.formatNumber(String.valueOf(length));

        // Zero or negative lengths are dropped after formatting; nothing is shown or posted for
        // them.
        if (length > 0f) {
            activity.mTxtViewCarLenght.setText(formatLength + activity.getString(R.string.unit_meter));
            activity.mTxtViewCarLenght.setHint("");
            activity.mCarInfo.setCarLength(formatLength);
            CarOwnerInfo carOwnerInfo = new CarOwnerInfo();
            carOwnerInfo.setCarLength(formatLength);
            activity.doPosUserInfo(CarInfoActivity.EditModel.CAR_LENGTH, carOwnerInfo);
            activity.mCarInfo.setCarLength(formatLength);
        }
    }
}
