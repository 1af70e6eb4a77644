/*
 * Both show methods end in the string form. It shows the toast on the main thread: at once when
 * already there, otherwise posted through a new main-looper Handler.
 */
package com.pelnovio.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts from any thread and any context. A null message shows as empty text.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void show(final Context context, final String message) {
        // The application context keeps the toast independent of the caller's activity.
        final Context app = context.getApplicationContext();
        Runnable toast = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(app, message == null ? "" : message, Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toast.run();
        } else {
            new Handler(Looper.getMainLooper()).post(toast);
        }
    }

    public static void show(Context context, int resId) {
        // The resource is resolved on the calling thread before any posting.
        show(context, context.getString(resId));
    }
}
