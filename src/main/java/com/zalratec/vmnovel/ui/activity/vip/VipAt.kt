/*
 * Hosts the default VIP purchase screen (layout at_vip) and the launcher that picks which of the
 * four VIP screen classes to open. Every variant shares VipVM. Setup subscribes to AliPayEvent on
 * RxBus, hands each payUrl to openAlpay on the main thread, then loads data for the bookId carried
 * in the intent. On resume, a pending openVipMsg shows a confirmation dialog once and is cleared.
 */
package com.zalratec.vmnovel.ui.activity.vip

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.gyf.immersionbar.ImmersionBar
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.AliPayEvent
import com.zalratec.vmnovel.databinding.AtVipBinding
import com.zalratec.vmnovel.utils.DialogUtils
import com.zalratec.vmnovel.utils.FunUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import me.goldze.mvvmhabit.base.BaseAt
import me.goldze.mvvmhabit.bus.RxBus

class VipAt : BaseAt<AtVipBinding, VipVM>() {

    companion object Starter {
        fun startWithBookId(context: Context, bookId: Int = 0) {
            // The string from FunUtils.getTmp_vip selects the screen variant: "3" opens Vip3At,
            // while "1" or any unmatched value such as "5" opens VipAt.
            val intent: Intent = when (FunUtils.getTmp_vip()) {
                "1" -> {
                    Intent(context, VipAt::class.java)
                }
                "2" -> {
                    Intent(context, Vip2At::class.java)
                }
                "3" -> {
                    Intent(context, Vip3At::class.java)
                }
                "4" -> {
                    Intent(context, Vip4At::class.java)
                }
                else -> {
                    Intent(context, VipAt::class.java)
                }
            }
            // Every variant reads this extra with a default of 0, so initData sees the same value
            // whether bookId is omitted or passed as 0.
            intent.putExtra("bookId", bookId)
            context.startActivity(intent)
        }
    }

    //绑定数据源
    override fun initContentView(savedInstanceState: Bundle?) = R.layout.at_vip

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
                viewModel.openAlpay(it.payUrl, this@VipAt)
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
