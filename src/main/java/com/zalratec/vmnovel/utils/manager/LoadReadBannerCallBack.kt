/*
 * Listener for the reading-screen banner that reports shows and clicks through AdManager.apiAdBack
 * and passes the outcome to callback. Unlike the other banner listener, its failure path destroys
 * AdManagerTD.bannerReadView.
 */
package com.zalratec.vmnovel.utils.manager

import android.view.ViewGroup
import com.example.taodousdk.callback.BannnerAdCallBack
import com.zalratec.vmnovel.utils.MLog

class LoadReadBannerCallBack(private val adPosition: String,
                             private val callback: (success: Boolean) -> Unit,
                             private val container: ViewGroup) : BannnerAdCallBack {

    override fun onADReceive() {

    }

    override fun onAdClick() {
        AdManager.apiAdBack(adPosition,1,merchant = "7")
    }

    override fun onAdClose() {
        // Only the views inside the container are removed; the container itself stays in place.
        container.removeAllViews()
    }

    override fun onAdFail(code: Int, errorMsg: String?) {
        MLog.e("==========>>>adPosition=${adPosition} -> ${errorMsg}");
        callback.invoke(false)

        // The destroy runs after callback(false); if bannerReadView is null, nothing is destroyed.
        AdManagerTD.bannerReadView?.destroy()
    }

    override fun onAdShow() {
        AdManager.apiAdBack(adPosition,merchant = "7")
        callback.invoke(true)
    }
}
