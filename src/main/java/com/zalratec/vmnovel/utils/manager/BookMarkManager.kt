/*
 * Forwards bookmark reads, checks, removals and saves straight to BookMarkStore and adds no logic
 * of its own.
 */
package com.zalratec.vmnovel.utils.manager

import com.zalratec.vmnovel.data.entity.support.BookMarkBean
import com.zalratec.vmnovel.storage.local.BookMarkStore

object BookMarkManager {
    fun getBookMarks(bookId: Int?) : List<BookMarkBean>{
        // Wraps the single store result in a list, so the result always has exactly one element.
        return listOf(BookMarkStore.getBookMark(bookId))
    }

    fun hasBookMark(bookId: Int?, desc: String?) : Boolean {
        return BookMarkStore.hasBookMark(bookId,desc)
    }

    fun remove(bookId: Int) {
        BookMarkStore.remove(bookId)
    }

    fun saveBookMark(bookMarkBean: BookMarkBean?) {
        BookMarkStore.saveBookMark(bookMarkBean)
    }
}
