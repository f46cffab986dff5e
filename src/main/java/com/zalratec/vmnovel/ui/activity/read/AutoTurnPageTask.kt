/*
 * Shows the auto page-turn dialog over the reader activity the listener supplies.
 */
package com.zalratec.vmnovel.ui.activity.read

import com.zalratec.vmnovel.utils.DialogUtils

class AutoTurnPageTask(private val readListener: ReadListener) : Runnable {
    override fun run() {
        DialogUtils.showAutoTurnPageDialog(readListener.getReadAt())
    }
}
