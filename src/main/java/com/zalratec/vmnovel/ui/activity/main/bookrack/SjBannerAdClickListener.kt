/*
 * Click listener for an API banner ad. It reports the click through AdManager.apiBack with a
 * second argument of 1, and only then opens the ad's target.
 */
package com.zalratec.vmnovel.ui.activity.main.bookrack

import android.view.View
import com.zalratec.vmnovel.data.entity.AdBean
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.manager.AdManager

class SjBannerAdClickListener(private val adCallback: SjBannerAdCallback, private val bean : AdBean) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        AdManager.apiBack(bean, 1)
        FunUtils.bannerIntent(adCallback.imageView.context, bean.jump_id, bean.book_id, bean.jump_url)
    }
}
