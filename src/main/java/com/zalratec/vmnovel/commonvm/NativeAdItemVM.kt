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

    // Puts the ad view into the bound container once, in place of what a recycled row still holds
    private class AdViewAttacher(private val nativeExpressADView: NativeExpressADView) : BindingConsumer<View> {
        override fun call(view: View) {
            if (view is ViewGroup) {
                // Adding a view that already has a parent throws, so the ad leaves its old row first;
                // a repeat binding to the same container leaves it where it is.
                if (nativeExpressADView.parent !== view) {
                    (nativeExpressADView.parent as? ViewGroup)?.removeView(nativeExpressADView)
                    view.removeAllViews()
                    view.addView(nativeExpressADView)
                }
            }
        }
    }
}
