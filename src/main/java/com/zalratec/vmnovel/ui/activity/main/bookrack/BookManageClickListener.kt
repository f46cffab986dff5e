/*
 * Bindable click consumer that opens the book management screen through its launcher with the
 * clicked view's context; one instance is created lazily and shared.
 */
package com.zalratec.vmnovel.ui.activity.main.bookrack

import android.view.View
import com.zalratec.vmnovel.ui.activity.bookmanage.BookManageAt
import me.goldze.mvvmhabit.binding.command.BindingConsumer

class BookManageClickListener<T> :BindingConsumer<View> {
    companion object {
        @JvmStatic
        val instance by lazy { BookManageClickListener<Any>() }
    }
    override fun call(t: View?) {
        BookManageAt.launcher.start(t!!.context)
    }
}
