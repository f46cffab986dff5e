/*
 * Bindable click consumer that opens the audio history screen from the clicked view's context,
 * shared as one lazily created instance.
 */
package com.zalratec.vmnovel.ui.activity.main.bookrack

import android.view.View
import com.zalratec.vmnovel.audioHistory.AudioHistoryAt
import me.goldze.mvvmhabit.binding.command.BindingConsumer

class AudioHistoryClickListener<T> :BindingConsumer<View> {
    companion object {
        @JvmStatic
        val instance by lazy { AudioHistoryClickListener<Any>() }
    }
    override fun call(t: View?) {
        AudioHistoryAt.start(t!!.context)
    }
}
