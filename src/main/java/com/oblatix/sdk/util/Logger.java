/*
 * Thin static wrapper over android.util.Log that sends every message under one fixed tag, at the
 * level the method name says.
 */
package com.oblatix.sdk.util;

import android.util.Log;

/**
 * Static logging under one tag.
 */
public class Logger {

    private static final String TAG = "Oblatix";

    public static void verbose(String msg) {
        Log.v(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }

    // The caller's tag goes in front of the message; the log tag stays the same.
    public static void warn(String tag, String msg) {
        Log.w(TAG, tag + ": " + msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void logThrowable(Throwable t) {
        // String.valueOf gives the exception's class and message as the log line, or "null" for a
        // null throwable, and passing the throwable adds its stack trace.
        Log.e(TAG, String.valueOf(t), t);
    }
}
