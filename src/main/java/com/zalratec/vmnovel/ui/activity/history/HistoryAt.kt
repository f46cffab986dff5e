package com.zalratec.vmnovel.ui.activity.history

import android.content.Context
import android.content.Intent
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.ui.activity.SimplePageAt

/**
 * The books the user has been reading.
 */
class HistoryAt : SimplePageAt() {
    companion object launcher {
        fun start(context: Context) {
            context.startActivity(Intent(context, HistoryAt::class.java))
        }
    }

    override fun pageTitle() = R.string.app_history_title

    override fun rows(): List<String> = XsApp.getInstance().shuJiaList.map { it.book_name }
}
