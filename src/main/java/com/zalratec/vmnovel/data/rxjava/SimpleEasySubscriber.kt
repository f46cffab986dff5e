package com.zalratec.vmnovel.data.rxjava

import com.google.gson.Gson
import rx.Subscriber

/**
 * An RxJava 1 subscriber of a BookApi answer: the JSON is turned into getClassType() and handed
 * to onFinish together with whether the call succeeded.
 */
open class SimpleEasySubscriber<T> : Subscriber<Any?>() {
    /**
     * null skips parsing, and onFinish then gets success with a null response.
     */
    open fun getClassType(): Class<T>? = null

    open fun onFinish(suc: Boolean, response: T?, throwable: Throwable?) {}

    /**
     * A JSON that does not fit the type ends in onFinish(false) rather than onError. A value that
     * is not a String gives onFinish(true, null).
     */
    override fun onNext(t: Any?) {
        val type = getClassType()
        val response: T? = try {
            if (t is String && type != null) gson.fromJson(t, type) else null
        } catch (e: RuntimeException) {
            return onFinish(false, null, e)
        }
        onFinish(true, response, null)
    }

    override fun onError(e: Throwable) {
        onFinish(false, null, e)
    }

    override fun onCompleted() {}

    companion object {
        private val gson = Gson()
    }
}
