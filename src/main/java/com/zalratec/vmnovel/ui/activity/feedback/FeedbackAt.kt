package com.zalratec.vmnovel.ui.activity.feedback

import android.content.Context
import android.content.Intent
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.ui.activity.SimplePageAt

/**
 * Help and feedback: how to reach the service.
 */
class FeedbackAt : SimplePageAt() {
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, FeedbackAt::class.java))
        }
    }

    override fun pageTitle() = R.string.app_feedback_title

    override fun rows(): List<String> =
        listOf("客服QQ：" + (XsApp.getInstance().sysInitBean?.sys_conf?.qq_valid_number ?: "-"))
}
