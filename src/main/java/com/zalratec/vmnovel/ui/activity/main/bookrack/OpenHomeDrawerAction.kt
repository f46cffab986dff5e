/*
 * Bindable action shared as one lazily created instance; whatever subscribes to
 * OpenHomeDrawerEvent on the default RxBus gets the posted event and decides what follows.
 */
package com.zalratec.vmnovel.ui.activity.main.bookrack

import com.zalratec.vmnovel.data.entity.OpenHomeDrawerEvent
import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.bus.RxBus

class OpenHomeDrawerAction : BindingAction {
    companion object {
        @JvmStatic
        val instance by lazy { OpenHomeDrawerAction() }
    }
    /**
     * Sends OpenHomeDrawerEvent(true) through RxBus; nothing here touches the drawer itself.
     */
    override fun call() {
        RxBus.getDefault().post(OpenHomeDrawerEvent(true))
    }
}
