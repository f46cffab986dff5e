package com.zalratec.vmnovel.utils

import android.util.Log

/**
 * The app's log, under one tag; level 1 logs as a warning, anything else as an error.
 */
object MLog {
    private const val TAG = "vmnovel"

    @JvmStatic
    fun e(msg: String?) {
        // Log throws on a null message, so null is written as "null".
        Log.e(TAG, msg ?: "null")
    }

    @JvmStatic
    fun e(msg: String?, level: Int) {
        if (level == 1) Log.w(TAG, msg ?: "null") else e(msg)
    }
}
