package com.zalratec.vmnovel.ui.activity.bookmanage

import android.content.Context
import android.content.Intent
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.ui.activity.SimplePageAt

/**
 * The shelf's books, to manage.
 */
class BookManageAt : SimplePageAt() {
    companion object launcher {
        fun start(context: Context) {
            context.startActivity(Intent(context, BookManageAt::class.java))
        }
    }

    override fun pageTitle() = R.string.app_book_manage_title

    /**
     * Reads the shelf XsApp holds when the screen opens. An empty shelf gives no rows.
     */
    override fun rows(): List<String> = XsApp.getInstance().shuJiaList.map { it.book_name + " · " + it.author_name }
}
