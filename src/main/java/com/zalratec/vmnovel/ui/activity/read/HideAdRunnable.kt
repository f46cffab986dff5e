/*
 * Hides the bottom banner; it is posted to the UI thread when the banner image fails to load.
 */
package com.zalratec.vmnovel.ui.activity.read

class HideAdRunnable(private val result: AdLoadResultHandler) : Runnable {
    override fun run() {
        result.handler.loader.activity.showBottomBanner(false)
    }
}
