/*
 * Shows one full-screen video ad for a placement position, loaded from one of three ad networks.
 * start passes the position and book id as extras. onCreate shows a toast for some positions,
 * looks up the AdBean for the position and closes at once if none exists, then loads through the
 * network its sdk_id selects. Each loader calls AdManager.apiBack before loading, on show and on
 * click, and ends the activity on error, dismissal or completion. onDestroy logs an app event,
 * posts an EventBus event for some positions and recycles the AdRequest.
 */
package com.zalratec.vmnovel.ui.activity.videoad

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout

import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsFullScreenVideoAd
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsScene
import com.zalratec.s.sdk.client.AdError
import com.zalratec.s.sdk.client.AdRequest
import com.zalratec.s.sdk.client.video.FullScreenVideoAdListener
import com.zalratec.vmnovel.AppConstants
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.AdBean
import com.zalratec.vmnovel.data.entity.ListenBookEvent
import com.zalratec.vmnovel.data.entity.RetroactiveEvent
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.MLog
import com.zalratec.vmnovel.utils.manager.AdManager

import org.greenrobot.eventbus.EventBus

class FullScreenVideoActivity : Activity() {

    /**
     * Read from the "from" extra in onCreate. It selects the toast, the AdBean, the merchant code
     * ids and the event posted in onDestroy.
     */
    private lateinit var adPosition: String
    private var bookId: Int = 0
    /**
     * By the time any loader runs this is non-null, because onCreate finishes and returns when the
     * lookup gives null. The loaders and their callbacks rely on that through !!.
     */
    var adBean: AdBean? = null

    /**
     * Holds the loaded ad only between its load callback and showVideo, which clears it.
     */
    private var mttFullVideoAd: TTFullScreenVideoAd? = null
    /**
     * Set only by loadJuHe and kept so onDestroy can recycle it.
     */
    private var adRequest: AdRequest? = null
    private var flAdContainer: FrameLayout? = null

    companion object {

            /**
             * The extra keys "from" and "bookId" must match the ones onCreate reads.
             */
            fun start(context: Activity, from: String,bookId: Int) {
                val intent = Intent(context, FullScreenVideoActivity::class.java)
                intent.putExtra("from", from)
                intent.putExtra("bookId", bookId)
                context.startActivity(intent)
            }


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
//去除标题栏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE); //全屏显示
        this.getWindow()
                .setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN
                );
        setContentView(R.layout.layout_ad_container)
        flAdContainer = findViewById(com.zalratec.psglwxs.R.id.flAdContainer)
        adPosition = intent.getStringExtra("from")
        bookId = intent.getIntExtra("bookId",0)
        // Positions "13", "21" and "10" show a fixed toast, "20" shows a random tip, and any other
        // position shows nothing.
        when (adPosition) {
            "13" -> {
                ToastUtils.showShort(
                        "即将开启听书模式"
                )
            }
            "21" -> {
                ToastUtils.showShort(
                        "即将开启听书模式"
                )
            }
            "10" -> {
                ToastUtils.showShort(
                        "即将进入免广告模式"
                )

            }
            "20" -> {
                // Picks one entry from the comma-separated tip setting and turns literal
                // backslash-n pairs into line breaks. For example, "a,b\\nc" shows either "a" or
                // "b" above "c". A missing or empty setting shows no toast.
                val sysInitBean = XsApp.getInstance().getSysInitBean()
                val chapter_show_tiptext: String = sysInitBean?.sys_conf?.chapter_show_tiptext ?: ""

               if (!TextUtils.isEmpty(chapter_show_tiptext)){
                   val texts: List<String> = chapter_show_tiptext.split(",")

                   val index =  FunUtils.randomIndex(texts.size)
                   ToastUtils.showShort(
                           chapter_show_tiptext.split(",")[index].replace("\\n", "\n")
                   )
               }


            }
        }



        // If the lookup returns null, the activity ends before any ad call or apiBack report.
        adBean = FunUtils.getAdBean(adPosition)
        if (adBean == null) {
            finish()
            return
        }
        // sdk_id selects the network: 2 loads through TTAdSdk, 8 through AdRequest and 9 through
        // KsAdSDK. Any other value loads no ad and closes the screen.
        if (adBean!!.sdk_id.toString() == "2") {
            MLog.e("=============>>>> 加载穿山甲广告");
            loadAd(FunUtils.getAdMerchantCodeId(adPosition), TTAdConstant.VERTICAL)
        } else if (adBean!!.sdk_id.toString() == "8") {
            MLog.e("=============>>>> 加载聚合广告");
            loadJuHe()
        }else if (adBean!!.sdk_id.toString() == "9") {
            MLog.e("=============>>>> 加载快手广告");
            loadKS()
        } else {
            finish()
        }
    }




    /**
     * Runs however the screen closes: after an error, a dismissal, a completion or a missing
     * AdBean. "sign" posts RetroactiveEvent, "listenBook" posts ListenBookEvent, and other
     * positions post nothing.
     */
    override fun onDestroy() {

        XsApp.getInstance().onEvent(AppConstants.FULL_SCREEN_VIDEO_EVENT, AppConstants.FULL_SCREEN_VIDEO_EVENT_VALUE)

        when(adPosition){
            "sign" -> EventBus.getDefault().post(RetroactiveEvent())
            "listenBook"->EventBus.getDefault().post(ListenBookEvent())
        }
        adRequest?.recycle()
        super.onDestroy()
    }

    /**
     * Reports with 2 before loading. The network-9 merchant code id is parsed to Long, and toLong
     * throws NumberFormatException if it is not numeric.
     */
    private fun loadKS(){
        AdManager.apiBack(adBean!!, 2)
        val adId = FunUtils.getAdMerchantCodeId(adPosition,"9").toLong()
        val scene = KsScene.Builder(adId).build()
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, object : KsLoadManager.FullScreenVideoAdListener {

            override fun onError(code: Int, msg: String?) {
                MLog.e("=========>>> FullVideoAd onError " + FunUtils.getAdMerchantCodeId(adPosition,"9") + "-->" + code + " ->" + msg)
                finish()
            }

            override fun onFullScreenVideoAdLoad(adList: List<KsFullScreenVideoAd>?) {
                // Only the first ad in the list gets the listener and is shown. A null or empty
                // list shows nothing.
                if (adList != null && adList.size > 0) {
                    adList[0].setFullScreenVideoAdInteractionListener(object : KsFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                        override fun onAdClicked() {
                            // A click reports with 1, while onVideoPlayStart reports with
                            // apiBack's default argument.
                            AdManager.apiBack(adBean!!, 1)

                        }

                        override fun onPageDismiss() {
                            finish()
                        }

                        override fun onVideoPlayEnd() {
                            finish()
                        }

                        override fun onVideoPlayError(errorCode: Int, extra: Int) {
                            finish()
                        }

                        override fun onVideoPlayStart() {
                            AdManager.apiBack(adBean!!)
                        }

                        // Skipping does not close the screen. onPageDismiss or onVideoPlayEnd
                        // does.
                        override fun onSkippedVideo() {
                        }
                    })
                    adList[0].showFullScreenVideoAd(this@FullScreenVideoActivity, null)
                }
            }

        })
    }



    /**
     * Shows the ad at most once: nulling the field makes any later call a no-op.
     */
    private fun showVideo() {
        if (mttFullVideoAd != null) {
            mttFullVideoAd!!.showFullScreenVideoAd(this)
            mttFullVideoAd = null
        }
    }



    /**
     * Reports with 2 before loading, and onAdShow reports the view. onAdExposure does nothing.
     */
    private fun loadJuHe(){
        AdManager.apiBack(adBean!!, 2)
        val adRequestBuilder = AdRequest.Builder(this)
                .setCodeId(FunUtils.getAdMerchantCodeId(adPosition, "8"))
        adRequest = adRequestBuilder.build()
        adRequest?.loadFullScreenVideoAd(object : FullScreenVideoAdListener {
            override fun onAdExposure() {
            }

            override fun onAdShow() {
                AdManager.apiBack(adBean!!)
            }


            override fun onAdVideoCompleted() {
                finish()
            }




            override fun onAdClicked() {
                AdManager.apiBack(adBean!!, 1)
            }


            override fun onAdDismissed() {
                finish()
            }

            override fun onAdError(error: AdError?) {
                // The error object is serialized with Gson so all of its fields reach the log.
                MLog.e("=========>>> FullVideoAd onError " + FunUtils.getAdMerchantCodeId(adPosition, "8") + "-->" + Gson().toJson(error))
                finish()
            }
        })
    }

    /**
     * Requests a full-screen video from TTAdSdk with deep links allowed, a 1080x1920 image size
     * and the given orientation.
     */
    private fun loadAd(codeId: String, orientation: Int) {
        AdManager.apiBack(adBean!!, 2)
        val adSlot = AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(orientation)
                .build()
        TTAdSdk.getAdManager().createAdNative(this).loadFullScreenVideoAd(adSlot, object : TTAdNative.FullScreenVideoAdListener {
            override fun onError(code: Int, message: String) {
                MLog.e("========>>> " + code + "-->" + message + "---> " + FunUtils.getAdMerchantCodeId(adPosition, "2"))
                finish()
            }

            // The cached notice only logs, because the ad is already shown from
            // onFullScreenVideoAdLoad without waiting for caching.
            override fun onFullScreenVideoCached() {
                MLog.e("=========>>> FullVideoAd video cached")

            }

            override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd) {
                MLog.e("FullVideoAd loaded");
                mttFullVideoAd = ad
                // The listener is attached before showVideo, so onAdShow and click reports reach
                // apiBack from the start of playback.
                mttFullVideoAd!!.setFullScreenVideoAdInteractionListener(object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                    override fun onAdShow() {
                        AdManager.apiBack(adBean!!)
                        MLog.e("=========>>> FullVideoAd show")

                    }

                    override fun onAdVideoBarClick() {
                        AdManager.apiBack(adBean!!, 1)
                        MLog.e("=========>>> FullVideoAd bar click")

                    }

                    override fun onAdClose() {
                        MLog.e("=========>>> FullVideoAd ic_close")

                        finish()

                    }

                    override fun onVideoComplete() {
                        MLog.e("=========>>> FullVideoAd complete")
                        finish()

                    }

                    // Skipping only logs. The activity closes through onAdClose or
                    // onVideoComplete.
                    override fun onSkippedVideo() {
                        MLog.e("=========>>> FullVideoAd skipped")
                    }
                })

                // Shows the ad as soon as it loads and clears mttFullVideoAd.
                showVideo()
            }
        })
    }

}
