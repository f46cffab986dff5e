/*
 * Receives a loaded KS reward video and caches it in AdManager: position "16" replaces the single
 * cacheChapterAd, while other positions append to cacheRewardVideo.
 */
package com.zalratec.vmnovel.utils.manager

import android.app.Activity
import com.kwad.sdk.api.KsRewardVideoAd
import com.zalratec.vmnovel.utils.MLog

class RewardVideoKsCallback(private val context: Activity, private val adPosition: String) : AdManagerKS.VideoCallBackKS {
    override fun callBack(ad: KsRewardVideoAd) {
        MLog.e( "========>>> 预加载视频广告：KS")
        if (adPosition != "16") AdManager.cacheRewardVideo.add(ad) else AdManager.cacheChapterAd = ad
    }

}
