/*
 * Depending on the page's ad slot number, this runnable either asks the reader listener to load a
 * feed ad for the chapter or turns off auto page turning and hides the ad container, the
 * continue-reading prompt and the ad-free layout.
 */
package com.zalratec.vmnovel.ui.activity.read

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.zalratec.vmnovel.R

class AdSlotUpdateTask(
    private val readListener: ReadListener,
    private val isAdMerchantGDT: Boolean,
    private val pageAd: Int,
    private val chapter: Int
) : Runnable {
    override fun run() {
        // The source code is "9" when isAdMerchantGDT is true and "3" otherwise, and it is passed
        // with every feed ad request below.
        val sourceCode = if (isAdMerchantGDT) "9" else "3"
        // Each of the pageAd values 3, 7, 8, 9 and 10 maps to its own third argument. For example,
        // pageAd 8 with isAdMerchantGDT false calls loadFeedAd(chapter, "3", "3").
        when (pageAd) {
            3 -> readListener.loadFeedAd(chapter, sourceCode, "2")
            7 -> readListener.loadFeedAd(chapter, sourceCode, "7")
            8 -> readListener.loadFeedAd(chapter, sourceCode, "3")
            9 -> readListener.loadFeedAd(chapter, sourceCode, "8")
            10 -> readListener.loadFeedAd(chapter, sourceCode, "9")
            else -> {
                // Every other pageAd value lands here. Auto turning is switched off before the
                // three views are hidden.
                readListener.scheduleAutoTurn(false)
                readListener.getReadAt().findViewById<FrameLayout>(R.id.flViewContainer).visibility = View.GONE
                readListener.getReadAt().findViewById<TextView>(R.id.tvContinueRead).visibility = View.GONE
                readListener.getReadAt().findViewById<LinearLayout>(R.id.llFreeAd).visibility = View.GONE
            }
        }
    }
}
