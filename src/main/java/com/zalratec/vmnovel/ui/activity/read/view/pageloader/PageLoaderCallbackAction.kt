/*
 * Runs an optional no-argument callback as an RxJava Action1, ignoring the value; a null callback
 * does nothing.
 */
package com.zalratec.vmnovel.ui.activity.read.view.pageloader

import rx.functions.Action1

/** 包装 (() -> Unit) 的 Action1 */
internal class PageLoaderCallbackAction(private val callback: (() -> Unit)?) : Action1<Unit> {
    override fun call(t: Unit?) { callback?.invoke() }
}
