/*
 * Serves the reading page's ads from the com.zalratec.s SDK: a banner placed into a caller's
 * container, and a small cache of pre-rendered template feed views for positions "3" (mid-chapter)
 * and "9" (chapter end). The two cache lists and two loading flags live on this singleton.
 * preloadFeed fills a cache through an asynchronous multi-ad request, getReadFeedAdView hands out
 * the oldest cached view and starts a refill, and hasFeedViewAd reports whether a view is ready.
 * Requests, exposures and clicks are reported through AdManager.apiAdBack with channel "8".
 */
package com.zalratec.vmnovel.utils.manager

import android.app.Activity
import android.view.ViewGroup
import com.blankj.utilcode.util.SPUtils
import com.zalratec.s.sdk.client.AdError
import com.zalratec.s.sdk.client.AdRequest
import com.zalratec.s.sdk.client.SdkConfiguration
import com.zalratec.s.sdk.client.banner.BannerAdListener
import com.zalratec.s.sdk.client.data.MultiAdData
import com.zalratec.s.sdk.client.data.MultiAdDataLoadListener
import com.zalratec.s.sdk.client.feedlist.AdView
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.JuHeFeedEvent
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.MLog
import org.greenrobot.eventbus.EventBus

object AdManagerJuHe {


    /**
     * 章节中缓存广告
     */
    var readFeed : MutableList<AdView> = mutableListOf()
    /**
     * 章节末尾缓存广告
     */
    var readFeedEnd : MutableList<AdView> = mutableListOf()

    /**
     * Holds the current banner request, replaced on every loadReadBanner call.
     */
    var adRequest : AdRequest? = null

    /**
     * True while a feed request for position "3" is pending; preloadFeed sets it and both load
     * callbacks clear it, so only one request per position is in flight.
     */
    var isLoadingChapterCenter = false
    var isLoadingChapterEnd = false


    fun init() {
        AdRequest.init(XsApp.getInstance(), SdkConfiguration.Builder()
                .setAppName(XsApp.getInstance().getResources().getString(R.string.app_name))
                .build())
    }

    /**
     * 阅读页Banner广告
     */
    fun loadReadBanner(act: Activity, container : ViewGroup, adPosition : String, callback: (Boolean) -> Unit) {
        // Releases the previous banner request before building a new one; the isRecycled check
        // skips requests already recycled in onAdError.
        if (adRequest != null && ! adRequest!!.isRecycled) {
            adRequest?.recycle()
        }
        //请求广告
        AdManager.apiAdBack(adPosition, 2, 0, "8")

        adRequest = AdRequest.Builder(act)
                .setCodeId(FunUtils.getAdMerchantCodeId(adPosition, "8"))
                .setAdContainer(container)
                .build()
        // apiAdBack reports status 2 when requesting, 0 on exposure and 1 on click. The callback
        // gets true only on exposure and false on error.
        adRequest?.loadBannerAd(object:BannerAdListener {
            override fun onAdClicked() {
                AdManager.apiAdBack(adPosition, 1 , 0, "8")
            }

            override fun onAdDismissed() {
                container.removeAllViews()
            }

            override fun onAdError(error : AdError?) {
                MLog.e("==========>>>adPosition=${adPosition} ->${FunUtils.getAdMerchantCodeId(adPosition, "8")} -> ${error?.errorCode}-> ${error?.errorMessage}")
                callback.invoke(false)
                adRequest?.recycle()
            }

            override fun onAdExposure() {
                AdManager.apiAdBack(adPosition, 0, 0, "8")
                callback.invoke(true)
            }

            override fun onAdShow() {
            }
        })
    }



    /**
     * Returns true only when the cache for "3" or "9" holds a view. An empty cache also posts a
     * JuHeFeedEvent, and any other position returns false without posting.
     */
    fun hasFeedViewAd(adPosition : String) : Boolean {
        return if(adPosition == "3") {
            if (readFeed.size == 0) {
                //无缓存广告时发送事件
                EventBus.getDefault().post(JuHeFeedEvent(adPosition))
            }

            readFeed.size != 0
        }else if(adPosition == "9") {
            if (readFeedEnd.size == 0) {
                //无缓存广告时发送事件
                EventBus.getDefault().post(JuHeFeedEvent(adPosition))
            }

            readFeedEnd.size != 0
        }else{
            false
        }
    }

    fun getReadFeedAdView(context: Activity, adPosition : String) : AdView?{
        // The refill check runs before the removal below, so it sees the old size: with 2 cached
        // it returns, one view is taken leaving 1, and the next call starts a refill.
        preloadFeed(context ,adPosition)
        return if(adPosition == "3"){
            if(readFeed.size > 0){
                AdManager.apiAdBack(adPosition, 0 , 0, "8")
                MLog.e("=======>>> JH 章节中 消耗剩余 ${readFeed.size-1}" )
                // removeAt(0) returns the removed view, so views are handed out oldest first and
                // each is used once.
                readFeed.removeAt(0)
            }else{
                null
            }
        }else if(adPosition == "9"){
            if(readFeedEnd.size > 0){
                AdManager.apiAdBack(adPosition, 0 , 0, "8")
                MLog.e("=======>>> JH 章节末尾 消耗剩余 ${readFeedEnd.size-1}")
                readFeedEnd.removeAt(0)
            }else{
                null
            }
        }else{
            null
        }

    }


    fun preloadFeed(context: Activity,adPosition: String){


        //广告位不存在 或者未开启配置
        if (!FunUtils.isAdMerchantExist(adPosition, "8")) return

        //没有投放
        val num : Int = SPUtils.getInstance("adConfig").getInt("$adPosition-8-num")
        // A stored count of zero means the position has no placement, so nothing is requested.
        if(num == 0){
            return
        }


        if(adPosition == "3"){
            // The limit of 2 only blocks new requests; with 1 cached, a request for 2 can still
            // leave 3 views in the list.
            if (readFeed.size >= 2) return
            if (isLoadingChapterCenter) return
            isLoadingChapterCenter = true
        }else if(adPosition == "9"){
            if (readFeedEnd.size >= 2) return
            if (isLoadingChapterEnd) return
            isLoadingChapterEnd = true
        }
        //请求广告  章节末尾请求1条，其余请求2条
        var count = 2
        // The chapter-end position asks for one ad per request, the mid-chapter position for two.
        if(adPosition == "9"){
            count = 1
        }
        AdManager.apiAdBack(adPosition, 2, count, "8")
        AdRequest.Builder(context)
                .setCodeId(FunUtils.getAdMerchantCodeId(adPosition, "8"))
                .setAdRequestCount(count)
                .build().loadMultiAdData(object : MultiAdDataLoadListener {
                    override fun onAdLoaded(data: MutableList<MultiAdData>?) {
                        if(adPosition == "3"){
                            // The flag is cleared before the results are processed, so a later
                            // preloadFeed can start even if this batch adds nothing.
                            isLoadingChapterCenter = false
                        }else{
                            isLoadingChapterEnd = false
                        }
                        data?.let {
                            for ((index, multiAdData) in it.withIndex()) {
                                // Only data of type 1 is rendered and cached as a template view;
                                // other types are logged and dropped.
                                if (multiAdData.adDataType == 1) {
                                    // 渲染模板广告数据
                                    val adData = multiAdData.getAdData<AdView>()
                                    if (adData != null) {
                                        // Each view is rendered with the requesting Activity
                                        // before it is cached, so a view taken from the cache is
                                        // already rendered.
                                        adData.render(context)
                                        // 缓存模板广告对象
                                        if(adPosition == "9"){
                                            readFeedEnd.add(adData)
                                            MLog.e("=======>>> JH 章节末尾 预存数量 ${readFeedEnd.size}" )
                                        }else{
                                            readFeed.add(adData)
                                            MLog.e("=======>>> JH 章节中 预存数量 ${readFeed.size}" )
                                        }
                                    }
                                } else {
                                    MLog.e("==========>>>adPosition=${adPosition}   非模板广告 广告位id ${FunUtils.getAdMerchantCodeId(adPosition, "8")}")
                                }
                            }
                        }
                    }

                    // Clearing the flag on error lets the next getReadFeedAdView or preloadFeed
                    // call try again.
                    override fun onAdError(error: AdError?) {
                        if(adPosition == "3"){
                            isLoadingChapterCenter = false
                        }else{
                            isLoadingChapterEnd = false
                        }
                        MLog.e("==========>>>adPosition=${adPosition}   ${error?.errorCode}-->${error?.errorMessage}  广告位id ${FunUtils.getAdMerchantCodeId(adPosition, "8")}")
                    }
                })
    }


}
