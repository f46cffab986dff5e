package com.baidu.mobads.icon;

import android.util.Log;

import com.baidu.mobads.interfaces.utils.IXAdLogger;

/**
 * The SDK's logger, writing to the Android log.
 */
public class AdLogger implements IXAdLogger {
    private static final String TAG = "AdLogger";
    private static final AdLogger instance = new AdLogger();

    public static IXAdLogger getInstance() {
        return instance;
    }

    @Override
    public void logMessage(String first, String second) {
        // trim drops the trailing space when second is empty. A null argument is printed as
        // "null".
        Log.d(TAG, (first + " " + second).trim());
    }

    @Override
    public void logError(Throwable throwable) {
        // The message is empty, so the stack trace carries all the detail.
        Log.e(TAG, "", throwable);
    }
}
