package com.pelnovio.widget;

import android.content.Context;

/**
 * The message dialog with a custom body, for entering the new price of an order posted again.
 */
public class AgainPushOrderDialog extends MessageDialog {

    public AgainPushOrderDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder extends MessageDialog.Builder {

        public Builder(Context context) {
            super(context);
        }

        @Override
        protected MessageDialog create(Context context, int theme) {
            return new AgainPushOrderDialog(context, theme);
        }
    }
}
