/*
 * Wraps the TDSDK ad library in a singleton that starts it, shows banners and preloads native feed
 * and reward-video ads, reading every ad id through FunUtils under merchant code "7". Each public
 * entry calls isValidFaid first and returns early when it reports true. Each banner loader
 * destroys the banner held in its own field before placing a new one in the container at a
 * width-to-height ratio of 6.4. Feed loaders are started by preloadFeed, and getReadFeedAdView
 * takes ready views from per-position lists, so those lists and the two loading flags are state
 * shared across calls.
 */
package com.zalratec.vmnovel.utils.manager

import android.app.Activity
import android.graphics.Point
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.blankj.utilcode.util.SPUtils
import com.example.taodousdk.TDSDK
import com.example.taodousdk.manager.TDRewardVideoLoader
import com.example.taodousdk.manager.feed.TDFeedNativeLoader
import com.example.taodousdk.view.banner.TDBannerAdView
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.AdBean
import com.zalratec.vmnovel.data.entity.TDFeedEvent
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.MLog
import me.goldze.mvvmhabit.bus.RxBus

/**
 * 淘豆广告管理
 */
object AdManagerTD {

    /**
     * Two separate fields, so loadBanner destroys only bannerView and loadReadBanner only
     * bannerReadView; both banners can be alive at once.
     */
    var bannerView: TDBannerAdView? = null
    var bannerReadView: TDBannerAdView? = null

    /**
     * Feed pools by position: tdSJFeed for "2", tdReadFeed for "3", tdReadFeedEnd for "9";
     * getReadFeedAdView takes from the front, first in first out.
     */
    var tdSJFeed: MutableList<View> = mutableListOf()
    var tdReadFeed: MutableList<View> = mutableListOf()
    var tdReadFeedEnd: MutableList<View> = mutableListOf()
    /**
     * Holds the loader from the latest preloadRewardVideo call; each call replaces it without
     * destroying the old one.
     */
    var rewarVideoTD: TDRewardVideoLoader? = null
    fun interface VideoCallBackTD {
        fun callBack(ad: TDRewardVideoLoader)
    }

    fun init() {
        if (isValidFaid("app_id")) return
        TDSDK.getInstance().initSdk(XsApp.getInstance(), FunUtils.getAdMerchantCodeId("app_id", "7"), FunUtils.getAdMerchantCodeId("key", "7"))
    }

    /**
     * Returns true when either the app_id value or the position's value equals "1"; app_id is
     * checked first, so that one setting stops every position.
     */
    fun isValidFaid(adpos: String):Boolean {
        if (FunUtils.getAdMerchantCodeId("app_id", "7") == "1") {
            return true
        }
        if (FunUtils.getAdMerchantCodeId(adpos, "7") == "1") {
            return true
        }
        return false
    }

    fun loadBanner(container: ViewGroup, adPosition: String, refreshUnit: Int = 60, callback: ((Boolean) -> Unit)) {
        if (isValidFaid(adPosition)) return
        MLog.e("==========>>>> 淘豆banner id:${FunUtils.getAdMerchantCodeId("app_id", "7")}-->${FunUtils.getAdMerchantCodeId(adPosition, "7")}")
        // The request is reported through AdManager before the SDK load starts.
        AdManager.apiAdBack(adPosition, 2, merchant = "7")
        // The container's context must be an Activity, or the casts below throw
        // ClassCastException.
        if (bannerView != null) bannerView?.destroy()

        bannerView = TDBannerAdView(container.context as Activity, FunUtils.getAdMerchantCodeId(adPosition, "7"))

        bannerView?.setAutoTime(refreshUnit)
        bannerView?.setBannnerAdCallBack(LoadBannerCallBack(adPosition, callback, container))
        bannerView?.let {
            // Clearing the container also drops the previously destroyed banner view.
            container.removeAllViews()
            container.addView(it, getUnifiedBannerLayoutParams(container.context as Activity))
        }
        bannerView?.loadAD()
    }
    fun loadReadBanner(container: ViewGroup, adPosition: String, refreshUnit: Int = 60, callback: ((Boolean) -> Unit)) {
        if (isValidFaid(adPosition)) return
        MLog.e("==========>>>> 淘豆banner id:${FunUtils.getAdMerchantCodeId("app_id", "7")}-->${FunUtils.getAdMerchantCodeId(adPosition, "7")}")
        AdManager.apiAdBack(adPosition, 2, merchant = "7")

        if (bannerReadView != null) bannerReadView?.destroy()

        bannerReadView = TDBannerAdView(container.context as Activity, FunUtils.getAdMerchantCodeId(adPosition, "7"))

        bannerReadView?.setAutoTime(refreshUnit)
        bannerReadView?.setBannnerAdCallBack(LoadReadBannerCallBack(adPosition, callback, container))
        bannerReadView?.let {
            container.removeAllViews()
            container.addView(it, getUnifiedBannerLayoutParams(container.context as Activity))
        }
        bannerReadView?.loadAD()
    }

    private fun getUnifiedBannerLayoutParams(activity: Activity): FrameLayout.LayoutParams {
        var point = Point()
        activity.windowManager.defaultDisplay.getSize(point)
        val width = point.x
        // Height is width / 6.4, rounded; a 1080 px wide display gives 168.75, so 169 px.
        val height = Math.round((width / 6.4f))
        return FrameLayout.LayoutParams(width, height)
    }

    fun preloadFeed(context: Activity, adPosition: String) {
        if (isValidFaid(adPosition)) return
        if (!FunUtils.isAdMerchantExist(adPosition, "7")) return
        // The count is read from the "adConfig" store under a key like "3-7-num"; a stored 0 turns
        // preloading off for that position.
        val baseNum = SPUtils.getInstance("adConfig").getInt("$adPosition-7-num")
        if (baseNum == 0) return
        var num = 2

        // Positions "3" and "9" stop once their pool holds 2, and their flags block a second batch
        // while one is already loading; "2" has no flag and keeps loading while its pool holds 2
        // or fewer.
        if (adPosition == "3") {//中间
            if (tdReadFeed.size >= 2) return
            if (isLoadingChapterCenter) return
            isLoadingChapterCenter = true
        } else if (adPosition == "9") {//末尾
            if (tdReadFeedEnd.size >= 2) return
            if (isLoadingChapterEnd) return
            isLoadingChapterEnd = true
            num = 1
        } else if (adPosition == "2") {//商家
            if (tdSJFeed.size > 2) return
        }

        AdManager.apiAdBack(adPosition, 2, num, "7")
        // Type 1 is passed for the merchant position and 0 for the reading positions.
        val type = if (adPosition == "2") 1 else 0

        // Starts one loader per ad: two per batch, or one for position "9".
        for (i in 0 until num) {
            val advertNativeLoader = TDFeedNativeLoader(context, FunUtils.getAdMerchantCodeId(adPosition, "7"), type)
            advertNativeLoader.setNativeAdCallBack(PreloadFeedCallBack(adPosition))
            advertNativeLoader.loadAd()
        }
    }

    /**
     * Set true by preloadFeed; while one is true, preloadFeed starts no new batch for that
     * position.
     */
    var isLoadingChapterCenter = false
    var isLoadingChapterEnd = false

    fun preloadRewardVideo(context: Activity,adBean: AdBean, adPosition: String, back: VideoCallBackTD) {
        if (AdManagerTD.isValidFaid(adPosition)) return
        AdManager.apiBack(adBean, 2)
        rewarVideoTD = TDRewardVideoLoader(context, FunUtils.getAdMerchantCodeId(adPosition, "7"))
        rewarVideoTD?.setRewardVideoADCallBack(PreloadRewardVideoCallBack(back,adBean))
        rewarVideoTD?.loadAD()
    }

    fun getReadFeedAdView(context: Activity, adPosition: String): View? {
        // Refills before taking: with one view in tdReadFeed and no load running, a batch of two
        // starts, then that one view is removed and returned.
        preloadFeed(context, adPosition)

        if (adPosition == "3") {//中间
            if (tdReadFeed.size > 0){
                MLog.e("=======>>> TD 章节中 消耗剩余 ${tdReadFeed.size-1}")
                return tdReadFeed.removeAt(0)
            }
        }
        else if (adPosition == "9") {//末尾
            if (tdReadFeedEnd.size > 0){
                MLog.e("=======>>> TD 章节末尾 消耗剩余 ${tdReadFeedEnd.size-1}")
                return tdReadFeedEnd.removeAt(0)
            }
        }
        else if (adPosition == "2") {//商家
            if (tdSJFeed.size  > 0){
                return tdSJFeed.removeAt(0)
            }
        }
        return null
    }

    /**
     * Only reports availability; when the pool is empty it posts a TDFeedEvent on RxBus instead of
     * loading. Unknown positions return false without posting.
     */
    fun hasFeedViewAd(adPosition: String): Boolean {
        if (adPosition == "3") {//中间
            if(tdReadFeed.size == 0) RxBus.getDefault().post(TDFeedEvent(adPosition))
            return tdReadFeed.size > 0
        }
        else if (adPosition == "9") {//末尾
            if(tdReadFeedEnd.size == 0) RxBus.getDefault().post(TDFeedEvent(adPosition))
            return tdReadFeedEnd.size > 0
        }
        else if (adPosition == "2") {//商家
            if(tdSJFeed.size == 0) RxBus.getDefault().post(TDFeedEvent(adPosition))
            return tdSJFeed.size > 0
        }
        return false
    }


}
