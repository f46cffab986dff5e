/*
 * Receives a loaded GDT reward video and caches it in AdManager: position "16" replaces the single
 * cacheChapterAd, while other positions append to cacheRewardVideo.
 */
package com.zalratec.vmnovel.utils.manager

import android.app.Activity
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.zalratec.vmnovel.utils.MLog

class RewardVideoGdtCallback(private val context: Activity, private val adPosition: String) : AdManagerGDT.VideoCallBackGdt {
    override fun callBack(ad: RewardVideoAD) {
        MLog.e( "========>>> 预加载视频广告：GDT")
        if (adPosition != "16") AdManager.cacheRewardVideo.add(ad) else AdManager.cacheChapterAd = ad
    }

}
