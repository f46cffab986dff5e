/*
 * An Rx mapping function that ignores its input and loads local content from BookApi, using the
 * parameter map given at construction.
 */
package com.zalratec.vmnovel.ui.activity.read

import com.zalratec.vmnovel.data.entity.LocalBean
import com.zalratec.vmnovel.data.network.BookApi
import rx.functions.Func1

class LocalContentLoader(val map: HashMap<String, Any>) : Func1<Any, LocalBean> {
    override fun call(t: Any?): LocalBean {
        return BookApi.getInstanceStatic().getContentLocal(map)
    }
}
