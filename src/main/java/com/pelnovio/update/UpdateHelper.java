/*
 * Checks the server's version, offers it in a dialog and, if accepted, downloads and installs it.
 * checkUpdate asks WebApi for the version, stores the parsed VersionInfo on the application, then
 * either shows showUpdateDialog or a "no update" toast. The dialog's OK path calls download; its
 * cancel path may store the preference and calls upgradeCancelled. download streams the file on
 * the application's background runner, showing progress in a notification. It then posts either
 * the error path or install to the main-thread handler. The activity, the handler and the listener
 * are shared by all these steps.
 */
package com.pelnovio.update;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.pelnovio.util.JsonUtils;
import com.pelnovio.util.ToastUtils;
import com.pelnovio.xhey.BaseApplication;
import com.pelnovio.xhey.BaseApplication.VersionInfo;
import com.pelnovio.xhey.R;
import com.pelnovio.xhey.api.ApiCallbacks;
import com.pelnovio.xhey.api.ServerConfig;
import com.pelnovio.xhey.api.WebApi;
import com.pelnovio.xhey.callback.UpgradeListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks the server for the newest version of the app and offers it. Accepting the offer downloads
 * the file, with its progress in a notification, and hands it to the package installer; declining
 * (or a failed download) tells the UpgradeListener. The "don't remind me" box turns off the offer
 * at launch (preference alert_update_dialog).
 */
public class UpdateHelper {

    /**
     * Written only by the dialog's cancel listener, which stores false under this key in the
     * application's preferences.
     */
    public static final String KEY_ALERT_UPDATE = "alert_update_dialog";
    /**
     * One id for the whole download, so each progress update replaces the previous notification,
     * and the error cancel and the "done" notification act on that same one.
     */
    private static final int NOTIFY_ID = 200;

    private final Activity activity;
    /** At launch: the check only stores the version, and the launch screen makes the offer. */
    private final boolean auto;
    private final WebApi webApi;
    /**
     * Bound to the main looper: the download's results are posted through it, so the notification
     * cancel, toast, listener call and installer run on the main thread, not the background
     * runner.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Optional; while null, a cancelled offer or a failed download is reported to no one.
     */
    private UpgradeListener upgradeListener;

    public UpdateHelper(Activity activity, boolean auto, WebApi webApi) {
        this.activity = activity;
        this.auto = auto;
        this.webApi = webApi;
    }

    public void setUpgradeListener(UpgradeListener listener) {
        this.upgradeListener = listener;
    }

    /**
     * Stores the server's version for BaseApplication.getVersionInfo. Unless auto, offers it when it
     * is newer than the installed one, and otherwise says the app is up to date.
     */
    public void checkUpdate() {
        webApi.checkVersion(new ApiCallbacks.ResultCallback<VersionInfo>() {
            @Override
            public VersionInfo asDataObject(String json) {
                return JsonUtils.fromJson(VersionInfo.class, json);
            }

            @Override
            public void onSuccessResult(VersionInfo info) {
                ((BaseApplication) activity.getApplication()).setVersionInfo(info);
                // Neither a dialog nor a toast is shown over an activity that is closing.
                if (auto || activity.isFinishing()) return;
                // A null info is treated like no update and gives the "up to date" toast.
                if (info != null && info.isUpdate(activity)) {
                    showUpdateDialog(info);
                } else {
                    ToastUtils.show(activity, R.string.update_result_no);
                }
            }

            @Override
            public void onFailed(String code, String message) {
                // The automatic check fails silently; the manual one shows the server's message,
                // and a null message shows as empty text.
                if (!auto) ToastUtils.show(activity, message);
            }
        });
    }

    public void showUpdateDialog(final VersionInfo info) {
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        dialog.setContentView(R.layout.dialog_upgrade);
        ((TextView) dialog.findViewById(R.id.txtTitle))
                .setText(activity.getString(R.string.check_update_yes, info.getVersionName()));
        ((TextView) dialog.findViewById(R.id.txtViewMessage)).setText(info.getDescription());
        // The box is read only when the dialog is cancelled, so ticking it and then pressing OK
        // stores nothing.
        final CheckBox ignore = dialog.findViewById(R.id.checkBox1);
        dialog.findViewById(R.id.btnOK).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing, not cancelling, keeps the cancel listener from running, so accepting
                // neither stores the preference nor reports a cancel.
                dialog.dismiss();
                download(info);
            }
        });
        dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() sends the button through the same OnCancelListener as the back key, so
                // both ways of declining store the preference and tell the listener.
                dialog.cancel();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (ignore.isChecked()) {
                    ((BaseApplication) activity.getApplication()).getPreferences().edit()
                            .putBoolean(KEY_ALERT_UPDATE, false).apply();
                }
                upgradeCancelled();
            }
        });
        dialog.show();
    }

    private void upgradeCancelled() {
        if (upgradeListener != null) upgradeListener.onUpgradeCancel();
    }

    /**
     * Downloads the version's file (its url is relative to the server) in the background.
     */
    private void download(final VersionInfo info) {
        // The application context is used because the download and its notifications outlive the
        // activity.
        final Context context = activity.getApplicationContext();
        final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The file is named by version code, so a second download of the same version writes over
        // the first.
        final File file = new File(context.getExternalFilesDir(null), "update-" + info.getVersionCode() + ".apk");
        ((BaseApplication) context).runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(ServerConfig.baseUrl + info.getUrl())
                            .openConnection();
                    // Try-with-resources closes both streams before the finally disconnects. An
                    // IOException from connecting, reading or writing lands in the catch below.
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        // getContentLength gives -1 when the server sends no length; total is then
                        // not above 0 and percent stays 0.
                        long total = connection.getContentLength();
                        long done = 0;
                        int shown = -1;
                        byte[] buffer = new byte[8192];
                        // read returns -1 at the end of the stream, which ends the loop.
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            // For example, total 2,000,000 and done 1,048,576 give 104,857,600 /
                            // 2,000,000 = 52. done * 100 is long arithmetic, so large files don't
                            // overflow int.
                            int percent = total > 0 ? (int) (done * 100 / total) : 0;
                            // A notification is posted only when the percent changes, at most 101
                            // times, rather than once per 8 KB buffer.
                            if (percent != shown) {
                                shown = percent;
                                showProgress(context, manager, percent);
                            }
                        }
                    } finally {
                        connection.disconnect();
                    }
                } catch (IOException e) {
                    // Error path, on the main thread: it removes the progress notification, shows
                    // the error toast and reports a cancel to the listener.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            manager.cancel(NOTIFY_ID);
                            ToastUtils.show(context, R.string.download_error);
                            upgradeCancelled();
                        }
                    });
                    // Returning here skips posting the install.
                    return;
                }
                // Reached only after the streams closed without an exception.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        install(context, manager, file);
                    }
                });
            }
        });
    }

    /**
     * Runs on the background thread. Each call replaces the notification under NOTIFY_ID with the
     * custom progress layout, marked ongoing while the download runs.
     */
    private static void showProgress(Context context, NotificationManager manager, int percent) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.progress_notify);
        views.setTextViewText(R.id.title, context.getString(R.string.downloading_progress, percent));
        views.setProgressBar(R.id.progressbar, 100, percent, false);
        manager.notify(NOTIFY_ID, new Notification.Builder(context)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContent(views)
                .setOngoing(true)
                .build());
    }

    /**
     * Opens the installer on the file; the notification, now "done", opens it again.
     */
    private static void install(Context context, NotificationManager manager, File file) {
        // ACTION_VIEW with the package-archive MIME type opens the installer. NEW_TASK is needed
        // because the context is the application's, not an activity.
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Same id, so this replaces the progress notification. FLAG_UPDATE_CURRENT with request
        // code 0 updates any earlier pending intent to this file, and auto-cancel removes the
        // notification once tapped.
        manager.notify(NOTIFY_ID, new Notification.Builder(context)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(context.getString(R.string.download_apk_done))
                .setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT))
                .setAutoCancel(true)
                .build());
        context.startActivity(intent);
    }
}
