/*
 * Keeps in-memory stocks of ads and hands them to the reader screens. Rewarded-video objects from
 * several SDKs are preloaded into a shared list, or into a single slot for position "16". They are
 * shown by checking their runtime type. Image ads are fetched through the API, decoded with Glide
 * on an IO thread and queued per position with their bitmaps. Taking or checking a queued ad
 * (popApiAd, hasApiFeed) starts a top-up through preloadApiReadAd, which is limited by
 * per-position flags, a queue-size cap and a request counter. Shows, clicks and fetches are
 * reported through apiAdBack and apiBack as an analytics event plus a backend call.
 */
package com.zalratec.vmnovel.utils.manager

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.example.taodousdk.manager.TDRewardVideoLoader
import com.kwad.sdk.api.KsRewardVideoAd
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.zalratec.vmnovel.AppConstants
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.AdBean
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.MLog
import rx.Observable
import rx.Subscriber
import rx.schedulers.Schedulers

object AdManager {
    /* for 全屏激励视频广告 */
    internal var cacheRewardVideo: MutableList<Any> = ArrayList()
    /**
     * Only position "16" uses this slot, and it is cleared when taken, so each cached video is
     * handed out once.
     */
    internal var cacheChapterAd: Any? = null       // 章节末激励视频广告
    /**
     * Set to the position of the video being handed out, just before its show call.
     */
    var adPosFlag: String = ""              // 广告位用途标记

    /* for API广告，通用广告 */
    class ApiCachedAd(var ad: AdBean, var bitmap: Bitmap)
    /**
     * Filled from IO-thread callbacks in loadImgAd and emptied oldest first by popApiAd.
     */
    internal var cacheApiChapterCenter: MutableList<ApiCachedAd> = ArrayList()     // 章节内广告
    internal var cacheApiChapterEnd : MutableList<ApiCachedAd> = ArrayList()               // 章节末广告
    /**
     * Counts API requests started by preloadApiReadAd; the image-only path undoes its increment at
     * once.
     */
    var loadCount: Int = 0

    /**
     * Set while a preload round for that position is running, so overlapping rounds are skipped.
     */
    internal var isPreloadChapterCenter: Boolean = false // 后台加载时的标记
    internal var isPreloadChapterEnd: Boolean = false

    fun init(context: Application) {
        AdManagerCSJ.init()
        AdManagerTD.init()
        AdManagerJuHe.init()
        AdManagerKS.init()
    }

    /* 是否准备好激励视频广告 */
    fun hasPreloadVidoe(adpositon: String, context: Activity) : Boolean {
        if (cacheRewardVideo.size == 0 && adpositon != "16") {
            preloadRewardVidoe(adpositon, context)
            return false
        }

        adPosFlag = adpositon
        var rewardVideo: Any? = null
        if(adpositon != "16"){
            rewardVideo = cacheRewardVideo.removeAt(0)
        }else if(cacheChapterAd != null){
            MLog.e("============>>> 加载缓存章节数视频")
            rewardVideo = cacheChapterAd
            cacheChapterAd = null
        } else {
            return false
        }

        if (rewardVideo is RewardVideoAD) {
            MLog.e("======>>> 激励视频展示：GDT")
            rewardVideo.showAD()
        } else if (rewardVideo is TTRewardVideoAd) {
            MLog.e("======>>> 激励视频展示：CSJ")
            rewardVideo.showRewardVideoAd(context)
        } else if (rewardVideo is TDRewardVideoLoader) {
            MLog.e("======>>> 激励视频展示：TD")
            rewardVideo.showAD()
        } else if (rewardVideo is KsRewardVideoAd) {
            MLog.e("======>>> 激励视频展示：KS")
            rewardVideo.showRewardVideoAd(context, null)
        }

        // Refills right after taking one, so the next request can find a video ready.
        if (cacheRewardVideo.size == 0 && adpositon != "16") {
            preloadRewardVidoe(adpositon, context)
        }

        when(adpositon) {
            "10" -> { // 免广告模式
                ToastUtils.showShort("即将进入免广告模式")
            }
            "21" -> { // 听书模式
                ToastUtils.showShort("即将开启听书模式")
            }
            "13" -> {
                ToastUtils.showShort("即将开启听书模式")
            }
            "16" -> {
                // When skip_ad_time_chapter is 0, a random entry of the comma-separated tip text
                // is shown, with literal backslash-n sequences turned into line breaks; "a,b"
                // shows "a" or "b".
                if (XsApp.getInstance().getSysInitBean()?.sys_conf?.skip_ad_time_chapter == 0) {
                    val bean = XsApp.getInstance().getSysInitBean()?.sys_conf?.chapter_show_tiptext ?: ""
                    if (!TextUtils.isEmpty(bean)) {
                        var words = bean.split(",")
                        val index = FunUtils.randomIndex(words.size)
                        words = bean.split(",")
                        ToastUtils.showShort(words[index].replace("\\n", "\n"))
                    }

                } else {
                    ToastUtils.showShort("即将进入免广告模式")
                }
            }
        }
        return true
    }

    /**
     * Positions other than "16" load only when the list is empty and reward_video_tmp is 2; "16"
     * always loads. The provider comes from getAdMerchant(sdk_id): "3" GDT, "2" CSJ, "7" TD, "9"
     * KS, and any other value loads nothing.
     */
    fun preloadRewardVidoe(adpositon: String, context: Activity) {
        if (adpositon != "16" && (cacheRewardVideo.size != 0 || XsApp.getInstance().getSysInitBean()?.sys_conf?.reward_video_tmp != 2)){
            return
        }

        val adBean = FunUtils.getAdBean(adpositon) //预加载第一条
        if (adBean != null) {
            if (FunUtils.getAdMerchant(adBean!!.sdk_id) == "3") {
                AdManagerGDT.preloadRewardVideo(context, adBean, adpositon, RewardVideoGdtCallback(context, adpositon))

            } else if (FunUtils.getAdMerchant(adBean!!.sdk_id) == "2") {
                AdManagerCSJ.preloadRewardVideo(context, adBean, adpositon, RewardVideoCsjCallback(context, adpositon))

            } else if (FunUtils.getAdMerchant(adBean!!.sdk_id) == "7") {
                AdManagerTD.preloadRewardVideo(context, adBean, adpositon, RewardVideoTdCallback(context, adpositon))
            } else if (FunUtils.getAdMerchant(adBean!!.sdk_id) == "9") {
                AdManagerKS.preloadRewardVideo(context, adBean, adpositon, RewardVideoKsCallback(context, adpositon))
            }
        }
    }

    /**
     * 后台埋点广告调用
     * @param adPosition 对应AdBean.pos_id
     * @param is_click 0 : 广告展示被调用
     *                 1 : 广告点击被调用
     *                 2 : 广告请求返回时（已获取到广告源）
     * @param merchant 广告商
     */
    fun apiAdBack(adPosition: String, is_click: Int = 0, count: Int = 1, merchant: String = "") {
        // With a merchant, the bean is that merchant's entry in the position's sdk_list, except
        // that position "12" with merchant "3" is looked up under position "2". Without a
        // merchant, FunUtils.getAdBean chooses it. If no bean is found, nothing is reported.
        if(!TextUtils.isEmpty(merchant)){
            if(adPosition == "12" && merchant == "3"){
                val bean = getPosMerchantAd("2", merchant)
                bean?.let { apiBack(bean, is_click, count) }
            }else{
                val bean = getPosMerchantAd(adPosition, merchant)
                bean?.let { apiBack(bean, is_click, count) }
            }
        }else {
            val  position = FunUtils.getAdBean(adPosition)
            position?.let { apiBack(position, is_click, count) }
        }
    }

    /**
     * 后台埋点广告调用
     * @param adBean bean
     * @param is_click 0 : 广告展示被调用
     *                 1 : 广告点击被调用
     *                 2 : 广告请求返回时（已获取到广告源）
     */
    fun apiBack(adBean: AdBean, is_click: Int = 0, count: Int = 1) {
        // 发送后台要求的数据

        var fromStr = ""
        // With more than one dash-separated part, the third part picks the event. Example:
        // "3-x-12" gives tagArr[2] = "12", so AD_EVENT_POS_12. A single part such as "12" uses
        // tagArr[0].
        val tagArr = adBean.tag_id.split("-")
        var challengeLength = 0
        challengeLength = if (tagArr.size > 1) 2 else 0
        val eventId = when (tagArr[challengeLength]) {
            "1" -> AppConstants.AD_EVENT_POS_1
            "2" -> AppConstants.AD_EVENT_POS_2
            "3" -> AppConstants.AD_EVENT_POS_3
            "4" -> AppConstants.AD_EVENT_POS_4
            "9" -> AppConstants.AD_EVENT_POS_9
            "12" -> AppConstants.AD_EVENT_POS_12
            "15" -> AppConstants.AD_EVENT_POS_15
            "10", "13", "14", "16", "17", "18", "19", "20", "21" -> AppConstants.AD_EVENT_POS_SHARED
            else -> {
                AppConstants.AD_EVENT_POS_DEFAULT
            }
        }

        // The first part of tag_id names the provider in the event label.
        when(tagArr[0]){
           "1"  -> fromStr = "内部广告"
           "2"  -> fromStr = "穿山甲"
           "3"  -> fromStr = "优量汇"
           "4"  -> fromStr = "久乐"
           "5"  -> fromStr = "多米"
           "6"  -> fromStr = "API广告"
           "7"  -> fromStr = "淘豆"
           "8"  -> fromStr = "聚合"
           "9"  -> fromStr = "快手"
           else -> fromStr = "未知"
        }

        when(is_click){
           1    -> fromStr += "==>点击"
           0    -> fromStr += "==>曝光"
           2    -> fromStr += "==>获取"
           else -> fromStr += "==>未知"
        }
        fromStr += "==>数量$count"
        // The label reads like "穿山甲==>点击==>数量1==>" followed by the full tag_id.
        XsApp.getInstance().onEvent(eventId, "$fromStr==>${adBean.tag_id}")

        if (is_click == 1 && !TextUtils.isEmpty(adBean.jump_url)) {
            val uri = Uri.parse(adBean.jump_url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // The activity is started from the application object rather than an Activity, so a
            // new task is needed.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            XsApp.getInstance().startActivity(intent)
        }
        // The backend report ignores its result, and its errors are swallowed.
        BookApi.getInstanceAd().adApiBack(is_click, adBean.tag_id, adBean.x_args, count)
            .subscribe(object : Subscriber<Any?>() {
                override fun onCompleted() {
                }

                override fun onError(e: Throwable) {
                }

                override fun onNext(t: Any?) {
                }
            })
    }

    /** 获取指定来源的广告 */
    fun getPosMerchantAd(pos_id: String, adMerchant: String): AdBean? {
        // Returns null when the ad map is missing, the position is absent, or no entry in sdk_list
        // matches the merchant; otherwise the first match wins.
        val bean = XsApp.getInstance().adInfoMap ?: return null
        if(!bean.containsKey(pos_id)) return null
        return bean[pos_id]?.sdk_list?.find {
            FunUtils.getAdMerchant(it.sdk_id) == adMerchant
        }
    }

    /** 预取贴图广告 */
    fun loadImgAd(adpositon: String, adBean: AdBean, index : Int, looperCount: Int){
        // Glide's submit(...).get() blocks, so the map step runs on the IO scheduler; onNext and
        // onError also run there.
        Observable.just(adBean)
            .observeOn(Schedulers.io()).map { it ->
                val bitmap = Glide.with(XsApp.getInstance()).asBitmap().load(it.img_url)
                    .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).submit(720, 960).get()
                return@map bitmap
            }.subscribe(object : Subscriber<Bitmap>() {
                override fun onCompleted() {
                }

                override fun onError(e: Throwable) {
                    ToastUtils.showShort("获取广告资源异常"); MLog.e(e.message.toString())
                    // A failed image still ends the round: the last index clears the preload flag.
                    AdImgCacheAction(adpositon, index, looperCount, adBean).call(null)
                }

                override fun onNext(t: Bitmap) {
                    val cacheAd = ApiCachedAd(adBean, t)
                    // Position "3" fills the chapter-center queue, and every other position fills
                    // the chapter-end queue. Only the callback for the last index of a round
                    // clears the flag.
                    if (adpositon == "3") {
                        cacheApiChapterCenter.add(cacheAd)
                        if (index == looperCount-1) {
                            isPreloadChapterCenter = false
                        }
                    } else {
                        cacheApiChapterEnd.add(cacheAd)
                        if (index == looperCount-1) {
                            isPreloadChapterEnd = false
                        }
                    }
                }
            })
    }

    /**
     * Starts a top-up before taking, so a refill begins even when an ad is returned. If the queue
     * is empty it returns null while the preload is still loading.
     */
    @Synchronized fun popApiAd(adpositon: String) : ApiCachedAd? {
        preloadApiReadAd(adpositon)

        return if (adpositon == "3") {
            if( cacheApiChapterCenter.size > 0) cacheApiChapterCenter.removeAt(0) else null
        } else {
            if( cacheApiChapterEnd .size > 0) cacheApiChapterEnd .removeAt(0) else null
        }
    }

    /**
     * With a value of 2, new rounds stop once loadCount passes 6.
     */
    const val preAdCount = 2

    fun preloadApiReadAd(adpositon: String) {

        // This stops further loads while more than 3 × preAdCount requests are unanswered.
        if(loadCount > 3*preAdCount) return

        if (adpositon == "3") {
            // The cap is checked only at the start of a round. With 5 queued, a round still runs
            // and can raise the queue to 8.
            if(isPreloadChapterCenter || cacheApiChapterCenter.size > 5) return
        } else {
            if(isPreloadChapterEnd || cacheApiChapterEnd.size > 5) return
        }

        // Each round starts three requests and passes i with a loop count of 3, so the last one
        // can clear the preload flag, which is set while the round is in flight.
        for (i in 0 until 3) {
            val adBean = FunUtils.getAdBean(adpositon)
            if (adBean != null) {
                // The flag is set only if a bean is found. If all three lookups return null, the
                // flag is left as it was.
                if (adpositon == "3") isPreloadChapterCenter = true else isPreloadChapterEnd = true
                loadCount++
                if (adBean!!.sdk_id.toString() == "1") {
                    loadCount--
                    XsApp.getInstance().getSysInitBean()?.pos_info?.get(adpositon)?.let { loadImgAd(adpositon, it, i, 3) }

                } else {
                    // The position string is converted with toInt(), so a non-numeric position
                    // throws NumberFormatException.
                    getApiAd(adpositon.toInt(), adBean!!.sdk_id, adBean!!.tag_id, PreloadApiReadCallback(adpositon, i, 3))
                }
            }
        }
    }

    /** 是否有广告 */
    fun hasApiFeed(adpositon: String): Boolean {
        // 当前没有广告就预加载
        if (adpositon == "3") {
            // The preload is asynchronous, so right after it is started this usually returns
            // false; a later call can return true.
            if (cacheApiChapterCenter.size == 0) {
                preloadApiReadAd(adpositon)
            }
            return cacheApiChapterCenter.size != 0
        } else {
            if (cacheApiChapterEnd.size == 0) {
                preloadApiReadAd(adpositon)
            }
            return cacheApiChapterEnd.size != 0
        }
    }

    /**
     * 请求API广告
     */
    fun getApiAd(pos_id: Int, sdk_id: Int, tag_id: String, callback: (AdBean?) -> Unit) {
        // The callback gets the AdBean on success, and gets null on error or when the response is
        // not an AdBean.
        BookApi.getInstanceAd().getApiAd(pos_id, sdk_id, tag_id).subscribe(object : Subscriber<Any?>() {
            override fun onCompleted() {
            }

            override fun onError(e: Throwable) {
                callback(null)
            }

            override fun onNext(t: Any?) {
                callback(t as? AdBean)
            }
        })
    }

}
