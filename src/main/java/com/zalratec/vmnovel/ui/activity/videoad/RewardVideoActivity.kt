/*
 * Shows one full-screen rewarded video for the ad position passed in the intent, picking the ad
 * network from the AdBean that FunUtils.getAdBean returns for that position. initDatas posts a
 * five-second VideoRunnable and calls getAd, which dispatches on sdk_id to one of five loaders;
 * each loader reports the request, exposure and click through AdManager.apiBack and finishes the
 * page when the ad closes. Load failures go to handleError, which allows one retry before
 * finishing. The flags loadTimeOut and isLoadingAd are shared by the timeout runnable, the
 * back-key handlers and the ad callbacks, and onDestroy runs the position-specific follow-up such
 * as the free-time request and EventBus posts.
 */
package com.zalratec.vmnovel.ui.activity.videoad

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTAppDownloadListener
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.example.taodousdk.callback.RewardVideoADCallBack
import com.example.taodousdk.manager.TDRewardVideoLoader
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsRewardVideoAd
import com.kwad.sdk.api.KsScene
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.ads.rewardvideo.RewardVideoADListener
import com.qq.e.comm.util.AdError
import com.zalratec.s.sdk.client.AdController
import com.zalratec.s.sdk.client.AdRequest
import com.zalratec.s.sdk.client.video.RewardVideoAdListenerExt
import com.zalratec.vmnovel.AppConstants
import com.zalratec.vmnovel.BaseActivity
import com.zalratec.vmnovel.PrefKeys
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.AdBean
import com.zalratec.vmnovel.data.entity.AdInfoBean
import com.zalratec.vmnovel.data.entity.FreeTimeBean
import com.zalratec.vmnovel.data.entity.FreeTimeResp
import com.zalratec.vmnovel.data.entity.ListenBookEvent
import com.zalratec.vmnovel.data.entity.ReLoadChapterEvent
import com.zalratec.vmnovel.data.entity.RewardVideoEvent
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.api.callback.ApiObserver
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.LogAdSource
import com.zalratec.vmnovel.utils.LogAdType
import com.zalratec.vmnovel.utils.LogType
import com.zalratec.vmnovel.utils.LogUpUtils
import com.zalratec.vmnovel.utils.MLog
import com.zalratec.vmnovel.utils.manager.AdManager
import com.zalratec.vmnovel.utils.manager.AdManagerTD
import kotlinx.android.synthetic.main.layout_ad_container.*
import org.greenrobot.eventbus.EventBus

class RewardVideoActivity : BaseActivity() {
    /**
     * Set when the TTAdSdk ad loads and cleared right after showRewardVideoAd is called on it.
     */
    private var mttRewardVideoAd: TTRewardVideoAd? = null
    private var bookId = 0
    /**
     * Makes onDownloadActive log only once per download run; onIdle resets it so the next active
     * phase logs again.
     */
    private var mHasShowDownloadActive = false
    var adBean: AdBean? = null
    /**
     * Set only by VideoRunnable when the timeout fires; the GDT, TTAdSdk and Taodou loaders check
     * it before showing, so an ad that loads after the page began finishing is not shown.
     */
    var isLoadingAd = false
    /**
     * The same instance is posted and later passed to removeCallbacks, which is what lets the
     * loaders cancel the timeout.
     */
    var runable: VideoRunnable? = null
    /**
     * Number of getAd calls; handleError retries only while this is 1, so at most two load
     * attempts are made.
     */
    var loadCount = 0
    /**
     * Stays true until an ad reports exposure or play start; while true, back is swallowed and
     * VideoRunnable may still finish the page.
     */
    var loadTimeOut = true // 在超时时间内 不允许返回
    /**
     * Only assigned by loadJuHe; recycled in onDestroy when present.
     */
    private var adRequest: AdRequest? = null
    override fun getLayoutId(): Int = R.layout.layout_ad_container
    override fun configViews() {
    }

    override fun getPageName(): String = "激励视频页"

    companion object {
        /**
         * 打开激励视频页；已展示预加载视频时直接返回
         */
        fun start(context: Context, adpos: String, bookId: Int) {
            val sysInit = XsApp.getInstance().sysInitBean
            val sysConf = sysInit?.sys_conf
            // Only an Activity context with reward_video_tmp equal to 2 consults the preload
            // check; in every other case the page is always launched.
            if (sysConf?.reward_video_tmp == 2 && context is Activity) {
                if (AdManager.hasPreloadVidoe(adpos,context)) {
                    return
                }
            }
            val intent = Intent(context, RewardVideoActivity::class.java)
            intent.putExtra("adpos", adpos)
            intent.putExtra("bookId", bookId)
            context.startActivity(intent)
        }
    }

    private var adPosition: String = ""


    override fun initDatas() {
        // The position decides the toast shown here, the bean getAd picks and the follow-up
        // onDestroy performs.
        adPosition = intent.getStringExtra("adpos")
        bookId = intent.getIntExtra("bookId",0)
        when (adPosition) {
            "13", "21" -> {
                ToastUtils.showShort("即将开启听书模式")
            }
            "10" -> {
                ToastUtils.showShort("即将进入免广告模式")
            }
            "16" -> {
                val sysConf = XsApp.getInstance().sysInitBean?.sys_conf
                // With skip_ad_time_chapter 0, one tip is picked at random from the
                // comma-separated chapter_show_tiptext; for "a,b\\nc" the split gives 2 entries,
                // and in the chosen one the escaped \n becomes a real line break. An empty text
                // shows no toast.
                if (sysConf?.skip_ad_time_chapter == 0) {
                    val part = XsApp.getInstance().sysInitBean?.sys_conf?.chapter_show_tiptext ?: ""
                    if (!TextUtils.isEmpty(part)) {
                        val split = part.split(",")
                        val i = FunUtils.randomIndex(split.size)
                        ToastUtils.showShort(split[i].replace("\\n", "\n"))
                    }
                } else {
                    ToastUtils.showShort("即将进入免广告模式")
                }
            }
        }

        runable = VideoRunnable()
        // Timeout guard: if no ad has been exposed five seconds from now, VideoRunnable finishes
        // the page. Loaders that show an ad remove it at show time; loadJuHe and loadKS remove it
        // before requesting.
        flAdContainer.postDelayed(runable, 5 * 1000)

        getAd()
    }

    private fun getAd() {
        // Counted before the bean lookup, so handleError sees 1 on the first failure and 2 on the
        // second.
        loadCount++
        adBean = FunUtils.getAdBean(adPosition)

        // A position with no configured bean closes the page at once; onDestroy still runs its
        // follow-up.
        if (adBean == null) {
            finish()
            return
        }

        adBean?.run {
            MLog.e("=============>>>> 加载${sdk_id} 激励视频广告")
            // sdk_id is compared as text; any value other than 3, 7, 8 or 9 falls through to the
            // TTAdSdk loader with orientation 1.
            when (sdk_id.toString()) {
                "3" -> loadGdt()
                "7" -> loadTaodou()
                "8" -> loadJuHe()
                "9" -> loadKS()
                else -> {
                    loadMainisAd(FunUtils.getAdMerchantCodeId(adPosition), 1)
                }
            }
        }
    }

    var rewarVideoGdt: RewardVideoAD? = null

    private fun loadGdt() {
        // Every loader calls apiBack with 2 before requesting, with no flag on exposure and with 1
        // on click.
        AdManager.apiBack(adBean!!, 2)
        rewarVideoGdt = RewardVideoAD(this, FunUtils.getAdMerchantCodeId("app_id", "3"),
                FunUtils.getAdMerchantCodeId(adPosition, "3"), object : RewardVideoADListener {
            override fun onADLoad() {
                MLog.e("==========>>> onADLoad")
                // Shows only if the timeout has not already fired, then cancels the timeout; the
                // later exposure callback releases the back key.
                if (!isLoadingAd) {
                    rewarVideoGdt?.showAD()
                    flAdContainer.removeCallbacks(runable)
                }
            }

            override fun onADClose() {
                MLog.e("==========>>> onADClose")
                finish()
            }

            override fun onADExpose() {
                AdManager.apiBack(adBean!!)
                loadTimeOut = false
                MLog.e("==========>>> onADExpose")
            }

            override fun onADShow() {
                MLog.e("==========>>> onADShow")
            }

            override fun onADClick() {
                AdManager.apiBack(adBean!!, 1)
                MLog.e("==========>>> onADClick")
            }

            override fun onVideoCached() {
                MLog.e("==========>>> onVideoCached")
            }

            override fun onVideoComplete() {
                MLog.e("==========>>> onVideoComplete")
            }

            override fun onError(adError: AdError?) {
                MLog.e("==========>>> onError  ${adError?.errorCode} ${adError?.errorMsg} ")
                // Load and play errors go through handleError, so this path gets one retry.
                handleError()
            }

            override fun onReward() {
                // 奖励发放回调
                MLog.e("==========>>> onReward")
            }
        })
        rewarVideoGdt?.loadAD()
    }

    /**
     * 激励视频广告 加载
     * @param codeId 广告来源（穿山甲广告id）
     * *
     * @param orientation
     */
    private fun loadMainisAd(codeId: String,
                             orientation: Int) {
        AdManager.apiBack(adBean!!, 2)
        //创建广告请求参数AdSlot
        val adSlot = AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID("user123")//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(orientation) //期望视频的播放方向
                .build()

        //请求广告，调用激励视频广告异步请求接口
        TTAdSdk.getAdManager().createAdNative(this).loadRewardVideoAd(adSlot, object : TTAdNative.RewardVideoAdListener {
            // A load error here logs GET with result 0 and finishes directly without a retry; only
            // onVideoError below goes through handleError.
            override fun onError(code: Int, message: String) {
                MLog.e("onError =====>>> " + code + " + " + message)
                LogUpUtils.Factory.postAdInfoLog(LogType.GET, adPosition, LogAdSource.CSJ, LogAdType.VIDEO, bookId, 1, 0)
                finish()
            }

            override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {
                MLog.e("rewardVideoAd loaded")
                mttRewardVideoAd = ad
                // A successful load is logged as GET with result 1 before the listeners are
                // attached.
                LogUpUtils.Factory.postAdInfoLog(LogType.GET, adPosition, LogAdSource.CSJ, LogAdType.VIDEO, bookId, 1, 1)
                mttRewardVideoAd!!.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {

                    override fun onAdShow() {
                        MLog.e("rewardVideoAd show")
                        // Exposure clears loadTimeOut, so back works from here on and the timeout
                        // can no longer finish the page.
                        LogUpUtils.Factory.postAdInfoLog(LogType.EXPOSURE, adPosition, LogAdSource.CSJ, LogAdType.VIDEO, bookId, 1, 1)
                        loadTimeOut = false
                        AdManager.apiBack(adBean!!)
                    }

                    override fun onAdVideoBarClick() {
                        MLog.e("rewardVideoAd bar click")
                        LogUpUtils.Factory.postAdInfoLog(LogType.CLICK, adPosition, LogAdSource.CSJ, LogAdType.VIDEO, bookId, 1, 1)
                        AdManager.apiBack(adBean!!, 1)
                    }

                    override fun onAdClose() {
                        MLog.e("rewardVideoAd ic_close")
                        finish()
                    }

                    //视频播放完成回调
                    override fun onVideoComplete() {
                        MLog.e("rewardVideoAd complete")
                    }

                    override fun onVideoError() {
                        MLog.e("rewardVideoAd error")
                        handleError()
                    }

                    //奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励数量，rewardName：奖励名称
                    override fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String) {
                        MLog.e("verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + rewardName)
                    }

                    override fun onSkippedVideo() {
                        MLog.e("=========>>>")
                    }
                })
                mttRewardVideoAd!!.setDownloadListener(object : TTAppDownloadListener {
                    override fun onIdle() {
                        mHasShowDownloadActive = false
                    }

                    override fun onDownloadActive(totalBytes: Long, currBytes: Long, fileName: String, appName: String) {
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true
                            MLog.e("下载中，点击下载区域暂停", 1)
                        }
                    }

                    override fun onDownloadFailed(totalBytes: Long, currBytes: Long, fileName: String, appName: String) {
                        MLog.e("下载失败，点击下载区域重新下载", 1)
                    }

                    override fun onDownloadFinished(totalBytes: Long, fileName: String, appName: String) {
                        MLog.e("下载失败，点击下载区域重新下载", 1)
                    }

                    override fun onInstalled(fileName: String, appName: String) {
                        MLog.e("安装完成，点击下载区域打开", 1)
                    }

                    override fun onDownloadPaused(totalBytes: Long, currBytes: Long, fileName: String, appName: String) {
                        MLog.e("下载暂停，点击下载区域继续", 1)
                    }
                })
                // Skipped if the timeout already fired; otherwise the ad is shown, the reference
                // dropped and the timeout cancelled.
                if (!isLoadingAd) {
                    mttRewardVideoAd!!.showRewardVideoAd(this@RewardVideoActivity)?.also {
                        mttRewardVideoAd = null
                    }
                    flAdContainer.removeCallbacks(runable)
                }
            }

            //视频广告素材缓存成功回调
            override fun onRewardVideoCached() {
                MLog.e("rewardVideoAd video cached")
            }

        })
    }

    /**
     * 聚合 激励视频加载
     */
    private fun loadJuHe() {
        // The timeout is cancelled before loading, so on this path only the ad's own callbacks or
        // handleError end the page, and back stays blocked until exposure.
        flAdContainer.removeCallbacks(runable)
        AdManager.apiBack(adBean!!, 2)
        adRequest = AdRequest.Builder(this)
                .setCodeId(FunUtils.getAdMerchantCodeId(adPosition, "8"))
                .setRewardName("")
                .setRewardAmount(100)
                .setUserID("")
                .setVolumnOn(false)
                .build()
        adRequest?.loadRewardVideoAd(object : RewardVideoAdListenerExt {
            override fun onAdLoaded(controller: AdController?) {
            }

            override fun getSkipView(activity: Activity?): View {
                // Supplies an empty View as the skip view.
                return View(activity)
            }


            override fun onAdShow() {
            }

            override fun onAdClicked() {
                AdManager.apiBack(adBean!!, 1)
            }

            override fun onAdVideoCompleted() {
            }

            override fun onAdDismissed() {
                finish()
            }

            override fun onAdError(error: com.zalratec.s.sdk.client.AdError?) {
                MLog.e("========>>> ${error?.errorCode}-->${error?.errorMessage}---> ${FunUtils.getAdMerchantCodeId(adPosition, "8")}")
                handleError()
            }

            override fun onAdExposure() {
                loadTimeOut = false
                AdManager.apiBack(adBean!!)
            }

        })
    }

    /**
     * 快手加载激励视频
     */
    private fun loadKS() {
        // Shows a progress dialog and cancels the timeout up front, as loadJuHe does; both load
        // callbacks dismiss the dialog.
        showDialog()
        flAdContainer.removeCallbacks(runable)

        AdManager.apiBack(adBean!!, 2)
        // The position's code id for source 9 must parse as a long; it becomes the KsScene id.
        val ksId = java.lang.Long.parseLong(FunUtils.getAdMerchantCodeId(adPosition, "9"))

        val mScene = KsScene.Builder(ksId).build()
        KsAdSDK.getLoadManager().loadRewardVideoAd(mScene, object : KsLoadManager.RewardVideoAdListener {
            override fun onError(i: Int, s: String?) {
                dismissDialog()
                MLog.e("========>>> $i-->$s---> ${FunUtils.getAdMerchantCodeId(adPosition, "8")}")
                handleError()
            }

            override fun onRewardVideoAdLoad(mRewardVideoAd: MutableList<KsRewardVideoAd>?) {
                dismissDialog()
                // A null or empty list counts as a failure and goes through handleError; otherwise
                // only the first ad in the list is used.
                if (mRewardVideoAd == null || mRewardVideoAd.size <= 0) {
                    handleError()
                    return
                }
                mRewardVideoAd?.get(0)?.setRewardAdInteractionListener(object : KsRewardVideoAd.RewardAdInteractionListener {
                    override fun onAdClicked() {
                        AdManager.apiBack(adBean!!, 1)
                    }

                    override fun onPageDismiss() {
                        finish()
                    }

                    override fun onVideoPlayError(code: Int, extra: Int) {
                        // A playback error closes the page without going through handleError, so
                        // there is no retry.
                        finish()
                    }

                    override fun onVideoPlayStart() {
                        loadTimeOut = false
                        AdManager.apiBack(adBean!!)
                    }

                    override fun onVideoPlayEnd() {
                    }

                    override fun onRewardVerify() {
                    }
                })
                // Shown without an isLoadingAd check, since the timeout was removed before
                // loading.
                mRewardVideoAd?.get(0)?.showRewardVideoAd(this@RewardVideoActivity, null)
            }
        })
    }

    /**
     * 加载淘逗激励视频
     */
    private fun loadTaodou() {
        // When isValidFaid returns true for this position, no request is made and control goes
        // straight to handleError, which may retry through getAd.
        if (AdManagerTD.isValidFaid(adPosition)) {
            handleError()
            return
        }

        showDialog()
        AdManager.apiBack(adBean!!, 2)
        val loader = TDRewardVideoLoader(this, FunUtils.getAdMerchantCodeId(adPosition, "7"))
        loader.setRewardVideoADCallBack(object : RewardVideoADCallBack {
            override fun onADLoad() {
                // If the timeout already fired, the loaded ad is ignored; VideoRunnable has
                // already dismissed the dialog.
                if (isLoadingAd) return
                dismissDialog()
                loader.showAD()
                flAdContainer.removeCallbacks(runable)
            }

            override fun onAdClose() {
                MLog.e("==========>>> onADClose")
                finish()
            }

            override fun onAdClick() = AdManager.apiBack(adBean!!, 1)


            override fun onAdFail(errorCode: Int, msg: String?) {
                dismissDialog()
                MLog.e("==========>>> onError  $errorCode $msg ")
                handleError()
            }

            override fun onAdShow() {
                loadTimeOut = false
                AdManager.apiBack(adBean!!)
            }

            override fun onVideoCached() {
                MLog.e("==========>>> onVideoCached")
            }

            override fun onVideoComplete() {
            }

        })
        loader.loadAD()
    }

    /**
     * 加载失败：重试一次，仍失败则关闭
     */
    fun handleError() {
        // Trace: the first getAd sets loadCount to 1, so a failure retries; the retry sets it to 2
        // and a second failure finishes. The retry calls getAd afresh and so re-reads the bean for
        // the position.
        if (loadCount > 1) {
            finish()
            return
        }
        getAd()
    }

    /**
     * 广告超时5秒
     */
    inner class VideoRunnable : Runnable {
        override fun run() {
            // Acts only while no ad has been exposed; setting isLoadingAd makes any loader that
            // completes afterwards skip showing.
            if (loadTimeOut == true) {
                dismissDialog()
                isLoadingAd = true
                finish()
            }
        }
    }

    override fun onBackPressed() {
        // Back only works after exposure; in the other case onKeyDown has already consumed
        // KEYCODE_BACK.
        if (loadTimeOut == false) {
            super.onBackPressed()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Returning true consumes the key, so onBackPressed is not reached while loadTimeOut is
        // true.
        if (keyCode == KeyEvent.KEYCODE_BACK && loadTimeOut == true) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The title feature and fullscreen flags are set before super.onCreate, since Android
        // requires window features to be requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)
        super.onCreate(savedInstanceState)
    }

    /**
     * flag is 0 by default and 1 for position 16; it is sent to postVideoFreeTime and echoed in
     * the RewardVideoEvent.
     */
    private fun postVideoFreeAd(flag: Int = 0) {
        BookApi.getInstance().postVideoFreeTime(flag)
                .subscribe(object : ApiObserver<FreeTimeResp>() {
                    override fun onSuccess(freeTimeResp: FreeTimeResp) {
                        super.onSuccess(freeTimeResp)
                        // Only a success code updates the stored free expiry, refreshes ad info
                        // through loadVideoAd and broadcasts the event; other responses change
                        // nothing.
                        if (FunUtils.isSuccess(freeTimeResp.code)) {
                            XsApp.getInstance().setFreeExpire(freeTimeResp.result!!.free_expire)
                            loadVideoAd()
                            EventBus.getDefault().post(RewardVideoEvent(true, flag))
                        }
                    }

                    override fun getClassType(): Class<FreeTimeResp> {
                        return FreeTimeResp::class.java
                    }

                })
    }

    fun loadVideoAd() {
        // The result is handled by AdInfoCallback, which keeps no reference to this activity.
        BookApi.getInstance().adInfo.subscribe(AdInfoCallback())
    }

    override fun onDestroy() {
        // The follow-up below runs on every destroy, whichever path finished the page, including
        // the timeout and a missing bean.
        XsApp.getInstance().onEvent(AppConstants.REWARD_VIDEO_EVENT, AppConstants.REWARD_VIDEO_EVENT_VALUE)
        when (adPosition) {
            "13", "21" -> EventBus.getDefault().post(ListenBookEvent())
            "19" -> {
                postVideoFreeAd()
            }
            "18" -> {
                // The key includes PrefKeys.today, so the flag is stored per day; chapters are
                // then reloaded through ReLoadChapterEvent.
                val key = "readDailyRestDialog${PrefKeys.today}"
                SPUtils.getInstance().put(key, true)
                EventBus.getDefault().post(ReLoadChapterEvent())
            }
            "16" -> postVideoFreeAd(1)
            "10" -> postVideoFreeAd()
        }
        // Non-null only after loadJuHe has run.
        adRequest?.recycle()
        super.onDestroy()
    }

    /**
     * A nested class rather than an inner one, so it holds no reference to the activity and can
     * complete after the page is destroyed; on a success code it stores the ad info and posts
     * FreeTimeBean.
     */
    class AdInfoCallback : ApiObserver<AdInfoBean>() {
        override fun onSuccess(bean: AdInfoBean) {
            super.onSuccess(bean)
            if (FunUtils.isSuccess(bean.code)) {
                XsApp.getInstance().setAdInfo(bean.result.adinfo)
                EventBus.getDefault().post(FreeTimeBean())
            }
        }

        override fun getClassType(): Class<AdInfoBean> {
            return AdInfoBean::class.java
        }
    }
}
