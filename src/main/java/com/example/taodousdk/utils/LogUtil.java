package com.example.taodousdk.utils;

import android.util.Log;

/**
 * SDK logging; every level goes to android.util.Log with the caller's tag.
 */
public class LogUtil {
    private static final String TAG = "TaoDou";

    public static void log(String tag, String msg) {
        // String.valueOf turns a null message into "null" before it reaches Log.
        Log.i(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logDebug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(Throwable throwable) {
        // The exception text is the message and its stack trace is logged as well, under the fixed
        // TAG rather than a caller's tag.
        Log.e(TAG, String.valueOf(throwable), throwable);
    }

    public static void logException(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }

    public static void printException(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }
}
