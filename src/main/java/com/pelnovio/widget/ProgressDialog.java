/*
 * Shows a modal dialog with the app's dialog style and progress layout; setMessage writes into
 * that layout's message text view.
 */
package com.pelnovio.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.pelnovio.xhey.R;

/**
 * A modal "working" spinner with a message.
 */
public class ProgressDialog extends Dialog {

    public ProgressDialog(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_progress);
    }

    public void setMessage(String message) {
        ((TextView) findViewById(R.id.txtViewMessage)).setText(message);
    }
}
