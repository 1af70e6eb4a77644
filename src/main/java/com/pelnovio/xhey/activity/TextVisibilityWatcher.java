/*
 * Text watcher that shows a view, the clear icon from bindEditTextEvent, only while the watched
 * text is non-empty. It reacts in onTextChanged, so every edit, including clearing the field,
 * updates the view.
 */
package com.pelnovio.xhey.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class TextVisibilityWatcher implements TextWatcher {

    final BaseActivity activity;
    final View view;

    TextVisibilityWatcher(BaseActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(s)) {
            view.setVisibility(View.INVISIBLE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
