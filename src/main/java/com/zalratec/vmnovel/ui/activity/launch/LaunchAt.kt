/*
 * Runs the launch screen: it picks a splash ad provider, shows that ad, then moves to the next
 * screen. initData either loads config and starts the view model's countdown, or, for the
 * "backToForeground" extra, asks for ad data directly. Each value of viewModel.adMerchantResult
 * starts one loader. A loader either shows an ad in adContainer and calls jump2Main when it ends,
 * or reports failure to handleLoadError, which retries once or falls back to a timed progress bar.
 * The flags clickAd, adDismissed and isOnResumeState are shared between the ad callbacks and the
 * lifecycle methods, so a jump that is due while paused happens in onResume.
 */
package com.zalratec.vmnovel.ui.activity.launch

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.annotation.MainThread
import android.view.View
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SPUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTSplashAd
import com.example.taodousdk.callback.SplashAdCallBack
import com.example.taodousdk.manager.splash.TDSplashAdView
import com.gyf.immersionbar.ImmersionBar
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.KsSplashScreenAd
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError
import com.zalratec.s.sdk.client.AdRequest
import com.zalratec.s.sdk.client.splash.SplashAdListener
import com.zalratec.vmnovel.PrefKeys
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.Statistics
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.FindBookEvent
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.databinding.AtLaunchBinding
import com.zalratec.vmnovel.ui.activity.main.HomeAt
import com.zalratec.vmnovel.ui.activity.userPrefs.UserPrefsAt
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.LogAdType
import com.zalratec.vmnovel.utils.LogUpUtils
import com.zalratec.vmnovel.utils.MLog
import com.zalratec.vmnovel.utils.PermissionUtil
import com.zalratec.vmnovel.utils.imgloader.ImgLoader
import com.zalratec.vmnovel.utils.manager.AdManager
import com.zalratec.vmnovel.utils.manager.AdManagerCSJ
import com.zalratec.vmnovel.utils.manager.AdManagerGDT
import com.zalratec.vmnovel.utils.manager.AdManagerJuHe
import com.zalratec.vmnovel.utils.manager.AdManagerKS
import com.zalratec.vmnovel.utils.manager.AdManagerTD
import com.zalratec.vmnovel.utils.manager.PrefsManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import me.goldze.mvvmhabit.base.BaseAt
import me.goldze.mvvmhabit.bus.RxBus

/**
 * Screen bound to AtLaunchBinding and LaunchVM; binding and viewModel come from BaseAt and are
 * used by every loader.
 */
class LaunchAt : BaseAt<AtLaunchBinding, LaunchVM>() {
    companion object {
        const val PUSH_EXTRAS = "push_extras"
        /**
         * initParam reads the string stored under PUSH_EXTRAS back into pushExtras; the exact
         * value "backToForeground" changes how initData, jump2Main and preloadAd behave.
         */
        fun start(activity: Context, pushExtras: String) {
            val intent = Intent(activity, LaunchAt::class.java)
            intent.putExtra(PUSH_EXTRAS, pushExtras)
            activity.startActivity(intent)
        }
    }

    /**
     * Set by the click callback of every loader and by the API image's click listener. Once it is
     * true, the countdown chain stops at its next tick and onResume makes the jump instead.
     */
    internal var clickAd: Boolean = false
    /**
     * Set when a GDT or aggregate splash ends while the screen is paused; onResume then makes the jump.
     */
    private var adDismissed: Boolean = false
    private var pushExtras: String? = null
    /**
     * Only loadJuhe assigns it; it is kept so onDestroy can recycle the request.
     */
    var adRequest: AdRequest? = null
    /**
     * Counts real ad requests. It is incremented after the code-id check passes, never by
     * loadAdApi or the fallback. handleLoadError lets the first failure retry and sends the second
     * failure to jump2Main.
     */
    var loadSplashAdCount: Int = 0
    /**
     * Zero means no book; a nonzero value makes jump2Main open HomeAt on that book.
     */
    var pushbookId: Int = 0
    /**
     * Starts true and is toggled by onPause and onResume. The dismiss callbacks of loadGdt and
     * loadJuhe jump only while it is true.
     */
    var isOnResumeState= true
    /**
     * The empty override swallows back presses, so the splash can only be left through jump2Main.
     */
    override fun onBackPressed() {
        //不能回退
    }
    /**
     * The subscription is added to the view model's disposables and is delivered on the main
     * thread; a later event overwrites an earlier bookId.
     */
    fun subscribeEvent() {
        viewModel.addDisposable(
            RxBus.getDefault().toObservable(FindBookEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                pushbookId = it.bookId
            }))
    }
    /**
     * is_push becomes 1 or 0 from the notification setting. A null or blank pushExtras is also
     * unequal to "backToForeground", so the first branch runs for every value except that exact
     * string.
     */
    override fun initData() {
        BookApi.is_push = if (FunUtils.isNotificationEnabled(this)) 1 else 0
        if (pushExtras.isNullOrBlank() || pushExtras!="backToForeground"){
            viewModel.loadConfig()
            // The check is true from API 24 up; there the countdown starts only from inside the
            // permission callback.
            if (Build.VERSION.SDK_INT>23){
                PermissionUtil.requestRuntimePermissions(this){
                    viewModel.startCountDown()
                }
            }else{
                viewModel.startCountDown()
            }
        }else{

            // Resuming from the background skips config loading and permissions and goes straight
            // to fetching ad data.
            viewModel.loadAdData()
        }
    }

    override fun initParam() {
        ImmersionBar.with(this).reset().navigationBarColor(R.color.colorStatusBar)
            .statusBarDarkFont(!FunUtils.isDarkTheme()).init()
        // The extra may be absent, which leaves pushExtras null.
        pushExtras = intent.getStringExtra(PUSH_EXTRAS)
    }

    override fun initVariableId(): Int = 2
    override fun initContentView(savedInstanceState: Bundle?): Int  = R.layout.at_launch
    override fun initViewObservable() {
        subscribeEvent()
        PrefsManager.setCateSex(1)
        LogUpUtils.userAction("打开APP","用户登录","无","任意")
        // Null values are ignored. Each non-null code starts exactly one loader, and any unknown
        // code gets a plain 1500 ms progress bar. preloadAd runs after whichever branch was taken.
        viewModel.adMerchantResult.observeForever {
            if (it != null) {
                MLog.e("========>>> 加载"+it+" 开屏")
                when (it) {
                    "2" -> loadManis()
                    "3" -> loadGdt()
                    "6"-> loadAdApi()
                    "7"-> loadTaoDou()
                    "8"-> loadJuhe()
                    "9"-> loadKS()
                    else -> {
                        countDown(1500, 0)
                    }
                }
                preloadAd()
            }
        }
    }

    /**
     * Advances the skip view's progress by re-posting itself every 16 ms and adding 16 to current
     * each time. For max 1500, current takes the values 0, 16, … 1488 (94 ticks); the next value,
     * 1504, reaches max, so progress is set to 1 and jump2Main runs after about 1.5 s. A click
     * stops the chain silently. If viewModel.progressFinish turns true, the chain ends early and
     * jumps without forcing the progress to 1.
     */
    private fun countDown(max: Int, current: Int) {
        viewModel.progressValue.set(0)
        binding.skipView.postDelayed({
            if (clickAd) {
                return@postDelayed
            }

            if (current < max && !viewModel.progressFinish) {
                binding.skipView.progress = current.toFloat()/max
                countDown(max, current+16)
            } else {
                if (!viewModel.progressFinish) {
                    binding.skipView.progress = 1f
                }
                jump2Main()
            }
        },16)
    }
    /**
     * With "backToForeground" it only finishes, uncovering whatever screen lay below. Otherwise it
     * opens HomeAt, with the pushed book when one was received, or UserPrefsAt when no category
     * sex is stored. Every path ends in finish().
     */
    private fun jump2Main() {
        if(pushExtras!="backToForeground"){
            if (PrefsManager.hasSetCateSex()) {
                if (pushbookId!=0){
                    HomeAt.start(this,pushbookId)
                }else{
                    startActivity(HomeAt::class.java)
                }
            } else {
                UserPrefsAt.start(this)
            }
        }

        finish()

    }
    /**
     * 读取广告
     */
    private fun loadGdt() {
        // The dialog stays up until onADPresent or onNoAD dismisses it.
        showDialog()
        // When the looked-up code id equals "1", no request is made and the 1500 ms progress bar
        // runs instead; the other SDK loaders share this check.
        val codeId = FunUtils.getAdMerchantCodeId("1", "3")
        if (codeId == "1") {
            countDown(1500, 0)
            return
        }

        // reportAd(2) follows each request, reportAd() each exposure and reportAd(1) each click,
        // in every SDK loader.
        loadSplashAdCount++
        viewModel.reportAd(2)
        // The app id is looked up under the "app_id" key for merchant "3"; tvSkip is passed as the
        // skip view, and 3000 ms is the wait handed to the SDK.
        val splashAD = SplashAD(this, binding.tvSkip, FunUtils.getAdMerchantCodeId("app_id", "3"), codeId, object : SplashADListener {
            private val SkipText = "点击跳过 %d"
            override fun onADExposure() {
                MLog.e("========>>>onADExposure")
                viewModel.reportAd()
            }
            override fun onADClicked() {
                clickAd = true
                viewModel.reportAd(1)
            }
            override fun onADTick(millisUntilFinished: Long) {
                // Rounds to whole seconds; for example 2600 ms gives 2.6, which rounds to 3 and is
                // shown with SkipText.
                binding.tvSkip.text = String.format(SkipText, Math.round(millisUntilFinished / 1000f))
            }
            override fun onADDismissed() {
                MLog.e("============>>> onAdDismissed ->" + this@LaunchAt.isOnResumeState)
                // When dismissed while paused, no jump happens here; onResume makes it.
                adDismissed = true
                if (isOnResumeState) {
                    jump2Main()
                }

            }
            override fun onNoAD(adError: AdError?) {
                dismissDialog()
                MLog.e("========>>>" + adError?.errorMsg)
                XsApp.getInstance().onEvent("开屏数据g", "${viewModel.adBean?.tag_id}--3 未获取  原因：${adError?.errorMsg}")
                // onNoAD ends in handleLoadError; neither tick nor present advances the screen.
                handleLoadError()
            }
            override fun onADPresent() {
                dismissDialog()
                MLog.e("========>>>onADPresent")
            }
        }, 3000)

        // preLoad is called first, then fetchAndShowIn draws the ad into adContainer.
        splashAD.preLoad()
        splashAD.fetchAndShowIn(binding.adContainer)
    }

    /**
     * 聚合广告
     */
    private fun loadJuhe() {
        // Unlike loadGdt, this loader shows no dialog.
        val codeId = FunUtils.getAdMerchantCodeId("1", "8")
        if (codeId == "1") {
            countDown(1500, 0)
            return
        }
        loadSplashAdCount++
        viewModel.reportAd(2)
        MLog.e("=================>>> 聚合广告开屏：" +FunUtils.getAdMerchantCodeId("1", "8") )

        // The request is bound to adContainer and kept in adRequest for recycling in onDestroy.
        adRequest = AdRequest.Builder(this)
                .setCodeId(codeId)
                .setAdContainer(binding.adContainer)
                .build()

        adRequest?.loadSplashAd(object : SplashAdListener {
            override fun onAdShow() {
                //广告已显示
            }

            override fun onAdError(error: com.zalratec.s.sdk.client.AdError?) {
                MLog.e("========>>> ${error?.errorCode}-->${error?.errorMessage}")
                // Errors take the same retry path as the other loaders; closing the ad follows the
                // paused/resumed rule of loadGdt.
                handleLoadError()
            }

            override fun onAdExposure() {
                //广告已曝光
                viewModel.reportAd()
            }
            override fun onAdClicked() {
                //广告已点击，上报用户行为
                clickAd = true
                viewModel.reportAd(1)
            }
            override fun onAdDismissed() {
                MLog.e("============>>> onAdDismissed ->" + this@LaunchAt.isOnResumeState)
                //广告关闭
                adDismissed = true
                if (isOnResumeState){
                    jump2Main()
                }

            }
        })
    }

    /**
     * 读取广告
     */
    private fun loadManis() {
        showDialog()
        val codeId = FunUtils.getAdMerchantCodeId("1")
        if (codeId == "1") {
            countDown(1500, 0)
            return
        }

        loadSplashAdCount++
        viewModel.reportAd(2)
        val adNativeLoader = TTAdSdk.getAdManager().createAdNative(this)
        // The slot asks for a 1080x1920 image with deep links allowed, with a 3000 ms wait.
        adNativeLoader.loadSplashAd(AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build(), object : TTAdNative.SplashAdListener {
            @MainThread
            override fun onError(i: Int, s: String) {
                XsApp.getInstance().onEvent("开屏数据c", "${viewModel.adBean?.tag_id}--3 未获取  原因：$s")
                MLog.e("======>>> 加载失败：$i-->$s")
                handleLoadError()

            }

            @MainThread
            override fun onTimeout() {
                // A timeout jumps straight on and does not go through handleLoadError.
                jump2Main()
            }

            @MainThread
            override fun onSplashAdLoad(ad: TTSplashAd?) {
                dismissDialog()
                // A null ad also jumps straight on.
                if (ad == null) {
                    jump2Main()
                    return
                }
                val view = ad.splashView
                // The container is cleared first, so only the splash view is shown.
                binding.adContainer.removeAllViews()
                binding.adContainer.addView(view)
                //广告交互监听器
                ad.setSplashInteractionListener(object : TTSplashAd.AdInteractionListener {
                    //广告点击
                    override fun onAdClicked(view: View, type: Int) {
                        // The tag marks the view after its first click, so repeated click
                        // callbacks report once; onAdShow guards its report the same way with
                        // tag_show.
                        if (view.getTag(R.id.tag_click)==null){
                            view.setTag(R.id.tag_click,LogAdType.SPLASH)
                            clickAd = true
                            viewModel.reportAd(1)
                        }

                    }

                    //跳过广告
                    override fun onAdSkip() {
                        // Skipping and the end of the ad's own timer both leave the screen.
                        jump2Main()
                    }

                    //广告展示
                    override fun onAdShow(view: View, type: Int) {
                        if (view.getTag(R.id.tag_show)==null){
                            view.setTag(R.id.tag_show,LogAdType.SPLASH)
                            viewModel.reportAd()
                        }

                    }

                    //广告倒计时结束
                    override fun onAdTimeOver() {
                        jump2Main()
                    }
                })
            }
        }, 3000)


    }

    /**
     * adCount is the size of sdk_list under key "1", or 1 when the map, entry or list is missing.
     * For example, with two SDKs and a connection, the first failure (count 1) calls loadAdData
     * again, and a second failure (count 2) jumps on. With one SDK, or with no connection, the
     * dialog closes and a 1500 ms progress bar runs.
     */
    fun handleLoadError() {
        val infoBean = XsApp.getInstance().adInfoMap?.get("1")
        val adCount = infoBean?.sdk_list?.size ?:1
        if (adCount > 1 && NetworkUtils.isConnected()) {
            if (loadSplashAdCount > 1) {
                jump2Main()
            }else{
                viewModel.loadAdData()
            }
        } else {
            dismissDialog()
            countDown(1500, 0)
        }
    }

    /**
     * 陶豆广告
    */
    private fun loadTaoDou() {
        // Shows no dialog; the code-id check and request counting match the other loaders.
        val codeId = FunUtils.getAdMerchantCodeId("1", "7")
        if (codeId == "1") {
            countDown(1500, 0)
            return
        }

        loadSplashAdCount++
        viewModel.reportAd(2)
        // The view loads into binding.adContainer and is also added to it before loadAd.
        val splashView= TDSplashAdView(this,FunUtils.getAdMerchantCodeId("1", "7"), binding.adContainer)
        splashView?.setSplashAdCallBack(object : SplashAdCallBack {
            override fun onAdClick() {
                clickAd = true
                viewModel.reportAd(1)
            }

            override fun onAdCached() {
            }

            // Close, complete and skip all leave the screen; onAdCached does nothing.
            override fun onAdClose() {
                jump2Main()
            }

            override fun onAdComplete() {
                jump2Main()
            }

            override fun onAdFail(code: Int, errorMsg: String?) {
                MLog.e("========>>>${code} -> ${errorMsg}")
                XsApp.getInstance().onEvent("开屏数据g", "${viewModel.adBean?.tag_id}--3 未获取  原因：$errorMsg")
                handleLoadError()
            }

            override fun onAdShow() {
                viewModel.reportAd()
            }

            override fun onAdSkipped() {
                jump2Main()
            }

        })
        binding.adContainer.addView(splashView)
        splashView?.loadAd()

    }

    /**
     * Api广告
     */
    private fun loadAdApi() {
        // Makes no SDK request and leaves loadSplashAdCount unchanged, so handleLoadError is never
        // reached from here. A missing adBean gives the 1500 ms bar.
        val adBean = viewModel.adBean
        if (adBean!=null){
            // The request uses slot 1 with the bean's sdk_id and tag_id.
            AdManager.getApiAd("1".toInt(), adBean.sdk_id, adBean.tag_id) {
                if (it!=null){
                    binding.ivAdApi.visibility= View.VISIBLE
                    ImgLoader.loadImg(binding.ivAdApi,it.img_url)
                    // apiBack(it) reports the display, and apiBack(it, 1) reports a click. The
                    // click also sets clickAd, which stops the 4000 ms countdown so onResume can
                    // jump.
                    AdManager.apiBack(it)
                    binding.ivAdApi.setOnClickListener { v ->
                        clickAd = true
                        AdManager.apiBack(it,1)
                    }

                    countDown(4000, 0)

                }else{
                    // No ad: the tag id is logged as an event and a 1500 ms bar runs instead.
                    XsApp.getInstance().onEvent("Api开屏",viewModel.adBean?.tag_id.toString())
                    countDown(1500, 0)
                }
            }
        } else {
            countDown(1500, 0)
        }

    }

    /**
     * 快手广告
     */
    private fun loadKS() {
        val codeId = FunUtils.getAdMerchantCodeId("1", "9")
        if (codeId == "1") {
            countDown(1500, 0)
            return
        }

        loadSplashAdCount++
        viewModel.reportAd(2)
        MLog.e("=================>>> 快手广告开屏：" +FunUtils.getAdMerchantCodeId("1", "9") )
        // The code id string is parsed into the Long scene id.
        val scene = KsScene.Builder(codeId.toLong()).build()

        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, object : KsLoadManager.SplashScreenAdListener {
            override fun onSplashScreenAdLoad(ksSplashScreenAd: KsSplashScreenAd?) {
                val splashFragment = ksSplashScreenAd?.getFragment(object : KsSplashScreenAd.SplashScreenAdInteractionListener {
                    override fun onAdClicked() {
                        //点击回调
                        clickAd = true
                        viewModel.reportAd(1)
                    }

                    // Both the end of the ad and a skip leave the screen; a show error goes to
                    // handleLoadError.
                    override fun onAdShowEnd() {
                        //视频广告观看结束
                        jump2Main()
                    }

                    override fun onAdShowError(code: Int, msg: String?) {
                        //广告展示错误
                        MLog.e("========>>> "+code+"-->"+msg)
                        handleLoadError()
                    }

                    override fun onAdShowStart() {
                        //广告开始展示
                        viewModel.reportAd()
                    }

                    override fun onSkippedAd() {
                        //点击跳过
                        jump2Main()
                    }
                })
                // The fragment is placed only while the activity is not finishing.
                // commitAllowingStateLoss lets the commit go through even after the state has been
                // saved, for example when paused.
                if(!isFinishing){
                    supportFragmentManager.beginTransaction()
                        .replace(com.zalratec.psglwxs.R.id.adContainer, splashFragment)
                        .commitAllowingStateLoss()
                }
            }

            override fun onError(code: Int, msg: String?) {
                MLog.e("========>>> "+code+"-->"+msg)
                handleLoadError()
            }
        })
    }


    override fun getPageName(): String = Statistics.ACT_SPLASH
    /**
     * Clearing the flag makes the dismiss callbacks of loadGdt and loadJuhe defer their jump to
     * onResume.
     */
    override fun onPause() {
        super.onPause()
        isOnResumeState = false
    }

    override fun onResume() {
        super.onResume()
        isOnResumeState = true
        // Coming back from a clicked ad goes straight on, since the countdown chain stopped on the
        // click; so does coming back to a splash that ended while paused.
        if (clickAd || adDismissed) {
            jump2Main()
        }
    }

    override fun onDestroy() {
        // The dialog is dismissed before super.onDestroy, and the aggregate request is recycled
        // afterwards.
        dismissDialog()
        super.onDestroy()
        adRequest?.recycle()
    }

    /*
    * 预加载广告数据
    * */
    private fun preloadAd() {
        // Nothing is preloaded when resuming from the background.
        if(pushExtras=="backToForeground"){

        }else{
            // A missing "firstlaunch" key counts as true, so the first launch preloads nothing.
            if (!SPUtils.getInstance().getBoolean("firstlaunch",true)){
                // Feed ads for slots "3" and "9" are preloaded only while this flag, keyed with
                // PrefKeys.today, is unset.
                if (!SPUtils.getInstance().getBoolean("readDailyRestDialog" + PrefKeys.today, false)) {
                    // Each check pairs a slot id with a merchant code. Merchant "3" loads through
                    // AdManagerGDT, "2" through AdManagerCSJ, "7" through AdManagerTD, "8" through
                    // AdManagerJuHe, "9" through AdManagerKS, and "6" through AdManager's API
                    // preload.
                    if (FunUtils.isAdMerchantExist("3", "3")) {
                        AdManagerGDT.preloadFeed(this, "3")
                    }
                    if (FunUtils.isAdMerchantExist("9", "3")) {
                        AdManagerGDT.preloadFeed(this, "9")
                    }
                    if (FunUtils.isAdMerchantExist("3", "2")) {
                        AdManagerCSJ.preLoadAdView(this, "3")
                    }
                    if (FunUtils.isAdMerchantExist("9", "2")) {
                        AdManagerCSJ.preLoadAdView(this, "9")
                    }
                    if (FunUtils.isAdMerchantExist("3", "7")) {
                        AdManagerTD.preloadFeed(this, "3")
                    }
                    if (FunUtils.isAdMerchantExist("9", "7")) {
                        AdManagerTD.preloadFeed(this, "9")
                    }
                    if (FunUtils.isAdMerchantExist("3", "8")) {
                        AdManagerJuHe.preloadFeed(this, "3")
                    }
                    if (FunUtils.isAdMerchantExist("9", "8")) {
                        AdManagerJuHe.preloadFeed(this, "9")
                    }
                    if (FunUtils.isAdMerchantExist("3", "9")) {
                        AdManagerKS.preloadFeed(this, "3")
                    }
                    if (FunUtils.isAdMerchantExist("9", "9")) {
                        AdManagerKS.preloadFeed(this, "9")
                    }
                    if (FunUtils.isAdMerchantExist("3", "6")) {
                        AdManager.preloadApiReadAd("3")
                    }
                    if (FunUtils.isAdMerchantExist("9", "6")) {
                        AdManager.preloadApiReadAd("9")
                    }
                }
                // Slots "15", "12" and "2" are preloaded whether or not the daily flag is set.
                if (FunUtils.isAdMerchantExist("15", "2")) {
                    AdManagerCSJ.preLoadAdView(this, "15")
                }
                if (FunUtils.isAdMerchantExist("15", "3")) {
                    AdManagerGDT.preloadFeed(this, "15")
                }
                if (FunUtils.isAdMerchantExist("12", "2")) {
                    AdManagerCSJ.preShuJiaListFeed()
                }
                // The slot "12" feed of merchant "3" is preloaded when either slot "12" or slot
                // "2" has that merchant.
                if (FunUtils.isAdMerchantExist("12",  "3") || FunUtils.isAdMerchantExist("2", "3")) {
                    AdManagerGDT.preloadFeed(this, "12")
                }
                if (FunUtils.isAdMerchantExist("2", "7")) {
                    AdManagerTD.preloadFeed(this, "2")
                }
                if (FunUtils.isAdMerchantExist("2", "9")) {
                    AdManagerKS.preloadFeed(this, "2")
                }
            }
        }


    }

}
