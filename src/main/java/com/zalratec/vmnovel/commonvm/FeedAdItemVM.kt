/*
 * Wraps one loaded feed ad as a list row and hooks it to the row's view when the view is bound.
 * init stores the ad and its logo in observable fields, then builds currentView, a command that
 * registers the ad only when it is given a ViewGroup. registerAd makes the whole container the
 * single click target, with an empty creative list. It attaches a listener that uploads click and
 * exposure logs and reports back through AdManager. Each registerAd call creates a new listener,
 * so its once-only flags hold per registration, not per item.
 */
package com.zalratec.vmnovel.commonvm

import android.databinding.ObservableField
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.zalratec.vmnovel.utils.LogAdSource
import com.zalratec.vmnovel.utils.LogAdType
import com.zalratec.vmnovel.utils.LogType
import com.zalratec.vmnovel.utils.LogUpUtils
import com.zalratec.vmnovel.utils.MLog
import com.zalratec.vmnovel.utils.manager.AdManager
import me.goldze.mvvmhabit.base.BaseViewModel
import me.goldze.mvvmhabit.base.MultiItemViewModel
import me.goldze.mvvmhabit.binding.command.BindingCommand
import me.goldze.mvvmhabit.binding.command.BindingConsumer

class FeedAdItemVM(viewModel: BaseViewModel<*>, ttFeedAd: TTFeedAd, adPosition: String) : MultiItemViewModel<BaseViewModel<*>>(viewModel) {
    /**
     * This field is set in init, and registerAd relies on that with !!.
     */
    var ttFeedAd: ObservableField<TTFeedAd?> = ObservableField()
    var adLogo: ObservableField<Bitmap> = ObservableField()
    var adPosition : String
    var currentView: BindingCommand<View>

    init {
        this.ttFeedAd.set(ttFeedAd)
        adLogo.set(ttFeedAd.adLogo)
        this.adPosition =adPosition
        // Binding passes the row view here; a view that is not a ViewGroup is ignored and the ad
        // is not registered.
        currentView = BindingCommand(BindingConsumer<View> { view ->
            if (view is ViewGroup) {
                registerAd(view)
            }
        })
    }

    fun registerAd(viewGroup: ViewGroup) {
        val clickViews = ArrayList<View>()
        clickViews.add(viewGroup)
        val creativeViews = ArrayList<View>()
        ttFeedAd.get()!!.registerViewForInteraction(viewGroup, clickViews, creativeViews, object : TTNativeAd.AdInteractionListener {
            // Click and exposure are logged only once per ad
            private var isClicked = false
            private var isShown = false
            override fun onAdClicked(view: View, ad: TTNativeAd?) {
                // A null ad skips the log, but control still reaches the apiAdBack call below.
                if (ad != null && !isClicked()) {
                    setClicked(true)
                    MLog.e("广告 onAdClicked" + ad.title + "被点击")
                    LogUpUtils.Factory.postAdInfoLog(
                        LogType.CLICK,
                        adPosition,
                        LogAdSource.CSJ,
                        LogAdType.INFO
                    )
                }
                // This call sits outside the once-only guard, so every click reports back, not
                // just the first.
                AdManager.apiAdBack("12", 1, merchant = "2")
            }

            override fun onAdCreativeClick(view: View, ad: TTNativeAd?) {
                if (ad != null) {
                    // Creative clicks are only written to the local log; no upload is made.
                    MLog.e("广告 onAdCreativeClick" + ad.title + "被点击")
                }
            }

            override fun onAdShow(ad: TTNativeAd?) {
                if (ad != null && !isShown()) {
                    setShown(true)
                    LogUpUtils.Factory.postAdInfoLog(
                        LogType.EXPOSURE,
                        adPosition,
                        LogAdSource.CSJ,
                        LogAdType.INFO
                    )
                }
                // As with clicks, every show reports back here; only the exposure log is limited
                // to once.
                AdManager.apiAdBack("12", merchant = "2")
            }

            // These four accessors touch only the flags of this one listener instance.
            fun isClicked(): Boolean {
                return isClicked
            }

            fun isShown(): Boolean {
                return isShown
            }

            fun setClicked(value: Boolean) {
                isClicked = value
            }

            fun setShown(value: Boolean) {
                isShown = value
            }
        })
    }
}
