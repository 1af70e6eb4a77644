package com.pelnovio.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateUtils;

/**
 * Keeps the time of each screen's last refresh, by key, and gives it as a relative label such as
 * "5 minutes ago" ("" when never refreshed).
 */
public class RelativeManager {

    /** A refresh older than this is stale. */
    private static final long EXPIRY_MILLIS = 10 * DateUtils.MINUTE_IN_MILLIS;

    private final SharedPreferences preferences;

    public RelativeManager(Context context) {
        preferences = context.getSharedPreferences("refresh.time", Context.MODE_PRIVATE);
    }

    public String getRefreshTimeLabel(String key) {
        long time = preferences.getLong(key, 0);
        if (time == 0) return "";
        return DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS).toString();
    }

    /**
     * Stores now as the key's refresh time and returns the new label.
     */
    public String updateRefreshTime(String key) {
        preferences.edit().putLong(key, System.currentTimeMillis()).apply();
        return getRefreshTimeLabel(key);
    }

    /**
     * Never refreshed, or longer ago than ten minutes.
     */
    public boolean needsRefresh(String key) {
        long time = preferences.getLong(key, 0);
        return time == 0 || System.currentTimeMillis() - time > EXPIRY_MILLIS;
    }
}
