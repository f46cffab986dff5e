/*
 * Handles the result of a bookshelf banner ad request. A returned ad is loaded into the image view
 * with a load-outcome callback and a click listener. A null result shows the view model's fallback
 * banner.
 */
package com.zalratec.vmnovel.ui.activity.main.bookrack

import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.zalratec.vmnovel.data.entity.AdBean
import com.zalratec.vmnovel.utils.MLog
import com.zalratec.vmnovel.utils.imgloader.ImgLoader
import com.zalratec.vmnovel.utils.manager.AdManager

class SjBannerAdCallback(private val adBean: AdBean, val viewModel: BookRackVM, val cycleStart: Boolean, val viewGroup: ViewGroup, val imageView: ImageView) : (AdBean?) -> Unit {
    override fun invoke(apiBean: AdBean?) {
        if (apiBean != null) {
            viewModel.recordSdkId(adBean.sdk_id)

            // Cancels any earlier Glide request on this view, so an older load cannot overwrite
            // the new image.
            Glide.with(imageView.context).clear(imageView)
            ImgLoader.loadListener(apiBean!!.img_url, imageView, SjBannerVisibilityCallback(this))
            AdManager.apiBack(apiBean)
            imageView.setOnClickListener(SjBannerAdClickListener(this, apiBean))

            MLog.e("==========>>> ${apiBean!!.img_url}")
            MLog.e("==============>>> 书架Banner Constant.ADAPI 6")
        } else {
            viewModel.showBannerFallback(viewGroup, imageView, false)
        }
    }
}
