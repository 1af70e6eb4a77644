/*
 * Runnable that shows the soft keyboard for one EditText; showAddPriceAlertDlg posts it.
 */
package com.pelnovio.xhey.activity;

import android.widget.EditText;

class ShowInputRunnable implements Runnable{

    final BaseActivity activity;
    final EditText text;

    ShowInputRunnable(BaseActivity activity, EditText text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        activity.showInputMethod(text);
    }
}
