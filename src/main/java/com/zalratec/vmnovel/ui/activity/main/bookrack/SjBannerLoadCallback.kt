package com.zalratec.vmnovel.ui.activity.main.bookrack

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.zalratec.vmnovel.data.entity.AdBean
import com.zalratec.vmnovel.utils.MLog

class SjBannerLoadCallback(private val adBean: AdBean, val viewModel: BookRackVM, val cycleStart: Boolean, private val viewGroup: ViewGroup, val imageView: ImageView) : (Boolean) -> Unit {
    /**
     * On success the SDK id is recorded and the image cleared and hidden, so the SDK's banner alone
     * takes room; on failure the fallback banner is shown.
     */
    override fun invoke(isSuccess: Boolean) {
        if (isSuccess) {
            viewModel.recordSdkId(adBean.sdk_id)
            imageView.setImageBitmap(null)
            imageView.visibility = View.GONE
            MLog.e("==============>>> 书架Banner Constant.CSJ")
        } else {
            viewModel.showBannerFallback(viewGroup, imageView, false)
        }
    }
}
