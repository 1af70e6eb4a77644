/*
 * Five static methods, each passing tag and message straight to android.util.Log: debug level for
 * log, debug and d, info level for info and i.
 */
package com.pelnovio.util;

import android.util.Log;

/**
 * Thin wrappers over android.util.Log; they log only what the caller passes.
 */
public final class Logger {

    public static final String TAG = "xhey";

    private Logger() {
    }

    public static void log(String tag, String msg) {
        // String.valueOf turns a null message into the text "null".
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
