/*
 * Click listener for a bookshelf banner ad that passes the ad's jump id, book id and jump URL to
 * FunUtils.bannerIntent, using the image view's context.
 */
package com.zalratec.vmnovel.ui.activity.main.bookrack

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.zalratec.vmnovel.data.entity.AdBean
import com.zalratec.vmnovel.utils.FunUtils

class BannerAdClickListener(private val bean : AdBean, val viewModel: BookRackVM, val cycleStart: Boolean, private val viewGroup: ViewGroup, val imageView: ImageView) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        FunUtils.bannerIntent(imageView.context, bean.jump_id, bean.book_id, bean.jump_url)
    }
}
