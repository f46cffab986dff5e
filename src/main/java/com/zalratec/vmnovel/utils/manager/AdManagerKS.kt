/*
 * Keeps three in-memory pools of prebuilt feed ad views, one each for the position values "3", "9"
 * and "2". KsAdSDK fills them asynchronously, and the screens drain them first in, first out. init
 * must run first, because every load goes through KsAdSDK.getLoadManager(). getReadFeedAdView
 * starts a refill before popping, so the view it returns comes from an earlier load. hasFeedViewAd
 * posts a KSFeedEvent when a pool is empty. Reward video loading is separate: it passes the first
 * loaded ad to a callback and reports failure or dismissal with a RewardVideoCacheEvent.
 */
package com.zalratec.vmnovel.utils.manager

import android.app.Activity
import android.view.View
import com.blankj.utilcode.util.SPUtils
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsFeedAd
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsRewardVideoAd
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.SdkConfig
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.AdBean
import com.zalratec.vmnovel.data.entity.KSFeedEvent
import com.zalratec.vmnovel.data.entity.RewardVideoCacheEvent
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.MLog
import me.goldze.mvvmhabit.bus.RxBus

/**
 * 快手广告
 */
object AdManagerKS {
    /**
     * Set while a position "3" load is in flight, so repeated preloadFeed calls do not stack
     * requests. It is cleared in both load callbacks.
     */
    var isLoadingChapterCenter: Boolean = false
    /**
     * Same guard for position "9".
     */
    var isLoadingChapterEnd: Boolean = false
    /**
     * Pool for position "3". Loaded views for any position other than "2" and "9" also land here.
     */
    var readFeed: MutableList<View> = mutableListOf()
    var readFeedEnd: MutableList<View> = mutableListOf()
    /**
     * Pool for position "2". It has no in-flight flag, so only its size limits new requests.
     */
    var sjBannerFeed: MutableList<View> = mutableListOf()

    /**
     * 获取Feed信息流View
     */
    fun getReadFeedAdView(context: Activity, adPosition: String): View? {
        // The load is asynchronous, so this refill serves later calls, not the current one.
        preloadFeed(context, adPosition)
        if (adPosition == "3") {
            if (readFeed.size > 0) {
                MLog.e("=======>>> KS 章节中 消耗剩余 " + (readFeed.size - 1))
                // removeAt(0) hands out the oldest view, and each view is given out only once.
                return readFeed.removeAt(0)
            }
            } else if (adPosition == "9") {
            if (readFeedEnd.size > 0) {
                MLog.e("=======>>> KS 章节末尾 消耗剩余 " + (readFeedEnd.size - 1))
                return readFeedEnd.removeAt(0)
            }

        } else if (adPosition == "2") {
            if (sjBannerFeed.size > 0) {
                MLog.e("=======>>> KS 章节末尾 消耗剩余 " + (sjBannerFeed.size - 1))
                return sjBannerFeed.removeAt(0)
            }
        }
        // Reached for an unknown position or an empty pool.
        return null
    }

    /**
     * Checks for a ready view without consuming it. An empty pool for "3", "9" or "2" posts a
     * KSFeedEvent with that position. Any other position returns false and posts nothing.
     */
    fun hasFeedViewAd(adPosition: String): Boolean {
        if (adPosition == "3") {
            if (readFeed.size == 0) {
                RxBus.getDefault().post(KSFeedEvent(adPosition))
            }
            return readFeed.size != 0
        } else if (adPosition == "9") {
            if (readFeedEnd.size == 0) {
                RxBus.getDefault().post(KSFeedEvent(adPosition))
            }
            return readFeedEnd.size != 0
        } else if (adPosition == "2") {
            if (sjBannerFeed.size == 0) {
                RxBus.getDefault().post(KSFeedEvent(adPosition))
            }
            return sjBannerFeed.size != 0
        }
        return false

    }

    fun init() {
        KsAdSDK.init(
                XsApp.getInstance(),
                SdkConfig.Builder()
                        .appId(FunUtils.getAdMerchantCodeId("app_id", "9"))
                        .appName(XsApp.getInstance().resources.getString(R.string.app_name))
                        .showNotification(true) // 是否展示下载通知栏
                        .debug(false) // 是否开启debug模式
                        .build())
    }

    fun preloadFeed(context: Activity, adPosition: String) {
        // Nothing is requested when the merchant config is absent or the stored count under a key
        // such as "3-9-num" is 0.
        if (!FunUtils.isAdMerchantExist(adPosition, "9")) return

        if (SPUtils.getInstance("adConfig").getInt(adPosition + "-9-num") == 0) return

        var num: Int
        if (adPosition == "3") {
            // Example: readFeed holds 1 view and no load is running, so 2 more are requested and
            // the pool can reach 3. At 2 or more, nothing is requested.
            if (readFeed.size >= 2) return
            if (isLoadingChapterCenter) return
            isLoadingChapterCenter = true
            num = 2
        } else if (adPosition == "9") {
            if (readFeedEnd.size >= 2) return
            if (isLoadingChapterEnd) return
            isLoadingChapterEnd = true
            // The chapter-end position asks for one view per load.
            num = 1
        } else if (adPosition == "2") {
            if (sjBannerFeed.size >= 2) return
            num = 2
        } else {
            num = 2
        }
        // The request is reported with code 2 and the requested count before the SDK call.
        AdManager.apiAdBack(adPosition, 2, num, "9")

        // The configured code id is parsed with toLong, so a non-numeric id throws here.
        val ksScene = KsScene.Builder(FunUtils.getAdMerchantCodeId(adPosition, "9").toLong()).adNum(num).build()
        KsAdSDK.getLoadManager().loadFeedAd(ksScene, object : KsLoadManager.FeedAdListener {

            override fun onError(errorCode: Int, msg: String?) {
                // Only the chapter positions "3" and "9" hold a loading flag.
                if (adPosition == "3") {
                    isLoadingChapterCenter = false
                } else if (adPosition == "9") {
                    isLoadingChapterEnd = false
                }
                MLog.e("==========>>>adPosition=" + adPosition + "   " + errorCode + "-->" + msg + "  广告位id " + FunUtils.getAdMerchantCodeId(adPosition, "9"))
            }

            override fun onFeedAdLoad(adList: MutableList<KsFeedAd>?) {
                // The flag is cleared before adList is read, so a later preloadFeed can retry even
                // if the list is null.
                if (adPosition == "3") {
                    isLoadingChapterCenter = false
                } else if (adPosition == "9") {
                    isLoadingChapterEnd = false
                }
                adList?.apply {
                    for (i in 0 until this.size) {
                        // getFeedView may return null. Such an ad is not pooled but still gets the
                        // interaction listener below.
                        val view = this.get(i).getFeedView(context)
                        view?.apply {
                            if (adPosition == "2") {
                                sjBannerFeed.add(view)
                                MLog.e("=======>>> KS 书架Banner 预存数量 ${sjBannerFeed.size}")
                            } else if (adPosition == "9") {
                                readFeedEnd.add(view)
                                MLog.e("=======>>> KS 章节末尾 预存数量 ${readFeedEnd.size}")
                            } else {
                                readFeed.add(view)
                                MLog.e("=======>>> KS 章节中 预存数量 ${readFeed.size}")
                            }
                        }

                        // Shows and clicks are reported per ad with codes 0 and 1.
                        this.get(i).setAdInteractionListener(object : KsFeedAd.AdInteractionListener {
                            override fun onAdShow() {
                                AdManager.apiAdBack(adPosition, 0, merchant = "9")
                            }

                            override fun onAdClicked() {
                                AdManager.apiAdBack(adPosition, 1, merchant = "9")
                            }

                            override fun onDislikeClicked() {
                            }
                        })
                    }
                }
            }

        })
    }

    /**
     * 预加载激励视频广告
     */
    fun preloadRewardVideo(context: Activity, adBean: AdBean, adPosition: String, back: VideoCallBackKS) {
        // Code 2 is reported for adBean before the video is requested.
        AdManager.apiBack(adBean, 2)

        val ksScene = KsScene.Builder(FunUtils.getAdMerchantCodeId(adPosition, "9").toLong()).build()
        KsAdSDK.getLoadManager().loadRewardVideoAd(ksScene, object : KsLoadManager.RewardVideoAdListener {
            override fun onError(code: Int, msg: String?) {
                MLog.e("==========>>> onError  " + code + "  --> " + msg + " ")
                // An error, an empty result and a page dismissal all post the same
                // RewardVideoCacheEvent with AdManager.adPosFlag.
                RxBus.getDefault().post(RewardVideoCacheEvent(AdManager.adPosFlag))
            }

            override fun onRewardVideoAdLoad(result: MutableList<KsRewardVideoAd>?) {
                if (result != null && result.size > 0) {

                    // Only the first ad is used. Its listener is attached before the callback, so
                    // plays and clicks are reported once the caller shows it.
                    result[0].setRewardAdInteractionListener(object : KsRewardVideoAd.RewardAdInteractionListener {
                        override fun onAdClicked() {
                            AdManager.apiBack(adBean, 1)
                        }

                        override fun onPageDismiss() {
                            RxBus.getDefault().post(RewardVideoCacheEvent(AdManager.adPosFlag))
                        }

                        override fun onVideoPlayStart() {
                            // Play start is reported with apiBack's default code.
                            AdManager.apiBack(adBean)
                        }


                        override fun onVideoPlayEnd() {
                        }

                        override fun onVideoPlayError(code: Int, extra: Int) {
                        }

                        override fun onRewardVerify() {
                        }
                    })
                    back.callBack(result[0])
                } else {    //视频缓存异常
                    RxBus.getDefault().post(RewardVideoCacheEvent(AdManager.adPosFlag))
                }
            }
        })

    }

    /**
     * Declared as a fun interface, so callers can pass a lambda.
     */
    fun interface VideoCallBackKS {
        fun callBack(ad: KsRewardVideoAd)
    }

}
