/*
 * Records usage tracking as info lines in the log under one tag: session start, page start and
 * end, events, and event locations.
 */
package com.pelnovio.xhey;

import android.content.Context;

import com.pelnovio.util.Logger;

import java.util.Map;

/**
 * Usage tracking: pages shown and events by id. It records them in the log.
 */
public class DetectorHelper {

    private static final String TAG = "DetectorHelper";
    private static final DetectorHelper INSTANCE = new DetectorHelper();

    private DetectorHelper() {
    }

    /**
     * The context is not used; every call returns the same instance.
     */
    public static DetectorHelper getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * Starts the tracking session.
     */
    public void start() {
        Logger.info(TAG, "session start");
    }

    public void start(String page) {
        Logger.info(TAG, "page start " + page);
    }

    public void stop(String page) {
        Logger.info(TAG, "page end " + page);
    }

    public void onEvent(String eventId, Map<String, String> attributes) {
        Logger.info(TAG, "event " + eventId + " " + attributes);
    }

    public void trackEvent(String eventId) {
        // Null attributes appear in the log as the text null.
        onEvent(eventId, null);
    }

    public void reportLocation(String eventId, String longitude, String latitude) {
        // Coordinates are logged as given, longitude first.
        Logger.info(TAG, "event " + eventId + " at " + longitude + "," + latitude);
    }
}
