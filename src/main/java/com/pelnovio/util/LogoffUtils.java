/*
 * logoff clears the session on the application's background runner and finishes on the main
 * thread. The notification helpers build an auto-cancelling notification and post it through
 * NotificationManager; the shorter form uses a fixed id.
 */
package com.pelnovio.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pelnovio.xhey.BaseApplication;
import com.pelnovio.xhey.callback.ActionListener;

/**
 * Logging off, and status-bar notifications.
 */
public final class LogoffUtils {

    /** The id of notifications posted without one. */
    private static final int NOTIFY_ID = 100;

    private LogoffUtils() {
    }

    /**
     * Logs off in the background: drops the session and the stored driver, then on the main thread
     * stops the app's session work (onAppStop) and tells the application's logoff listener.
     */
    public static void logoff(Context context) {
        // The application context is used because the work outlives the calling screen.
        final BaseApplication app = (BaseApplication) context.getApplicationContext();
        app.runInBackground(new Runnable() {
            @Override
            public void run() {
                // The token and the stored data are both dropped before the main-thread step is
                // posted, so onAppStop and the listener run only after both are gone.
                app.getWebApi().setToken(null);
                app.clearData();
                // Posted to the main looper, so onAppStop and the listener run on the main thread
                // rather than the background runner.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        app.onAppStop();
                        ActionListener listener = app.getLogoffListener();
                        // A null listener is skipped; logoff still completes.
                        if (listener != null) listener.onAction();
                    }
                });
            }
        });
    }

    public static void showNotification(Context context, int iconRes, String title, String content,
                                        PendingIntent intent) {
        // Every call without an id shares NOTIFY_ID, so each replaces the previous one still
        // shown.
        showNotification(context, NOTIFY_ID, iconRes, title, content, intent);
    }

    public static void showNotification(Context context, int notifyId, int iconRes, String title,
                                        String content, PendingIntent intent) {
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(iconRes)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(intent)
                .setAutoCancel(true)
                .build();
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifying with an id already shown replaces that notification instead of adding one.
        manager.notify(notifyId, notification);
    }
}
