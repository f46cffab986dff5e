package com.zalratec.vmnovel.utils

import android.widget.Toast
import com.zalratec.vmnovel.XsApp

/**
 * The app's toasts.
 */
object ToastUtils {
    /**
     * Each call makes a new toast; earlier ones are neither reused nor cancelled.
     */
    @JvmStatic
    fun showSingleLongToast(msg: String) {
        Toast.makeText(XsApp.getContext(), msg, Toast.LENGTH_LONG).show()
    }

    @JvmStatic
    fun showToast(msg: String) {
        Toast.makeText(XsApp.getContext(), msg, Toast.LENGTH_SHORT).show()
    }
}
