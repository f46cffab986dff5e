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

    override fun onNext(json: String) {
        val value: T = try {
            gson.fromJson(json, getClassType()) ?: return onFail("empty answer")
        } catch (e: RuntimeException) {
            return onFail(e.toString())
        }
        onSuccess(value)
    }

    override fun onError(e: Throwable) {
        onFail(e.toString())
    }

    override fun onComplete() {}

    companion object {
        val gson = Gson()
    }
}
