package com.pelnovio.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.pelnovio.xhey.BaseApplication;

import java.util.Calendar;

/**
 * The app's state, version and meta-data, and starting screens from outside an activity.
 */
public final class AppStateUtils {

    public enum AppState {
        STATE_FOREGROUND, STATE_BACKGROUND
    }

    private AppStateUtils() {
    }

    /**
     * Background once no activity of the app is started.
     */
    public static AppState getAppState(Context context) {
        BaseApplication app = (BaseApplication) context.getApplicationContext();
        return app.isForeground() ? AppState.STATE_FOREGROUND : AppState.STATE_BACKGROUND;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The application's meta-data value for key, or null.
     */
    public static String getMetaData(Context context, String key) {
        try {
            Bundle data = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            return data == null || data.get(key) == null ? null : String.valueOf(data.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isSameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    public static void startActivity(Context context, Class<?> target, Class<?> launcher) {
        context.startActivity(createIntent(context, target, launcher, null));
    }

    /**
     * Opens target when the app is running. Otherwise the app starts normally through launcher,
     * which hands the extras on and opens the class given as "class_name".
     */
    public static Intent createIntent(Context context, Class<?> target, Class<?> launcher, Bundle extras) {
        BaseApplication app = (BaseApplication) context.getApplicationContext();
        boolean running = app.isRunning();
        Intent intent = new Intent(context, running ? target : launcher);
        if (!running) intent.putExtra("class_name", target);
        if (extras != null) intent.putExtras(extras);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
