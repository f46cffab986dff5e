package com.zalratec.vmnovel.ui.activity.launch

import android.app.Application
import android.arch.lifecycle.MutableLiveData
import android.databinding.ObservableInt
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.api.callback.ApiObserver
import com.zalratec.vmnovel.data.entity.AdBean
import com.zalratec.vmnovel.data.entity.AdInfoBean
import com.zalratec.vmnovel.data.entity.BaseBean
import com.zalratec.vmnovel.data.entity.SysInitResp
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.utils.FunUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import me.goldze.mvvmhabit.base.BaseModel
import me.goldze.mvvmhabit.base.BaseViewModel

/**
 * Loads the start-up and ad config and picks the splash source: adMerchantResult emits the
 * merchant code of the next source of ad position "1", or NO_SPLASH when it has none.
 */
class LaunchVM(application: Application) : BaseViewModel<BaseModel>(application) {
    companion object {
        const val NO_SPLASH = "0"
        /** Seconds after which the splash countdown gives up waiting. */
        const val SPLASH_LIMIT_S = 5
    }

    /** The countdown's progress value, reset when a countdown starts. */
    val progressValue = ObservableInt(0)
    /** Set once the splash has run SPLASH_LIMIT_S seconds. */
    var progressFinish = false
    val adMerchantResult = MutableLiveData<String>()
    /** The splash source picked last, null when slot "1" has none. */
    var adBean: AdBean? = null
    private var nextSource = 0

    fun addDisposable(disposable: Disposable) = addSubscribe(disposable)

    /** Loads the start-up config, then the ad data; a failed config keeps the cached one. */
    fun loadConfig() {
        BookApi.getInstance().sysInit().subscribe(object : ApiObserver<SysInitResp>() {
            override fun onSuccess(t: SysInitResp) {
                if (FunUtils.isSuccess(t.code) && t.result != null) {
                    XsApp.getInstance().sysInitBean = t.result
                }
                loadAdData()
            }

            override fun onFail(msg: String) {
                super.onFail(msg)
                loadAdData()
            }

            override fun getClassType() = SysInitResp::class.java
        })
    }

    /** Loads the ad config and emits the next splash source; on failure the cached config is used. */
    fun loadAdData() {
        BookApi.getInstance().adInfo.subscribe(object : ApiObserver<AdInfoBean>() {
            override fun onSuccess(t: AdInfoBean) {
                if (FunUtils.isSuccess(t.code)) {
                    XsApp.getInstance().setAdInfo(t.result.adinfo)
                }
                pickSplash()
            }

            override fun onFail(msg: String) {
                super.onFail(msg)
                pickSplash()
            }

            override fun getClassType() = AdInfoBean::class.java
        })
    }

    private fun pickSplash() {
        val sources = XsApp.getInstance().adInfoMap?.get("1")?.sdk_list.orEmpty()
        adBean = if (sources.isEmpty()) null else sources[nextSource++ % sources.size]
        adMerchantResult.value = adBean?.let { FunUtils.getAdMerchant(it.sdk_id) } ?: NO_SPLASH
    }

    /** Starts the splash time limit: after SPLASH_LIMIT_S seconds progressFinish is set. */
    fun startCountDown() {
        addSubscribe(Observable.timer(SPLASH_LIMIT_S.toLong(), TimeUnit.SECONDS, AndroidSchedulers.mainThread())
            .subscribe { progressFinish = true })
    }

    /** Reports the splash source: 0 shown, 1 clicked, 2 requested. */
    fun reportAd(type: Int = 0) {
        val ad = adBean ?: return
        BookApi.getInstanceAd().reportAd(type, "1", ad.sdk_id, ad.tag_id).subscribe(object : ApiObserver<BaseBean>() {
            override fun getClassType() = BaseBean::class.java
        })
    }
}
