/*
 * Shows the at_vip3 variant of the VIP purchase screen on top of VipVM, wired the same way as its
 * sibling screens. Setup subscribes to AliPayEvent on RxBus and forwards each payUrl, with this
 * activity, to openAlpay. It then asks the view model to load data for the bookId extra. A pending
 * openVipMsg found on resume is consumed by showing a confirmation dialog.
 */
package com.zalratec.vmnovel.ui.activity.vip

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.gyf.immersionbar.ImmersionBar
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.AliPayEvent
import com.zalratec.vmnovel.databinding.AtVip3Binding
import com.zalratec.vmnovel.utils.DialogUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import me.goldze.mvvmhabit.base.BaseAt
import me.goldze.mvvmhabit.bus.RxBus

class Vip3At : BaseAt<AtVip3Binding, VipVM>() {
    companion object Starter {
        /**
         * No extras are added here, so the bookId read in initViewObservable falls back to 0.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, Vip3At::class.java))
        }
    }

    //绑定数据源
    override fun initContentView(savedInstanceState: Bundle?) = R.layout.at_vip3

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
                viewModel.openAlpay(it.payUrl, this@Vip3At)
            }
        viewModel.addSubscribe(disposable)
    }


    override fun onResume() {
        super.onResume()
        // Nulling openVipMsg right after the dialog means the dialog appears only on the first
        // resume after it is set.
        if (viewModel.openVipMsg != null) {
            DialogUtils.showVipOpenSureDialog(this)
            viewModel.openVipMsg = null
        }
    }

}
