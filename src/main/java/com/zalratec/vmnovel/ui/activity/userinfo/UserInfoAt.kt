package com.zalratec.vmnovel.ui.activity.userinfo

import android.content.Context
import android.content.Intent
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.ui.activity.SimplePageAt
import com.zalratec.vmnovel.utils.manager.UserManager

/**
 * The signed-in user's details.
 */
class UserInfoAt : SimplePageAt() {
    companion object {
        fun start(context: Context) {
            val intent = Intent(context, UserInfoAt::class.java)
            // The new-task flag lets a context that is not an activity start this page; without
            // it, starting from such a context fails.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    override fun pageTitle() = R.string.app_user_info_title

    override fun rows(): List<String> {
        val user = UserManager.getUserInfo()
        // The rows run in this order: name, id, account, coins.
        return listOf(user.nickname, "ID: " + user.user_id, "账号: " + user.account, "我的书币：" + user.coin)
    }
}
