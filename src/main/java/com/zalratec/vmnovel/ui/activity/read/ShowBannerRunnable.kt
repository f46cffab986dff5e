/*
 * Shows a banner ad on the UI thread. It reloads ivBottomBanner from the ad's image URL, sets a
 * click that opens the ad's target, and empties the SDK ad container. Unlike
 * BottomBannerAdHandler, it has no load callback, so a failed image leaves the banner shown.
 * Neither display nor click is reported through AdManager.
 */
package com.zalratec.vmnovel.ui.activity.read

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.AdBean
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.imgloader.ImgLoader

class ShowBannerRunnable(private val ad: AdBean, private val loader: BottomBannerRunnable) : Runnable {
    override fun run() {
        // Cancels any pending load into the view so that an earlier image cannot replace this one.
        Glide.with(loader.activity).clear(loader.activity.findCachedViewById(R.id.ivBottomBanner) as ImageView)
        ImgLoader.loadImg(loader.activity.findCachedViewById(R.id.ivBottomBanner) as ImageView, ad.img_url)

        (loader.activity.findCachedViewById(R.id.ivBottomBanner) as ImageView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                FunUtils.bannerIntent(loader.activity, ad.jump_id, ad.book_id, ad.jump_url)
            }
        })
        (loader.activity.findCachedViewById(R.id.flAdSdk) as FrameLayout).removeAllViews()
    }
}
