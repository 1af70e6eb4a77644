/*
 * Click handler that empties one EditText. bindEditTextEvent attaches it to a clear icon, which
 * TextVisibilityWatcher then hides.
 */
package com.pelnovio.xhey.activity;

import android.view.View;
import android.widget.EditText;

class ClearTextClickListener implements View.OnClickListener {

    final BaseActivity activity;
    final EditText text;

    ClearTextClickListener(BaseActivity activity, EditText text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        text.getEditableText().clear();
    }
}
