package com.pelnovio.xhey.activity;

import android.view.View;

/**
 * Confirming the forced-quit dialog logs the frozen account off.
 */
class ForceQuitListener implements View.OnClickListener {

    final BaseActivity activity;

    ForceQuitListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.doLogoff();
    }
}
