package com.zalratec.vmnovel.utils.manager

import com.zalratec.vmnovel.data.entity.RecreateReadEvent
import com.zalratec.vmnovel.data.entity.RedDotFlagEvent
import me.goldze.mvvmhabit.bus.RxBus

/**
 * Posts the app's change events on the RxBus.
 */
object EventManager {
    /** The account (its avatar) changed. */
    class AccChangeEvent(val pic: String?)

    /**
     * pic may be null; the event is posted either way.
     */
    @JvmStatic
    fun postAccChangeEvent(pic: String?) = RxBus.getDefault().post(AccChangeEvent(pic))

    @JvmStatic
    fun postRedDotEvent(type: String) = RxBus.getDefault().post(RedDotFlagEvent(type))

    /** The reader must be built again (a new page style). */
    @JvmStatic
    fun postRecreateReadEvent() = RxBus.getDefault().post(RecreateReadEvent())

    /** The shelf changed: the book moved or, with isDelete, left it. */
    class UpdateShuJiaEvent(val bookId: Int, val isDelete: Boolean)

    /**
     * isDelete false means the book is still on the shelf and only its place changed.
     */
    @JvmStatic
    fun postUpdateShuJiaEvent(bookId: Int, isDelete: Boolean) = RxBus.getDefault().post(UpdateShuJiaEvent(bookId, isDelete))
}
