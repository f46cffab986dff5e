/*
 * Hides the reader's llLoadFail view by setting it to GONE, so it takes up no layout space.
 */
package com.zalratec.vmnovel.ui.activity.read

import android.view.View

import com.zalratec.vmnovel.R

class HideLoadFailTask (private val readListener: ReadListener) : Runnable {
    override fun run() {
        readListener.getReadAt().findViewById<View>(R.id.llLoadFail).visibility = View.GONE
    }
}
