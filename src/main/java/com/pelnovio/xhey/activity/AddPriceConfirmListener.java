/*
 * Confirm handler of the price-entry dialog. At click time it reads the EditText, stores the price
 * as a Float in the clicked view's tag and passes that view on to the wrapped listener.
 */
package com.pelnovio.xhey.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

class AddPriceConfirmListener implements View.OnClickListener {

    final BaseActivity activity;
    final View.OnClickListener listener;
    final EditText text;

    AddPriceConfirmListener(BaseActivity activity, View.OnClickListener listener, EditText text) {
        this.activity = activity;
        this.listener = listener;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            String value = text.getText().toString();
            // Empty text becomes 0. Non-numeric text makes parseFloat throw before the listener
            // runs.
            v.setTag(Float.valueOf(TextUtils.isEmpty(value) ? 0 : Float.parseFloat(value)));
            listener.onClick(v);
        }
    }
}
