/*
 * Forwards a title-bar button click to onNextPressed, which subclasses override.
 */
package com.pelnovio.xhey.activity;

import android.view.View;

class NextPressedClickListener implements View.OnClickListener {

    final BaseActivity activity;

    NextPressedClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onNextPressed(v);
    }
}
