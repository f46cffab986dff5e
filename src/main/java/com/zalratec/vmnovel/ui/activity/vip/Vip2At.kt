/*
 * Shows one VIP purchase screen variant, built from layout at_vip2 and driven by VipVM. During
 * setup it listens on RxBus for AliPayEvent and passes each event's payUrl, with this activity, to
 * the view model's openAlpay on the main thread. It then loads data for the bookId extra. Each
 * time the screen returns to the foreground, a pending openVipMsg on the view model triggers a
 * confirmation dialog once.
 */
package com.zalratec.vmnovel.ui.activity.vip

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.gyf.immersionbar.ImmersionBar
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.AliPayEvent
import com.zalratec.vmnovel.databinding.AtVip2Binding
import com.zalratec.vmnovel.utils.DialogUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import me.goldze.mvvmhabit.base.BaseAt
import me.goldze.mvvmhabit.bus.RxBus

class Vip2At : BaseAt<AtVip2Binding, VipVM>() {
    companion object Starter {
        /**
         * Launches with no bookId extra, so initData later receives the default of 0.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, Vip2At::class.java))
        }
    }

    //绑定数据源
    override fun initContentView(savedInstanceState: Bundle?) = R.layout.at_vip2

    // data binding variable id
    override fun initVariableId() = 2

    override fun getPageName(): String {
        return "vip页面"
    }

    override fun initParam() {
        ImmersionBar.with(this).reset()
            .statusBarDarkFont(false)
            .init()
    }

    override fun initViewObservable() {
        super.initViewObservable()
        subscribeEvent()
        viewModel.initData(intent.getIntExtra("bookId", 0))
    }

    private fun subscribeEvent() {
        val disposable = RxBus
            .getDefault()
            .toObservable(AliPayEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                viewModel.openAlpay(it.payUrl, this@Vip2At)
            }
        viewModel.addSubscribe(disposable)
    }


    override fun onResume() {
        super.onResume()
        // Clearing openVipMsg after showing the dialog keeps later resumes from showing it again.
        if (viewModel.openVipMsg != null) {
            DialogUtils.showVipOpenSureDialog(this)
            viewModel.openVipMsg = null
        }
    }
}
