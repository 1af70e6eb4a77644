package com.pelnovio.widget;

import android.content.Context;

/**
 * The message dialog that asks whether to raise an order's price; its message is HTML.
 */
public class IsAddPriceAlertDialog extends MessageDialog {

    public IsAddPriceAlertDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder extends MessageDialog.Builder {

        public Builder(Context context) {
            super(context);
        }

        @Override
        protected MessageDialog create(Context context, int theme) {
            return new IsAddPriceAlertDialog(context, theme);
        }
    }
}
