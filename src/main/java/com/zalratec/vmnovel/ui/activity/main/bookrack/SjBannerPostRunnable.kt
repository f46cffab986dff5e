/*
 * Runs on the image view's queue after the banner image load ends. A true value empties the banner
 * container, and a false value shows the view model's fallback banner.
 */
package com.zalratec.vmnovel.ui.activity.main.bookrack

class SjBannerPostRunnable(private val visibilityCallback: SjBannerVisibilityCallback, private val clear: Boolean) : Runnable {
    override fun run() {
        val adCallback = this.visibilityCallback.adCallback
        if (clear)
            adCallback.viewGroup.removeAllViews()
        else
            adCallback.viewModel.showBannerFallback(adCallback.viewGroup, adCallback.imageView, false)
    }
}
