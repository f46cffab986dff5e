package com.zalratec.vmnovel.utils.manager

import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.zalratec.vmnovel.data.entity.AdBean
import com.zalratec.vmnovel.data.entity.RewardVideoCacheEvent
import com.zalratec.vmnovel.utils.MLog
import me.goldze.mvvmhabit.bus.RxBus

/**
 * Hands a loaded CSJ reward video to back and reports its show and click; closing or failing
 * posts a RewardVideoCacheEvent, as PreloadRewardVideoCallBack does for TaoDou.
 */
class PreloadRewardVideoListener(private val back: AdManagerCSJ.VideoCallBackCsj, private val adBean: AdBean) :
    TTAdNative.RewardVideoAdListener {

    override fun onError(code: Int, message: String?) {
        MLog.e("==========>>> onError  $code $message")
        // A failure posts the same event as a close, so the event alone can't tell them apart.
        RxBus.getDefault().post(RewardVideoCacheEvent(AdManager.adPosFlag))
    }

    override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
        // A null ad is dropped without calling back or posting an event.
        val video = ad ?: return
        // The listener is attached before the video is handed out, so shows and clicks are
        // reported whatever the caller does.
        video.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
            override fun onAdShow() {
                AdManager.apiBack(adBean)
            }

            override fun onAdVideoBarClick() {
                AdManager.apiBack(adBean, 1)
            }

            override fun onAdClose() {
                RxBus.getDefault().post(RewardVideoCacheEvent(AdManager.adPosFlag))
            }

            override fun onVideoComplete() {}
            override fun onVideoError() {}
            override fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String?) {}
            override fun onSkippedVideo() {}
        })
        back.callBack(video)
    }

    override fun onRewardVideoCached() {}
}
