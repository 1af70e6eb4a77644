package com.pelnovio.xhey;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.pelnovio.util.AppStateUtils;
import com.pelnovio.util.DataSource;
import com.pelnovio.util.JsonUtils;
import com.pelnovio.xhey.api.WebApi;
import com.pelnovio.xhey.callback.ActionListener;

import net.tsz.afinal.FinalDb;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The application's shared services: preferences, WebApi, database, the event bus, the stored
 * logged-in driver, the live activities and the latest version info.
 */
public abstract class BaseApplication extends Application {

    /**
     * The events of the application's bus.
     */
    public enum AppEvent {
        userfrozen, updatepush, zeroGrabAlert, enterbackground, userinfo, orderState, sms_verifycode
    }

    /**
     * The newest app version the server offers, and where its file is (relative to the server).
     */
    public static class VersionInfo implements Serializable {
        private int versionCode;
        private String versionName;
        private String url;
        private String description;

        public int getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getUrl() {
            return url;
        }

        public String getDescription() {
            return description;
        }

        /**
         * Newer than the installed version.
         */
        public boolean isUpdate(Context context) {
            return versionCode > AppStateUtils.getVersionCode(context);
        }
    }

    /** Prefix of the preference keys that hold stored objects, by class name. */
    private static final String KEY_DATA = "data.";

    public int imageSize;
    public int avatarSize;
    public int snapshotSize;
    public Bitmap defaultAvatar;

    private SharedPreferences mPreferences;
    private WebApi mWebApi;
    private VersionInfo mVersionInfo;
    private ActionListener mLogoffListener;
    private int mStartedActivities;
    private final List<Activity> mActivities = new ArrayList<>();
    private final DataSource<AppEvent, Object> mEvents = new DataSource<>();
    private final Map<String, Object> mData = new ConcurrentHashMap<>();
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();

    @Override
    public void onCreate() {
        super.onCreate();
        mPreferences = getSharedPreferences("config", MODE_PRIVATE);
        mWebApi = WebApi.getInstance(this, getAppKey());
        float density = getResources().getDisplayMetrics().density;
        imageSize = getResources().getDisplayMetrics().widthPixels;
        avatarSize = (int) (64 * density);
        snapshotSize = (int) (96 * density);
        defaultAvatar = BitmapFactory.decodeResource(getResources(), R.drawable.avatar);
        registerActivityLifecycleCallbacks(new StartedCounter());
    }

    public abstract String getAppKey();

    /**
     * Called when the logged-in session stops (at logoff). Subclasses stop their session work.
     */
    public void onAppStop() {
    }

    public SharedPreferences getPreferences() {
        return mPreferences;
    }

    public WebApi getWebApi() {
        return mWebApi;
    }

    /**
     * The same database as FinalDb.create(context, false).
     */
    public FinalDb getDatabase() {
        return FinalDb.create(this, false);
    }

    public void runInBackground(Runnable task) {
        mExecutor.execute(task);
    }

    public VersionInfo getVersionInfo() {
        return mVersionInfo;
    }

    public void setVersionInfo(VersionInfo versionInfo) {
        mVersionInfo = versionInfo;
    }

    public void setLogoffListener(ActionListener listener) {
        mLogoffListener = listener;
    }

    public ActionListener getLogoffListener() {
        return mLogoffListener;
    }

    // The live activities.

    public synchronized void registerActivity(Activity activity) {
        mActivities.add(activity);
    }

    public synchronized void unregisterActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * Some activity of the app is alive.
     */
    public synchronized boolean isRunning() {
        return !mActivities.isEmpty();
    }

    /**
     * Some activity of the app is started.
     */
    public boolean isForeground() {
        return mStartedActivities > 0;
    }

    // The event bus: listeners get their events on the main thread.

    public void registerListener(AppEvent event, DataSource.DataSourceRegistry<AppEvent, Object> listener) {
        mEvents.register(event, listener);
    }

    /**
     * Removes the listener from every event it was registered for.
     */
    public void unregisterListener(DataSource.DataSourceRegistry<AppEvent, Object> listener) {
        mEvents.unregister(listener);
    }

    public void postEvent(AppEvent event) {
        mEvents.post(event, null);
    }

    public void postEvent(AppEvent event, Object value) {
        mEvents.post(event, value);
    }

    // Stored objects, one per class (the logged-in driver): kept in the preferences as JSON, so they
    // survive a restart.

    public void putData(Object data) {
        String key = KEY_DATA + data.getClass().getName();
        mData.put(key, data);
        mPreferences.edit().putString(key, JsonUtils.toJson(data)).commit();
    }

    public <T> T getData(Class<T> cls) {
        String key = KEY_DATA + cls.getName();
        Object data = mData.get(key);
        if (data == null) {
            data = JsonUtils.fromJson(cls, mPreferences.getString(key, null));
            if (data != null) mData.put(key, data);
        }
        return cls.cast(data);
    }

    /**
     * Drops every stored object.
     */
    public void clearData() {
        mData.clear();
        SharedPreferences.Editor editor = mPreferences.edit();
        for (String key : mPreferences.getAll().keySet()) {
            if (key.startsWith(KEY_DATA)) editor.remove(key);
        }
        editor.commit();
    }

    /**
     * Counts the started activities, so the app knows when it went to the background.
     */
    private class StartedCounter implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityStarted(Activity activity) {
            mStartedActivities++;
        }

        @Override
        public void onActivityStopped(Activity activity) {
            mStartedActivities--;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
