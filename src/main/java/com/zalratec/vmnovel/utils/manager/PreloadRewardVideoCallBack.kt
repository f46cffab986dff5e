/*
 * Reward video listener used while preloading. Once the video is cached, it hands
 * AdManagerTD.rewarVideoTD to the supplied VideoCallBackTD. It reports shows and clicks for adBean
 * through AdManager.apiBack and posts a RewardVideoCacheEvent when the ad closes or fails.
 */
package com.zalratec.vmnovel.utils.manager

import com.example.taodousdk.callback.RewardVideoADCallBack
import com.zalratec.vmnovel.data.entity.AdBean
import com.zalratec.vmnovel.data.entity.RewardVideoCacheEvent
import com.zalratec.vmnovel.utils.MLog
import me.goldze.mvvmhabit.bus.RxBus

class PreloadRewardVideoCallBack(private val back: AdManagerTD.VideoCallBackTD,
                                 private val adBean: AdBean) : RewardVideoADCallBack {

    override fun onADLoad() {

    }

    override fun onAdClick() {
        AdManager.apiBack(adBean,1)
    }

    override fun onVideoComplete() {

    }

    override fun onAdClose() {
        // AdManager.adPosFlag is read when the ad closes, not when the listener is built.
        RxBus.getDefault().post(RewardVideoCacheEvent(AdManager.adPosFlag))
    }

    override fun onAdFail(code: Int, errorMsg: String?) {
        MLog.e("==========>>> onError  "+code+" "+errorMsg+" ")
        // A failure posts the same event as a close, so subscribers cannot tell the two apart.
        RxBus.getDefault().post(RewardVideoCacheEvent(AdManager.adPosFlag))
    }

    override fun onAdShow() {
        AdManager.apiBack(adBean)
    }

    override fun onVideoCached() {
        MLog.e("==========>>> onVideoCached")
        // The cached ad comes from the shared field, not from this callback; if that field is
        // null, back is never called.
        val rewarVideoTD = AdManagerTD.rewarVideoTD
        rewarVideoTD?.let {
            back.callBack(rewarVideoTD)
        }
    }
}
