package com.zalratec.vmnovel.ui.activity.main.bookrack

import android.view.View
import com.zalratec.vmnovel.audioHistory.AudioHistoryAt
import me.goldze.mvvmhabit.c.a.c_2

class AudioHistoryClickListener<T> :c_2<View> {
    companion object {
        @JvmStatic
        val instance by lazy { AudioHistoryClickListener<Any>() }
    }
    /**
     * A null view throws; its context starts AudioHistoryAt.
     */
    override fun call(t: View?) {
        AudioHistoryAt.launcher.start(t!!.context)
    }
}
