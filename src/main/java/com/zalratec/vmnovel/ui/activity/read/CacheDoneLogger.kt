/*
 * Shared Action1 that ignores the emitted string and only logs that caching finished.
 */
package com.zalratec.vmnovel.ui.activity.read

import com.zalratec.vmnovel.utils.MLog
import rx.functions.Action1

class CacheDoneLogger : Action1<String> {
    override fun call(s: String) {
        MLog.e("=========>>>缓存完成...")
    }

    companion object {
        val instance = CacheDoneLogger()
    }
}
