/*
 * Receives a loaded TaoDou reward video loader and caches it in AdManager: position "16" replaces
 * the single cacheChapterAd, while other positions append to cacheRewardVideo.
 */
package com.zalratec.vmnovel.utils.manager

import android.app.Activity
import com.example.taodousdk.manager.TDRewardVideoLoader
import com.zalratec.vmnovel.utils.MLog

class RewardVideoTdCallback(private val context: Activity, private val adPosition: String) : AdManagerTD.VideoCallBackTD {
    override fun callBack(ad: TDRewardVideoLoader) {
        MLog.e("========>>> 预加载视频广告：TaoDou")
        if (adPosition != "16") AdManager.cacheRewardVideo.add(ad) else AdManager.cacheChapterAd = ad
    }

}
