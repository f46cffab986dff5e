package com.zalratec.vmnovel.storage.local

import com.blankj.utilcode.util.SPUtils
import com.google.gson.Gson
import com.zalratec.vmnovel.data.entity.support.BookMarkBean

/**
 * Each book's bookmark, kept as JSON in the "book_mark" preferences under the book id.
 */
object BookMarkStore {
    private val gson = Gson()

    private fun sp() = SPUtils.getInstance("book_mark")

    /** The book's mark; an empty mark of the book when it has none. */
    fun getBookMark(bookId: Int?): BookMarkBean {
        val json = sp().getString(bookId.toString(), "")
        // A book with no saved mark gets a fresh one at chapter 0, position 0. A null id gives
        // book 0.
        return if (json.isEmpty()) BookMarkBean().also { it.bookId = bookId ?: 0 } else gson.fromJson(json, BookMarkBean::class.java)
    }

    /** Whether the book's mark has this text. */
    fun hasBookMark(bookId: Int?, desc: String?): Boolean =
        sp().contains(bookId.toString()) && getBookMark(bookId).desc == desc

    fun remove(bookId: Int) = sp().remove(bookId.toString())

    fun saveBookMark(bookMark: BookMarkBean?) {
        // One mark per book, so saving replaces the book's earlier mark. A null mark is ignored.
        if (bookMark != null) sp().put(bookMark.bookId.toString(), gson.toJson(bookMark))
    }
}
