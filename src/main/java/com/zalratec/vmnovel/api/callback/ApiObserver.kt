package com.zalratec.vmnovel.api.callback

import com.google.gson.Gson
import com.zalratec.vmnovel.utils.MLog
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Receives a BookApi answer and turns the JSON into getClassType(); a failed request or an answer
 * that is not of that shape goes to onFail.
 */
abstract class ApiObserver<T> : Observer<String> {
    var disposable: Disposable? = null

    abstract fun getClassType(): Class<T>

    open fun onSuccess(t: T) {}

    open fun onFail(msg: String) {
        MLog.e("api fail: $msg")
    }

    override fun onSubscribe(d: Disposable) {
        disposable = d
    }

    /** Runs last, after onSuccess or the failure: whether it succeeded, the answer and the error. */
    open fun onFinish(suc: Boolean, t: T?, e: Throwable?) {}

    override fun onNext(json: String) {
        val value: T = try {
            gson.fromJson(json, getClassType()) ?: run {
                onFail("empty answer")
                return onFinish(false, null, null)
            }
        } catch (e: RuntimeException) {
            onFail(e.toString())
            return onFinish(false, null, e)
        }
        onSuccess(value)
        onFinish(true, value, null)
    }

    override fun onError(e: Throwable) {
        onFail(e.toString())
        onFinish(false, null, e)
    }

    override fun onComplete() {}

    companion object {
        val gson = Gson()
    }
}
