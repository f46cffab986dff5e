/*
 * Makes the reader's llLoadFail view visible. HideLoadFailTask sets the same view back to GONE.
 */
package com.zalratec.vmnovel.ui.activity.read

import android.view.View

import com.zalratec.vmnovel.R

class ShowLoadFailTask (private val readListener: ReadListener) : Runnable{
    override fun run() {
        readListener.getReadAt().findViewById<View>(R.id.llLoadFail).visibility = View.VISIBLE
    }
}
