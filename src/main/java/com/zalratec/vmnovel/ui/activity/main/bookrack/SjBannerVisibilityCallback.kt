/*
 * Receives the image load outcome and defers the handling to the image view's message queue.
 */
package com.zalratec.vmnovel.ui.activity.main.bookrack

class SjBannerVisibilityCallback(val adCallback: SjBannerAdCallback) : (Boolean) -> Unit {
    override fun invoke(isSuccess: Boolean) {
        adCallback.imageView.post(SjBannerPostRunnable(this, isSuccess))
    }
}
