/*
 * Shows the at_vip4 VIP purchase screen with a coloured status bar and its own title bar. During
 * setup it moves the title below the status bar and makes the title's left action close the
 * screen. It subscribes to AliPayEvent on RxBus so that each payUrl goes to VipVM.openAlpay on the
 * main thread, loads data for the bookId extra and shows the showShuJiaCommendDialog dialog. On
 * resume, a non-null openVipMsg produces one confirmation dialog and is then cleared.
 */
package com.zalratec.vmnovel.ui.activity.vip

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import com.blankj.utilcode.util.BarUtils
import com.gyf.immersionbar.ImmersionBar
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.AliPayEvent
import com.zalratec.vmnovel.databinding.AtVip4Binding
import com.zalratec.vmnovel.ui.commonViews.TitleView
import com.zalratec.vmnovel.utils.DialogUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import me.goldze.mvvmhabit.base.BaseAt
import me.goldze.mvvmhabit.bus.RxBus

class Vip4At : BaseAt<AtVip4Binding, VipVM>() {
    companion object Starter {
        fun start(context: Context) {
            context.startActivity(Intent(context, Vip4At::class.java))
        }
    }

    //绑定数据源
    override fun initContentView(savedInstanceState: Bundle?) = R.layout.at_vip4

    // data binding variable id
    override fun initVariableId() = 2

    override fun getPageName(): String {
        return "vip页面"
    }

    override fun initParam() {
        ImmersionBar.with(this).reset()
            .statusBarDarkFont(false)
            .statusBarColor(R.color._2A313A)
            .init()
    }

    override fun initViewObservable() {
        super.initViewObservable()
        // The cast assumes the title view's parent is a LinearLayout, otherwise it throws; the top
        // margin then shifts the title down by exactly the status bar height.
        val params = binding.titleView.layoutParams as LinearLayout.LayoutParams
        params.topMargin = BarUtils.getStatusBarHeight()
        binding.titleView.onClickLeftListener = object : TitleView.OnClickLeftListener {
            override fun onClick() {
                finish()
            }
        }
        subscribeEvent()
        viewModel.initData(intent.getIntExtra("bookId", 0))

        // This dialog opens every time setup runs, after the data request has been issued.
        DialogUtils.showShuJiaCommendDialog(this)
    }

    private fun subscribeEvent() {
        val disposable = RxBus
            .getDefault()
            .toObservable(AliPayEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                viewModel.openAlpay(it.payUrl, this@Vip4At)
            }
        viewModel.addSubscribe(disposable)
    }


    override fun onResume() {
        super.onResume()
        if (viewModel.openVipMsg != null) {
            DialogUtils.showVipOpenSureDialog(this)
            viewModel.openVipMsg = null
        }
    }

}
