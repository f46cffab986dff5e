/*
 * Loads and caches Pangle (TTAdSdk) ads for a reading app: banner ads are rendered straight into a
 * container, while native and feed ads are fetched ahead of time into shared lists that callers
 * consume from the front. Each load path first checks ad configuration through FunUtils and
 * SPUtils, then calls AdManager.apiAdBack, then builds an AdSlot and starts an asynchronous SDK
 * request. init must run before any of this. The mutable lists and loading flags are state on a
 * singleton, shared by every caller and by the listener classes that receive the load results.
 */
package com.zalratec.vmnovel.utils.manager

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ScreenUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.AdBean
import com.zalratec.vmnovel.data.entity.CSJFeedEvent
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.MLog
import me.goldze.mvvmhabit.bus.RxBus

object AdManagerCSJ {

    /**
     * FIFO queue of feed ads. popShuJiaListFeed takes ads from index 0, and preShuJiaListFeed
     * appends new batches when they arrive.
     */
    var mShuJiaList = mutableListOf<TTFeedAd>()
    var mttRewardVideoAd: TTRewardVideoAd? = null
    /**
     * Cache of ready views for position "3". getFeedAdView removes them from the front, and
     * preLoadAdView stops requesting once this holds 2 or more.
     */
    val ttReadFeedViews = mutableListOf<View>()
    val ttReadFeedEndViews = mutableListOf<View>()
    val ttSCFeedViews = mutableListOf<View>()
    /**
     * Set to true before a position "3" request goes out, so a second preLoadAdView call made
     * while that request is pending returns early.
     */
    var isLoadingChapterCenter = false
    var isLoadingChapterEnd = false
    private var mHasShowDownloadActive = false

    /**
     * Builds a new config on every call. The app id is read from FunUtils under the key "app_id".
     */
    private fun buildConfig(): TTAdConfig {
        return TTAdConfig.Builder()
                .appId(FunUtils.getAdMerchantCodeId("app_id"))
                .useTextureView(true)
                .appName(FunUtils.getResourceString(R.string.app_name))
                .titleBarTheme(1)
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(true)
                .debug(false)
                .directDownloadNetworkType(4, 5)
                .supportMultiProcess(false)
                .needClearTaskReset()
                .build();
    }

    /**
     * Every load method below goes through TTAdSdk.getAdManager(), so this needs to run first with
     * the application context.
     */
    fun init(){
        TTAdSdk.init(XsApp.getContext(), buildConfig())
    }


    /**
     * Requests one express banner, renders it and puts it into container in place of any existing
     * child views. callback receives true only after a successful render. It receives false on a
     * load error, an empty result, a cancelled dislike or a selected dislike. container.context
     * must be an Activity, because it is cast for the dislike dialog.
     */
    fun loadBanner(container: ViewGroup, adPosition: String, refreshUnit: Int = 60, callback: (Boolean) -> Unit) {
        AdManager.apiAdBack(adPosition, 2, merchant = "2")
        val posId: String = FunUtils.getAdMerchantCodeId(adPosition)
        // Converts the pixel width to dp, since express sizes are given in dp. For example, 1080
        // px at density 3.0 gives 360f.
        val screenW: Float = ScreenUtils.getScreenWidth() / ScreenUtils.getScreenDensity()
        // Position "2" asks for a 105 dp tall slot with a 640x320 image. All other positions ask
        // for 60 dp with 640x100.
        val adSlot = if (adPosition == "2") {
            AdSlot.Builder()
                    .setCodeId(posId)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(screenW, 105f)
                    .setImageAcceptedSize(640, 320)
                    .build()
        } else {
            AdSlot.Builder()
                    .setCodeId(posId)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(screenW, 60f)
                    .setImageAcceptedSize(640, 100)
                    .build()
        }
        TTAdSdk.getAdManager().createAdNative(container.context).loadBannerExpressAd(adSlot, object : TTAdNative.NativeExpressAdListener {
            override fun onError(code: Int, message: String?) {
                MLog.e("============>>>pos"+ adPosition +" posId " + posId + "  " + code + "  " + message)
                callback.invoke(false)
            }

            override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>?) {
                // A null or empty list is handled like an error, so the caller always gets an
                // answer.
                if (ads == null || ads.size == 0) {
                    callback.invoke(false)
                    return
                }
                val ad = ads[0]
                if (adPosition == "4") {
                    MLog.e("==========>>> " + refreshUnit)
                }
                // refreshUnit is in seconds and the SDK takes milliseconds. The default of 60
                // becomes 60000.
                ad.setSlideIntervalTime(refreshUnit * 1000)
                ad.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener{
                    override fun onAdClicked(view: View?, type: Int) {
                        // The tag marks the view so that only its first click is reported. When
                        // view is null the check still passes and nothing is marked, so every such
                        // callback reports again.
                        if (view?.getTag(R.id.tag_click) == null) {
                            view?.setTag(R.id.tag_click,1)
                            AdManager.apiAdBack(adPosition, 1, merchant = "2")
                        }
                    }

                    override fun onAdShow(view: View?, type: Int) {
                        // Uses the same one-time tag guard as clicks, with a separate tag id so
                        // that a shown view can still report a click.
                        if (view?.getTag(R.id.tag_show) == null) {
                            view?.setTag(R.id.tag_show,1)
                            AdManager.apiAdBack(adPosition, merchant = "2")
                        }
                    }

                    override fun onRenderFail(view: View?, msg: String?, code: Int) {
                        MLog.e("============>>>渲染失败")
                    }

                    override fun onRenderSuccess(view: View?, width: Float, height: Float) {
                        // The container is only cleared and filled when the SDK supplies a view. A
                        // null view leaves the old content and does not call callback.
                        view?.let {
                            MLog.e("============>>>渲染成功 宽：$width 高：$height")
                            container.removeAllViews()
                            container.addView(view)
                            callback.invoke(true)
                        }
                    }
                })

                val activity: Activity = container.context as Activity
                ad.setDislikeCallback(activity, object : TTAdDislike.DislikeInteractionCallback {
                    override fun onCancel() {
                        callback.invoke(false)
                    }

                    override fun onSelected(position: Int, value: String) {
                        container.removeAllViews()
                        callback.invoke(false)
                    }
                })
                // Nothing appears until render finishes. The view is added in onRenderSuccess, not
                // when the ad loads.
                ad.render()
            }
        })
    }

    fun preShuJiaListFeed() {
        // A stored count of 0 for "12-2-num" turns this position off before any request is made.
        if (SPUtils.getInstance("adConfig").getInt("12-2-num") == 0) return
        val adSlot = AdSlot.Builder()
                .setCodeId(FunUtils.getAdMerchantCodeId("12"))
                .setSupportDeepLink(true)
                .setImageAcceptedSize(228, 150)
                .setAdCount(3)
                .build()
        AdManager.apiAdBack("12", 2, 3, "2")
        if (adSlot != null) {
            TTAdSdk.getAdManager().createAdNative(XsApp.getContext()).loadFeedAd(adSlot, object : TTAdNative.FeedAdListener {
                override fun onFeedAdLoad(mFeedAdList: MutableList<TTFeedAd>?) {
                    if (mFeedAdList == null || mFeedAdList.size == 0) return
                    // Appends rather than replaces, so ads left from earlier batches are handed
                    // out first.
                    mShuJiaList.addAll(mFeedAdList)
                }

                override fun onError(code: Int, message: String) {
                    MLog.e("============>>>书架推荐挺了 $message")
                }
            })
        }
    }

    /**
     * Returns the oldest cached feed ad, or null when position "12" is missing or the queue is
     * empty. When 2 or fewer ads remain it starts a refill, but that load is asynchronous. A call
     * that finds 0 ads still returns null, and later calls get the new ads.
     */
    fun popShuJiaListFeed(): TTFeedAd? {
        if (!FunUtils.isAdPosExist("12")) return null
        if (mShuJiaList.size <= 2) {
            preShuJiaListFeed()
        }
        if (mShuJiaList.size == 0) return null
        return mShuJiaList.removeAt(0)
    }

    fun hasFeedAdView(adPosition: String): Boolean {
        // When the cache is empty this posts a CSJFeedEvent for the position and returns false.
        // Positions other than "3" and "9" always return false, including "15".
        if (adPosition == "3") {
            if (ttReadFeedViews.isEmpty()) {
                RxBus.getDefault().post(CSJFeedEvent(adPosition))
            }
            return ttReadFeedViews.isNotEmpty()
        }
        if (adPosition == "9") {
            if (ttReadFeedEndViews.isEmpty()) {
                RxBus.getDefault().post(CSJFeedEvent(adPosition))
            }
            return ttReadFeedEndViews.isNotEmpty()
        }
        return false
    }

    /**
     * Runs preLoadAdView before taking a view, so the cap check sees the size before removal. With
     * 2 cached, no load starts and 1 is left. On the next call 1 is cached, so a load of 2 starts
     * and the cache drops to 0 until the result arrives.
     */
    fun getFeedAdView(context: Context, adPostion: String): View? {
        preLoadAdView(context, adPostion)
        when (adPostion) {
            "3" -> {
                if (ttReadFeedViews.size > 0) {
                    MLog.e("=======>>> CSJ 章节中 消耗剩余 ${ttReadFeedViews.size - 1}")
                    return ttReadFeedViews.removeAt(0)
                }
            }
            "9" -> {
                if (ttReadFeedEndViews.size > 0) {
                    MLog.e("=======>>> CSJ 章节末尾 消耗剩余 ${ttReadFeedEndViews.size - 1}");
                    return ttReadFeedEndViews.removeAt(0)
                }
            }
            "15" -> {
                if (ttSCFeedViews.size > 0) {
                    return ttSCFeedViews.removeAt(0)
                }
            }
        }
        return null
    }



    fun preLoadAdView(context: Context, adPosition: String) {
        // Skips the request when merchant "2" has no entry for this position, or when its
        // configured count ("<position>-2-num") is 0.
        if (!FunUtils.isAdMerchantExist(adPosition, "2")) return
        if(SPUtils.getInstance("adConfig").getInt(adPosition + "-2-num") == 0) return
        if (adPosition == "3") {
            if (ttReadFeedViews.size >= 2) return
            if (isLoadingChapterCenter) return
            isLoadingChapterCenter = true
        } else if (adPosition == "9") {
            if (ttReadFeedEndViews.size >= 2) return
            if (isLoadingChapterEnd) return
            isLoadingChapterEnd = true
        } else if (adPosition == "15") {
            // Position "15" has no loading flag, so repeated calls can each start a request while
            // earlier ones are still pending.
            if (ttSCFeedViews.size > 2) return
        }

        // Position "9" asks for 1 ad per request. All other positions ask for 2.
        val count = if (adPosition == "9") 1 else 2

        AdManager.apiAdBack(adPosition, 2, count, "2")

        val adSlot = AdSlot.Builder()
                .setCodeId(FunUtils.getAdMerchantCodeId(adPosition))
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(360f,280f)
                .setAdCount(count)
                .setImageAcceptedSize(640, 320)
                .build()
        // The loaded ads go to PreLoadAdViewListener, which is given the position so it knows
        // which cache the results belong to.
        TTAdSdk.getAdManager().createAdNative(context)
                .loadNativeExpressAd(adSlot, PreLoadAdViewListener(adPosition))
    }

    /**
     * Always uses the code id stored for position "16". The loaded reward video is passed to
     * PreloadRewardVideoListener together with back and adBean.
     */
    fun preloadRewardVideo(context: Context, adBean: AdBean, adPosition: String, back: VideoCallBackCsj) {
        AdManager.apiBack(adBean, 2)
        val mAdSlot = AdSlot.Builder()
                .setCodeId(FunUtils.getAdMerchantCodeId("16"))
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID("user123")//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(1)//期望视频的播放方向
                .build()

        TTAdSdk.getAdManager().createAdNative(context)
                .loadRewardVideoAd(mAdSlot, PreloadRewardVideoListener(back,adBean))
    }

    /**
     * A fun interface, so callers can pass a Kotlin lambda that receives the loaded
     * TTRewardVideoAd.
     */
    fun interface VideoCallBackCsj {
        fun callBack(ad: TTRewardVideoAd)
    }


}
