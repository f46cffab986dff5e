/*
 * Banner ad listener that reports shows and clicks through AdManager.apiAdBack and tells the
 * caller whether the banner appeared. It empties the container when the ad closes and destroys the
 * shared banner view on failure.
 */
package com.zalratec.vmnovel.utils.manager

import android.view.ViewGroup
import com.example.taodousdk.callback.BannnerAdCallBack
import com.zalratec.vmnovel.utils.MLog

class LoadBannerCallBack(private val adPosition: String,
                         private val callback: (success: Boolean) -> Unit,
                         private val container: ViewGroup) : BannnerAdCallBack {

    override fun onADReceive() {

    }

    override fun onAdClick() {
        // The extra 1 sets this call apart from the show report in onAdShow, which omits it.
        AdManager.apiAdBack(adPosition,1,merchant = "7")
    }

    override fun onAdClose() {
        container.removeAllViews()
    }

    override fun onAdFail(code: Int, errorMsg: String?) {
        MLog.e("==========>>>adPosition=${adPosition} -> ${errorMsg}");
        callback.invoke(false)

        // The caller is told first, then the shared banner view is destroyed; the safe call skips
        // this when the field is null.
        AdManagerTD.bannerView?.destroy()
    }

    override fun onAdShow() {
        AdManager.apiAdBack(adPosition,merchant = "7")
        callback.invoke(true)
    }
}
