/*
 * Opens the tapped banner's target from the ad's jump id, book id and jump URL.
 */
package com.zalratec.vmnovel.ui.activity.read

import com.zalratec.vmnovel.utils.FunUtils

class BannerClickRunnable(private val listener: BannerClickListener) : Runnable {
    override fun run() {
        FunUtils.bannerIntent(listener.handler.loader.activity, listener.bean.jump_id, listener.bean.book_id, listener.bean.jump_url)
    }
}
