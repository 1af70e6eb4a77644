/*
 * Click handler for the icon set by setTitleRightIcon; it forwards to onNextPressed.
 */
package com.pelnovio.xhey.activity;

import android.view.View;

class TitleRightClickListener implements View.OnClickListener{

    final BaseActivity activity;

    TitleRightClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onNextPressed(v);
    }
}
