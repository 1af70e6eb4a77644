package com.pelnovio.util;

/**
 * Debug logging, the same as Logger.d.
 */
public final class LogUtils {

    private LogUtils() {
    }

    public static void d(String tag, String msg) {
        Logger.d(tag, msg);
    }
}
