/*
 * Rx consumer that stores each loaded ad bitmap, paired with its ad, in AdManager's chapter-center
 * or chapter-end cache and ends that position's preload round.
 */
package com.zalratec.vmnovel.utils.manager

import android.graphics.Bitmap
import com.zalratec.vmnovel.data.entity.AdBean
import com.zalratec.vmnovel.utils.MLog
import rx.functions.Action1

/**
 * Caches a loaded ad image for the chapter-center ("3") or chapter-end position.
 */
class AdImgCacheAction(private val adPosition: String, private val index: Int, private val looperCount: Int, private val adBean: AdBean) : Action1<Bitmap> {
    override fun call(bitmap: Bitmap?) {
        if (adPosition == "3") {
            // Index looperCount - 1 clears the preload flag even when its bitmap failed, e.g. with
            // looperCount 3 the call for index 2 clears it.
            if (index == looperCount - 1) AdManager.isPreloadChapterCenter = false
            // A null bitmap adds nothing to the cache.
            if (bitmap != null) {
                AdManager.cacheApiChapterCenter.add(AdManager.ApiCachedAd(adBean, bitmap))
                MLog.e( "=======>>> API 章节中 预存数量 ${AdManager.cacheApiChapterCenter.size}")
            }
        } else {
            if (index == looperCount - 1) AdManager.isPreloadChapterEnd = false
            if (bitmap != null) {
                AdManager.cacheApiChapterEnd.add(AdManager.ApiCachedAd(adBean, bitmap))
                MLog.e( "=======>>> API 章节末尾 预存数量 ${AdManager.cacheApiChapterEnd.size}")
            }
        }
    }
}
