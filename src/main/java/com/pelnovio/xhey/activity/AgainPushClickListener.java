/*
 * Reads the Float that AddPriceConfirmListener put in the clicked view's tag, then reorders the
 * parent's order at that price.
 */
package com.pelnovio.xhey.activity;

import android.view.View;

class AgainPushClickListener implements View.OnClickListener{

    final AddPriceAlertClickListener parent;

    AgainPushClickListener(AddPriceAlertClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        float price = (Float)v.getTag();
        parent.activity.doPostOrderAgain(parent.info, price);
    }
}
