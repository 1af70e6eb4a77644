/*
 * Positive-button handler of the raise-price prompt. It opens the price-entry dialog for its order
 * and passes an AgainPushClickListener, so the entered price later triggers the reorder.
 */
package com.pelnovio.xhey.activity;

import android.view.View;

import com.pelnovio.xhey.entity.GoodsOrderInfo;

class AddPriceAlertClickListener implements View.OnClickListener {

    final BaseActivity activity;
    final GoodsOrderInfo info;

    AddPriceAlertClickListener(BaseActivity activity, GoodsOrderInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        activity.showAddPriceAlertDlg(info, new AgainPushClickListener(this));
    }
}
