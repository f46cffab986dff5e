package com.zalratec.vmnovel.utils.manager

import com.zalratec.vmnovel.data.entity.AdBean

class PreloadApiReadCallback(private val adPosition: String, private val index: Int, private val looperCount: Int) : (AdBean?) -> Unit {

    override fun invoke(adBean: AdBean?) {
        if (adBean != null) {
            // loadCount drops by one per response, whether or not an ad arrived.
            AdManager.loadCount--
            AdManager.loadImgAd(adPosition, adBean, index, looperCount) //  预加载图片
        } else {
            AdManager.loadCount--
            // With no answer the last index still ends the round and clears the preload flag.
            if (index == looperCount - 1) {
                if (adPosition == "3") AdManager.isPreloadChapterCenter = false else AdManager.isPreloadChapterEnd = false
            }
        }
    }

}
