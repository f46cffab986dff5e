/*
 * Shows a fetched bottom banner ad in the reader. A null ad hides the banner. Otherwise the image
 * loads into ivBottomBanner, with AdLoadResultHandler handling the result. The ad is then reported
 * through AdManager.apiBack, and a click listener is attached.
 */
package com.zalratec.vmnovel.ui.activity.read

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.AdBean
import com.zalratec.vmnovel.utils.MLog
import com.zalratec.vmnovel.utils.imgloader.ImgLoader
import com.zalratec.vmnovel.utils.manager.AdManager

class BottomBannerAdHandler(val loader: BottomBannerRunnable) : (AdBean?) -> Unit {
    override fun invoke(bean: AdBean?) {
        // Stops early because Glide.with throws for an activity that is already destroyed.
        if (loader.activity.isDestroyed) return
        if (bean == null) {
            loader.activity.showBottomBanner(false)
            return
        }
        loader.activity.setCycleSdkId(loader.ad.sdk_id)

        // Clearing first cancels any earlier request on the view, so an older image cannot land
        // after this one.
        Glide.with(loader.activity).clear(loader.activity.findCachedViewById(R.id.ivBottomBanner) as ImageView)
        ImgLoader.loadListener(bean.img_url, loader.activity.findCachedViewById(R.id.ivBottomBanner) as ImageView, AdLoadResultHandler(this))

        MLog.e("==========>>> " + bean.img_url)
        AdManager.apiBack(bean)

        //广告点击跳转
        (loader.activity.findCachedViewById(R.id.ivBottomBanner) as ImageView).setOnClickListener(BannerClickListener(this, bean))
    }
}
