package com.zalratec.vmnovel.ui.activity.main.bookrack

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.imgloader.ImgLoader
import com.zalratec.vmnovel.utils.manager.AdManager
import com.zalratec.vmnovel.utils.manager.AdManagerCSJ
import com.zalratec.vmnovel.utils.manager.AdManagerGDT
import me.goldze.mvvmhabit.base.BaseModel
import me.goldze.mvvmhabit.base.BaseViewModel

/**
 * The shelf's banner: which ad source shows it now, and the app's own banner (pos_info "2") when
 * no ad could be had.
 */
class BookRackVM(application: Application) : BaseViewModel<BaseModel>(application) {
    /** The sdk id of the source showing the banner, 0 for none. */
    var bannerSdkId = 0

    /**
     * Loads the banner from the first source of ad position "2": the server's API ad through
     * SjBannerAdCallback, a CSJ or GDT banner through SjBannerLoadCallback, else the app's own
     * banner. A VIP gets no banner, as VIP users have no ads.
     */
    fun loadBanner(viewGroup: ViewGroup, imageView: ImageView) {
        if (XsApp.isVip) return
        val position = XsApp.getInstance().adInfoMap?.get("2")
        val ad = position?.sdk_list?.firstOrNull()
        if (position == null || ad == null) return showBannerFallback(viewGroup, imageView, true)
        when (FunUtils.getAdMerchant(ad.sdk_id)) {
            "6" -> AdManager.getApiAd(2, ad.sdk_id, ad.tag_id, SjBannerAdCallback(ad, this, true, viewGroup, imageView))
            "2" -> AdManagerCSJ.loadBanner(viewGroup, "2", position.interval, SjBannerLoadCallback(ad, this, true, viewGroup, imageView))
            "3" -> AdManagerGDT.loadBanner(viewGroup, "2", position.interval, SjBannerLoadCallback(ad, this, true, viewGroup, imageView))
            else -> showBannerFallback(viewGroup, imageView, true)
        }
    }

    fun recordSdkId(sdkId: Int) {
        bannerSdkId = sdkId
    }

    /** Shows the app's own banner in the image, or hides the banner when there is none. */
    fun showBannerFallback(viewGroup: ViewGroup, imageView: ImageView, cycleStart: Boolean) {
        bannerSdkId = 0
        viewGroup.removeAllViews()
        val own = XsApp.getInstance().sysInitBean?.pos_info?.get("2")
        if (own == null || own.img_url.isEmpty()) {
            imageView.visibility = View.GONE
            return
        }
        imageView.visibility = View.VISIBLE
        ImgLoader.loadImg(imageView, own.img_url)
        imageView.setOnClickListener(BannerAdClickListener(own, this, cycleStart, viewGroup, imageView))
    }
}
