/*
 * The Builder collects a message, an HTML flag, an optional body view and up to two buttons. show
 * then fills the dialog_decor layout in a dialog made by create. The two subclasses override only
 * create, so they get their own dialog type with the same layout and button behaviour. A button
 * counts as set only when its text resource is not 0.
 */
package com.pelnovio.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pelnovio.xhey.R;

/**
 * A message, or a custom body, with one or two buttons. A button click calls its listener, if
 * any, and then closes the dialog.
 */
public class MessageDialog extends Dialog {

    public MessageDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private final Context context;
        /**
         * Used unless setTheme replaces it.
         */
        private int theme = R.style.dialog;
        private String message;
        private boolean htmlText;
        private View contentView;
        /**
         * A value of 0 means unset; bindButton hides the button in that case.
         */
        private int positiveText;
        private int negativeText;
        private View.OnClickListener positiveListener;
        private View.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTheme(int theme) {
            this.theme = theme;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * The message is HTML (IsAddPriceAlertDialog).
         */
        public Builder setIsHtmlFormatText(boolean htmlText) {
            this.htmlText = htmlText;
            return this;
        }

        /**
         * A body shown in place of the message (AgainPushOrderDialog).
         */
        public Builder setContentView(View view) {
            contentView = view;
            return this;
        }

        /**
         * The listener may be null: the button then only closes the dialog.
         */
        public Builder setPositiveButton(int textRes, View.OnClickListener listener) {
            positiveText = textRes;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textRes, View.OnClickListener listener) {
            negativeText = textRes;
            negativeListener = listener;
            return this;
        }

        /**
         * Hook for the subclasses' Builders to return their own dialog type; it is called once per
         * show.
         */
        protected MessageDialog create(Context context, int theme) {
            return new MessageDialog(context, theme);
        }

        /**
         * Builds and shows the dialog. A button that was not set is hidden.
         */
        public MessageDialog show() {
            // Each show builds a new dialog from the Builder's current settings.
            MessageDialog dialog = create(context, theme);
            dialog.setContentView(R.layout.dialog_decor);
            ((TextView) dialog.findViewById(R.id.txtViewMessage))
                    .setText(htmlText && message != null ? Html.fromHtml(message) : message);
            if (contentView != null) {
                ViewGroup content = dialog.findViewById(R.id.viewGroupContent);
                // Clears whatever the layout put in the content group, so the custom body replaces
                // it.
                content.removeAllViews();
                content.addView(contentView);
            }
            bindButton(dialog, R.id.btnOK, positiveText, positiveListener);
            bindButton(dialog, R.id.btnCancel, negativeText, negativeListener);
            dialog.show();
            return dialog;
        }

        private static void bindButton(final Dialog dialog, int id, int textRes, final View.OnClickListener listener) {
            Button button = dialog.findViewById(id);
            if (textRes == 0) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(textRes);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs before dismiss, so it can still read the dialog's views,
                    // such as the custom body, while the dialog is showing.
                    if (listener != null) listener.onClick(v);
                    // Dismissing, not cancelling, means a button click fires no cancel listener
                    // set on the dialog.
                    dialog.dismiss();
                }
            });
        }
    }
}
