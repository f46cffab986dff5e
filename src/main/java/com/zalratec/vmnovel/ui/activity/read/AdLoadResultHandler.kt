/*
 * Callback for the bottom banner image load; success empties the SDK ad container, failure posts
 * hiding the banner.
 */
package com.zalratec.vmnovel.ui.activity.read

import android.widget.FrameLayout
import com.zalratec.vmnovel.R

class AdLoadResultHandler(val handler: BottomBannerAdHandler) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        if (result) {
            (handler.loader.activity.findCachedViewById(R.id.flAdSdk) as FrameLayout).removeAllViews()
        } else {
            // The hide is posted to the UI thread; the success branch runs on the callback's own
            // thread.
            handler.loader.activity.runOnUiThread(HideAdRunnable(this))
        }
    }
}
