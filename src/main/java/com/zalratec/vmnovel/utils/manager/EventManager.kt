package com.zalratec.vmnovel.utils.manager

import com.zalratec.vmnovel.data.entity.RedDotFlagEvent
import me.goldze.mvvmhabit.bus.RxBus

/**
 * Posts the app's change events on the RxBus.
 */
object EventManager {
    /** The account (its avatar) changed. */
    class AccChangeEvent(val pic: String?)

    @JvmStatic
    fun postAccChangeEvent(pic: String?) = RxBus.getDefault().post(AccChangeEvent(pic))

    @JvmStatic
    fun postRedDotEvent(type: String) = RxBus.getDefault().post(RedDotFlagEvent(type))
}
