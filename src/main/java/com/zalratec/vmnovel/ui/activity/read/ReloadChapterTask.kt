/*
 * Re-runs the reader activity's status bar initialization when executed.
 */
package com.zalratec.vmnovel.ui.activity.read

class ReloadChapterTask(private val readListener: ReadListener) : Runnable {
    override fun run() {
        readListener.getReadAt().initStatusBar()
    }
}
