/*
 * No-op Action1 that discards each emitted string; use the shared instance.
 */
package com.zalratec.vmnovel.ui.activity.read

import rx.functions.Action1

class EmptyCacheAction : Action1<String> {

    override fun call(s: String) {
        //暂无实际逻辑
    }

    companion object {
        val instance = EmptyCacheAction()
    }
}
