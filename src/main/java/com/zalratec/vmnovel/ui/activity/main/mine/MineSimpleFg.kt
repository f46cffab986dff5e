package com.zalratec.vmnovel.ui.activity.main.mine

import com.zalratec.vmnovel.ui.activity.main.HomePageFg
import com.zalratec.vmnovel.utils.manager.UserManager

/**
 * The user's page: nickname, ID and coins as last seen from the server.
 */
open class MineSimpleFg : HomePageFg() {
    override fun pageTitle() = "我的"

    override fun loadRows(show: (List<String>) -> Unit) {
        val user = UserManager.getUserInfo()
        show(listOf(user.nickname, "ID: " + user.user_id, "我的书币：" + user.coin))
    }
}
