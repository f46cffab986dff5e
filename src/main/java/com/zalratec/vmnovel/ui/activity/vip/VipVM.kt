package com.zalratec.vmnovel.ui.activity.vip

import android.app.Activity
import android.app.Application
import android.databinding.ObservableField
import com.alipay.sdk.app.PayTask
import com.zalratec.vmnovel.api.callback.ApiObserver
import com.zalratec.vmnovel.data.entity.AliPayEvent
import com.zalratec.vmnovel.data.entity.VipOffers
import com.zalratec.vmnovel.data.entity.VipOrderResp
import com.zalratec.vmnovel.data.network.BaseRepository
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.ToastUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.goldze.mvvmhabit.base.BaseViewModel
import me.goldze.mvvmhabit.bus.RxBus

/**
 * The VIP pages' model: loads the offers, orders the one chosen (the page then pays it through
 * AliPayEvent → openAlpay) and keeps the message of a paid order until the page shows it.
 */
class VipVM(application: Application) : BaseViewModel<BaseRepository>(application) {
    /**
     * Starts as an empty list rather than null, so the page can bind to it before the offers
     * arrive.
     */
    val offers = ObservableField<List<VipOffers.Offer>>(emptyList())

    /** The book the page was opened from, 0 for none. */
    var bookId = 0

    /** Set when an order has been paid; the page shows the VIP-opened dialog for it. */
    var openVipMsg: String? = null

    fun initData(bookId: Int) {
        // Stored before the request so that a later chooseOffer orders against the same book.
        this.bookId = bookId
        BookApi.getInstance().getVipOffers(bookId).subscribe(object : ApiObserver<VipOffers>() {
            override fun onSuccess(t: VipOffers) {
                // On a failed code the earlier offers stay as they were.
                if (FunUtils.isSuccess(t.code)) offers.set(t.result.orEmpty())
            }

            override fun getClassType() = VipOffers::class.java
        })
    }

    /** Orders the offer; its payment url goes out as an AliPayEvent. */
    fun chooseOffer(offer: VipOffers.Offer) {
        BookApi.getInstance().createVipOrder(offer.id, bookId).subscribe(object : ApiObserver<VipOrderResp>() {
            override fun onSuccess(t: VipOrderResp) {
                val order = t.result
                // A failed code or a missing result posts nothing, so the page never starts a
                // payment for that order.
                if (FunUtils.isSuccess(t.code) && order != null) RxBus.getDefault().post(AliPayEvent(order.pay_url))
            }

            override fun getClassType() = VipOrderResp::class.java
        })
    }

    /** Pays the order through the payment service; "9000" is paid, anything else is not. */
    fun openAlpay(payUrl: String, activity: Activity) {
        // payV2 blocks until the payment screen ends, so it runs on an io thread. The result is
        // read on the main thread, where the toast is shown.
        addSubscribe(Observable.fromCallable { PayTask(activity).payV2(payUrl, true) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { result ->
                if (result["resultStatus"] == "9000") {
                    openVipMsg = "会员开通成功"
                } else {
                    ToastUtils.showSingleLongToast("支付未完成")
                }
            })
    }
}
