package com.zalratec.vmnovel.utils.manager

import android.view.View
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.utils.MLog

/**
 * Fills AdManagerCSJ's feed pools for a position ("3" chapter middle, "9" chapter end, others the
 * shelf) with rendered express views and clears its loading flags; the CSJ analogue of
 * PreloadFeedCallBack.
 */
class PreLoadAdViewListener(private val adPosition: String) : TTAdNative.NativeExpressAdListener {

    /**
     * Only chapter middle and end have loading flags; shelf positions have none to clear.
     */
    private fun loadDone() {
        if (adPosition == "3") AdManagerCSJ.isLoadingChapterCenter = false
        else if (adPosition == "9") AdManagerCSJ.isLoadingChapterEnd = false
    }

    override fun onError(code: Int, message: String?) {
        // Both the error and the load clear the flag, so a later preload may start.
        loadDone()
        MLog.e("==========>>>adPosition=$adPosition CSJ $code-->$message")
    }

    override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>?) {
        loadDone()
        // Views reach the pools only on onRenderSuccess; a failed render is logged and dropped.
        ads?.forEach { ad ->
            ad.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
                // The tags make each view report its click and show once.
                override fun onAdClicked(view: View?, type: Int) {
                    if (view?.getTag(R.id.tag_click) == null) {
                        view?.setTag(R.id.tag_click, 1)
                        AdManager.apiAdBack(adPosition, 1, merchant = "2")
                    }
                }

                override fun onAdShow(view: View?, type: Int) {
                    if (view?.getTag(R.id.tag_show) == null) {
                        view?.setTag(R.id.tag_show, 1)
                        AdManager.apiAdBack(adPosition, merchant = "2")
                    }
                }

                override fun onRenderFail(view: View?, msg: String?, code: Int) {
                    MLog.e("============>>>渲染失败 $msg")
                }

                override fun onRenderSuccess(view: View?, width: Float, height: Float) {
                    // A null view has nothing to pool.
                    val adView = view ?: return
                    // "3" goes to the middle pool, "9" to the end pool, and every other position
                    // to the shelf pool.
                    when (adPosition) {
                        "3" -> AdManagerCSJ.ttReadFeedViews.add(adView)
                        "9" -> AdManagerCSJ.ttReadFeedEndViews.add(adView)
                        else -> AdManagerCSJ.ttSCFeedViews.add(adView)
                    }
                    MLog.e("=======>>> CSJ $adPosition 预存 ${width}x$height")
                }
            })
            // The listener is set first so it is in place when the render reports back.
            ad.render()
        }
    }
}
