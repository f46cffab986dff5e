package com.zalratec.vmnovel.ui.activity.main.bookrack

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.imgloader.ImgLoader
import me.goldze.mvvmhabit.base.BaseModel
import me.goldze.mvvmhabit.base.BaseViewModel

/**
 * The shelf's banner: which ad source shows it now, and the app's own banner (pos_info "2") when
 * no ad could be had.
 */
class BookRackVM(application: Application) : BaseViewModel<BaseModel>(application) {
    /** The sdk id of the source showing the banner, 0 for none. */
    var bannerSdkId = 0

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
