package com.zalratec.vmnovel.ui.activity.main.bookrack

import android.view.View
import com.zalratec.vmnovel.ui.activity.bookmanage.BookManageAt
import me.goldze.mvvmhabit.c.a.c_2

class BookManageClickListener<T> :c_2<View> {
    companion object {
        @JvmStatic
        val instance by lazy { BookManageClickListener<Any>() }
    }
    /**
     * Throws on a null view; the view's context is used to start BookManageAt.
     */
    override fun call(t: View?) {
        BookManageAt.launcher.start(t!!.context)
    }
}
