package com.zalratec.vmnovel.utils.manager

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.SPUtils
import com.qq.e.ads.banner2.UnifiedBannerADListener
import com.qq.e.ads.banner2.UnifiedBannerView
import com.qq.e.ads.nativ.ADSize
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.ads.rewardvideo.RewardVideoADListener
import com.qq.e.comm.util.AdError
import com.zalratec.vmnovel.data.entity.AdBean
import com.zalratec.vmnovel.data.entity.GdtFeedEvent
import com.zalratec.vmnovel.data.entity.RewardVideoCacheEvent
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.MLog
import me.goldze.mvvmhabit.bus.RxBus

/**
 * 优量汇广告: feed views preloaded per position ("3" chapter middle, "9" chapter end, "2"/"12"
 * shelf, "15"), the banner, and reward videos. Merchant code "3".
 */
object AdManagerGDT {
    var isLoadingChapterCenter: Boolean = false
    var isLoadingChapterEnd: Boolean = false
    /** Preloaded views per position, each handed out once, oldest first. */
    val feedViews: MutableMap<String, MutableList<View>> = HashMap()
    var bannerView: UnifiedBannerView? = null

    fun interface VideoCallBackGdt {
        fun callBack(ad: RewardVideoAD)
    }

    private fun pool(adPosition: String) = feedViews.getOrPut(adPosition) { mutableListOf() }

    /** Loads feed views for the position until it holds two; chapter-end loads one at a time. */
    fun preloadFeed(context: Activity, adPosition: String) {
        // Position "12" also qualifies when only position "2" has this merchant configured.
        if (!FunUtils.isAdMerchantExist(adPosition, "3") && !(adPosition == "12" && FunUtils.isAdMerchantExist("2", "3"))) return
        // A configured count of zero turns this merchant off for the position.
        if (SPUtils.getInstance("adConfig").getInt("$adPosition-3-num") == 0) return
        // The size check runs only before a request, so the pool can pass two: with one view
        // pooled, a load of two leaves three.
        if (pool(adPosition).size >= 2) return
        // Chapter middle and end allow one request in flight at a time. Only onNoAD and onADLoaded
        // clear their flags, and other positions have no flag.
        if (adPosition == "3") {
            if (isLoadingChapterCenter) return
            isLoadingChapterCenter = true
        } else if (adPosition == "9") {
            if (isLoadingChapterEnd) return
            isLoadingChapterEnd = true
        }
        // Chapter-end asks for one view per request, the others for two.
        val num = if (adPosition == "9") 1 else 2
        // Reported with 2 before loading; exposure below reports 0 and a click reports 1.
        AdManager.apiAdBack(adPosition, 2, num, "3")
        // "12" borrows position "2"'s code id when it has none of its own for this merchant.
        val posKey = if (adPosition == "12" && !FunUtils.isAdMerchantExist("12", "3")) "2" else adPosition
        NativeExpressAD(context, ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), FunUtils.getAdMerchantCodeId("app_id", "3"),
            FunUtils.getAdMerchantCodeId(posKey, "3"), object : NativeExpressAD.NativeExpressADListener {
                override fun onNoAD(adError: AdError?) {
                    loadDone(adPosition)
                    MLog.e("==========>>>adPosition=$adPosition GDT ${adError?.errorMsg}")
                }

                override fun onADLoaded(adList: MutableList<NativeExpressADView>?) {
                    loadDone(adPosition)
                    // Views enter the pool as soon as render() is called, not on onRenderSuccess.
                    // onRenderFail takes them out again.
                    adList?.forEach {
                        it.render()
                        pool(adPosition).add(it)
                    }
                    MLog.e("=======>>> GDT $adPosition 预存数量 ${pool(adPosition).size}")
                }

                override fun onRenderFail(adView: NativeExpressADView?) {
                    adView?.let { pool(adPosition).remove(it) }
                }

                override fun onRenderSuccess(adView: NativeExpressADView?) {}

                override fun onADExposure(adView: NativeExpressADView?) {
                    AdManager.apiAdBack(adPosition, 0, merchant = "3")
                }

                override fun onADClicked(adView: NativeExpressADView?) {
                    AdManager.apiAdBack(adPosition, 1, merchant = "3")
                }

                // A closed view is taken from whatever parent holds it; by then it has already
                // left the pool.
                override fun onADClosed(adView: NativeExpressADView?) {
                    (adView?.parent as? ViewGroup)?.removeView(adView)
                }

                override fun onADLeftApplication(adView: NativeExpressADView?) {}
                override fun onADOpenOverlay(adView: NativeExpressADView?) {}
                override fun onADCloseOverlay(adView: NativeExpressADView?) {}
            }).loadAD(num)
    }

    private fun loadDone(adPosition: String) {
        // Other positions have no loading flag to clear.
        if (adPosition == "3") isLoadingChapterCenter = false else if (adPosition == "9") isLoadingChapterEnd = false
    }

    /** When the pool is empty, this posts a GdtFeedEvent so the home screen loads it again. */
    fun hasFeedViewAd(adPosition: String): Boolean {
        // Posts on every call made while the pool is empty, so repeated checks post repeatedly.
        if (pool(adPosition).isEmpty()) RxBus.getDefault().post(GdtFeedEvent(adPosition))
        return pool(adPosition).isNotEmpty()
    }

    /** Takes the oldest preloaded view of the position after asking for a refill. */
    fun getReadFeedAdView(context: Activity, adPosition: String): View? {
        // The refill runs before taking, so the view taken now still counts toward the cap: with
        // two pooled, no request is made and one is left.
        preloadFeed(context, adPosition)
        val views = pool(adPosition)
        // Null when the pool is empty; views from the request just made can only arrive through
        // onADLoaded.
        return if (views.isEmpty()) null else views.removeAt(0)
    }

    /** Shows a banner in the container, turning every refreshUnit seconds; the callback tells whether one loaded. */
    fun loadBanner(container: ViewGroup, adPosition: String, refreshUnit: Int, callback: (Boolean) -> Unit) {
        // With no code id, failure is reported at once, before any request is reported or a banner
        // is made.
        if (FunUtils.getAdMerchantCodeId(adPosition, "3") == FunUtils.NO_CODE_ID) {
            callback(false)
            return
        }
        AdManager.apiAdBack(adPosition, 2, merchant = "3")
        // Only one banner is kept; the previous one is destroyed before the new one replaces it.
        bannerView?.destroy()
        val banner = UnifiedBannerView(container.context as Activity, FunUtils.getAdMerchantCodeId("app_id", "3"),
            FunUtils.getAdMerchantCodeId(adPosition, "3"), object : UnifiedBannerADListener {
                override fun onNoAD(adError: AdError?) {
                    MLog.e("==========>>>adPosition=$adPosition GDT banner ${adError?.errorMsg}")
                    callback(false)
                }

                override fun onADReceive() {
                    callback(true)
                }

                override fun onADExposure() {
                    AdManager.apiAdBack(adPosition, merchant = "3")
                }

                override fun onADClosed() {
                    // Closing empties the whole container, not just the banner.
                    container.removeAllViews()
                }

                override fun onADClicked() {
                    AdManager.apiAdBack(adPosition, 1, merchant = "3")
                }

                override fun onADLeftApplication() {}
                override fun onADOpenOverlay() {}
                override fun onADCloseOverlay() {}
            })
        bannerView = banner
        banner.setRefresh(refreshUnit)
        // The container is emptied so it holds only this banner.
        container.removeAllViews()
        container.addView(banner)
        banner.loadAD()
    }

    /** Loads a reward video for the position and hands it to back once loaded. */
    fun preloadRewardVideo(context: Activity, adBean: AdBean, adPosition: String, back: VideoCallBackGdt) {
        // Reported with 2 before loading, as for the feed requests.
        AdManager.apiBack(adBean, 2)
        // Declared before construction so the listener can reach its own instance; onADLoad only
        // sees it once assigned.
        var ad: RewardVideoAD? = null
        ad = RewardVideoAD(context, FunUtils.getAdMerchantCodeId("app_id", "3"), adBean.tag_id, object : RewardVideoADListener {
            override fun onADLoad() {
                ad?.let { back.callBack(it) }
            }

            override fun onVideoCached() {}

            override fun onADShow() {}

            override fun onADExpose() {
                AdManager.apiBack(adBean)
            }

            override fun onReward() {}

            override fun onADClick() {
                AdManager.apiBack(adBean, 1)
            }

            override fun onVideoComplete() {}

            // Closing and failing both post a RewardVideoCacheEvent, as the sibling managers do.
            override fun onADClose() {
                // adPosFlag is read when the event fires, not when the video was loaded.
                RxBus.getDefault().post(RewardVideoCacheEvent(AdManager.adPosFlag))
            }

            override fun onError(adError: AdError?) {
                MLog.e("==========>>>adPosition=$adPosition GDT video ${adError?.errorMsg}")
                RxBus.getDefault().post(RewardVideoCacheEvent(AdManager.adPosFlag))
            }
        })
        ad.loadAD()
    }
}
