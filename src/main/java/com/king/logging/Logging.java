/*
 * Writes info and debug messages to the Android log.
 */
package com.king.logging;

import android.util.Log;

public final class Logging {
    private Logging() {
    }

    public static void logInfo(String tag, String message) {
        Log.i(tag, message);
    }

    public static void logDebug(String tag, String message) {
        Log.d(tag, message);
    }
}
