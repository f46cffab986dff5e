/*
 * Receives a loaded CSJ reward video and caches it in AdManager: position "16" replaces the single
 * cacheChapterAd, while other positions append to cacheRewardVideo.
 */
package com.zalratec.vmnovel.utils.manager

import android.app.Activity
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.zalratec.vmnovel.utils.MLog

class RewardVideoCsjCallback(private val context: Activity, private val adPosition: String) : AdManagerCSJ.VideoCallBackCsj {
    override fun callBack(ad: TTRewardVideoAd) {
        MLog.e("========>>> 预加载视频广告：CSJ")
        if (adPosition != "16") AdManager.cacheRewardVideo.add(ad) else AdManager.cacheChapterAd = ad
    }

}
