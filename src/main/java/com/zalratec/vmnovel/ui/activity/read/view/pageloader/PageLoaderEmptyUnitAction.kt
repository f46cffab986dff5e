/*
 * Shared RxJava Action1 that ignores every Unit it receives.
 */
package com.zalratec.vmnovel.ui.activity.read.view.pageloader

import rx.functions.Action1

/** 空 Unit Action */
internal object PageLoaderEmptyUnitAction : Action1<Unit> {
    override fun call(t: Unit?) {}
}
