/*
 * Thin static wrappers over android.util.Log at debug, info and error levels, each taking a tag
 * and a message.
 */
package com.alrano.android.util;

import android.util.Log;

/**
 * The tracking library's log, on android.util.Log.
 */
public class Logger {

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void error(String tag, String message) {
        // Concatenating with "" turns a null message into the text "null".
        Log.e(tag, "" + message);
    }

    public static void logException(String tag, Exception exception) {
        Log.e(tag, "" + exception.getMessage(), exception);
    }
}
