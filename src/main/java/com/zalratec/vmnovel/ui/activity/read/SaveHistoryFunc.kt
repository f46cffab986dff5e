/*
 * Rx map step that ignores its input string. It copies the book's fields into a new History
 * record, saves or updates it through HistoryManager, and emits an empty string.
 */
package com.zalratec.vmnovel.ui.activity.read

import com.zalratec.vmnovel.data.entity.Books
import com.zalratec.vmnovel.data.entity.History
import com.zalratec.vmnovel.utils.manager.HistoryManager
import rx.functions.Func1

class SaveHistoryFunc(private val book: Books.Book) : Func1<String, String> {

    override fun call(s: String): String {
        val h = History()
        h.book_id = book.book_id
        h.source_id = book.source_id
        h.book_name = book.book_name
        h.author = book.author_name
        h.state = book.book_is_action
        h.cate_name = book.category_name
        h.cate_id = book.category_id
        h.cover = book.book_cover
        h.intro = book.book_brief
        // Stored in whole seconds. For example, 2500 ms times 0.001 gives 2.5, which toLong
        // truncates to 2.
        h.read_time = (System.currentTimeMillis() * 0.001).toLong()
        h.state_local = 0
        h.pay_type = book.pay_type
        HistoryManager.saveOrUpdate(h)
        return ""
    }
}
