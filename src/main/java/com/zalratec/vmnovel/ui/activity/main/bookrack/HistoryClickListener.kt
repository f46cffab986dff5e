/*
 * Bindable click consumer that opens the history screen through its launcher with the clicked
 * view's context, shared as one lazily created instance.
 */
package com.zalratec.vmnovel.ui.activity.main.bookrack

import android.view.View
import com.zalratec.vmnovel.ui.activity.history.HistoryAt
import me.goldze.mvvmhabit.binding.command.BindingConsumer

class HistoryClickListener<T>: BindingConsumer<View> {
    companion object {
        @JvmStatic
        val instance by lazy { HistoryClickListener<Any>() }
    }

    override fun call(t: View?) {
        HistoryAt.launcher.start(t!!.context)
    }
}
