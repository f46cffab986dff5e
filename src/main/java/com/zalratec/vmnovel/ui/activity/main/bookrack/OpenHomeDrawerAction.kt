package com.zalratec.vmnovel.ui.activity.main.bookrack

import com.zalratec.vmnovel.data.entity.OpenHomeDrawerEvent
import me.goldze.mvvmhabit.c.a.a_2
import me.goldze.mvvmhabit.d.b_2

class OpenHomeDrawerAction : a_2 {
    companion object {
        @JvmStatic
        val instance by lazy { OpenHomeDrawerAction() }
    }
    /**
     * Sends OpenHomeDrawerEvent(true) through b_2.d(); nothing here touches the drawer itself.
     */
    override fun call() {
        b_2.d().a(OpenHomeDrawerEvent(true))
    }
}
