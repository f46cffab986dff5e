/*
 * Rx mapping step that turns an ad into the bitmap ImgLoader fetches from its img_url.
 */
package com.zalratec.vmnovel.utils.manager

import android.graphics.Bitmap
import com.zalratec.vmnovel.data.entity.AdBean
import com.zalratec.vmnovel.utils.imgloader.ImgLoader
import rx.functions.Func1

/**
 * Loads the ad's image as a bitmap.
 */
object AdImgBitmapMapper : Func1<AdBean, Bitmap?> {
    override fun call(adBean: AdBean?): Bitmap? {
        // A null ad throws before any loading starts.
        return ImgLoader.getBitmap(adBean!!.img_url)
    }
}
