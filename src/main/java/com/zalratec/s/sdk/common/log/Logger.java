package com.zalratec.s.sdk.common.log;

import android.util.Log;

import com.zalratec.s.sdk.config.AdConfig;

/**
 * SDK log facade; debug output only when AdConfig print-log is on, errors always.
 */
public final class Logger {
    private Logger() {
    }

    /**
     * The flag is read on every call, so setPrintLog takes effect at once.
     */
    public static void d(String tag, String msg) {
        if (AdConfig.getInstance().isPrintLogEnabled()) {
            Log.d(tag, msg);
        }
    }

    /**
     * debug and log are aliases of d, and info is an alias of i.
     */
    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (AdConfig.getInstance().isPrintLogEnabled()) {
            Log.i(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void logException(String tag, Throwable throwable) {
        // String.valueOf gives "null" for a null throwable instead of throwing.
        Log.e(tag, String.valueOf(throwable), throwable);
    }
}
