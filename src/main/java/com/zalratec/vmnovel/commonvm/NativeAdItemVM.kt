package com.zalratec.vmnovel.commonvm

import android.view.View
import android.view.ViewGroup
import com.qq.e.ads.nativ.NativeExpressADView
import me.goldze.mvvmhabit.base.BaseViewModel
import me.goldze.mvvmhabit.base.MultiItemViewModel
import me.goldze.mvvmhabit.binding.command.BindingCommand
import me.goldze.mvvmhabit.binding.command.BindingConsumer

class NativeAdItemVM(viewModel: BaseViewModel<*>, nativeExpressADView: NativeExpressADView) : MultiItemViewModel<BaseViewModel<*>>(viewModel) {
    /**
     * The binding passes in the container view that the ad is placed into.
     */
    var currentView: BindingCommand<View> = BindingCommand(AdViewAttacher(nativeExpressADView))

    // Adds the ad view to the bound container once, while it is still empty
    private class AdViewAttacher(private val nativeExpressADView: NativeExpressADView) : BindingConsumer<View> {
        override fun call(view: View) {
            if (view is ViewGroup) {
                // Adding a view that already has a parent throws. This check keeps repeat bindings
                // from re-adding the same ad view.
                if (view.childCount == 0) {
                    view.addView(nativeExpressADView)
                }
            }
        }
    }
}
