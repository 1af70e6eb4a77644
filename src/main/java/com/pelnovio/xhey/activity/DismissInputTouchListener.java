/*
 * Touch listener on the window's decor view that hides the soft keyboard on each finger-down. It
 * returns false, so the touch is never consumed.
 */
package com.pelnovio.xhey.activity;

import android.view.MotionEvent;
import android.view.View;

class DismissInputTouchListener implements View.OnTouchListener{

    final BaseActivity activity;

    DismissInputTouchListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            activity.dismissInputMethod();
            break;
        default:
            break;
        }
        return false;
    }
}
