package com.zalratec.vmnovel.ui.activity.read.dialog

import android.app.AlertDialog
import android.widget.LinearLayout
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.api.callback.ApiObserver
import com.zalratec.vmnovel.data.entity.Books
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.ui.activity.read.ReadAt
import com.zalratec.vmnovel.ui.activity.readflipmodeselect.addChoice

/**
 * Shown at the end of a book: the book is finished, or more chapters are still to come; below, the
 * other books of its category, most read first, a tap opening one in the reader.
 */
class AutoBuyDialog(readAt: ReadAt, val bookId: Int, val categoryId: Int, val finished: Boolean) :
    AlertDialog(readAt) {
    private val books = LinearLayout(readAt).apply { orientation = LinearLayout.VERTICAL }

    init {
        setMessage(readAt.getString(if (finished) R.string.reader_book_finished else R.string.reader_book_to_be_continued))
        setView(books)
        setButton(BUTTON_POSITIVE, readAt.getString(android.R.string.ok)) { d, _ -> d.dismiss() }
        // Ranking 1 is most read. The rows arrive after the request, possibly while the dialog is
        // already showing.
        BookApi.getInstance().getRankBooks(1).subscribe(object : ApiObserver<Books>() {
            override fun onSuccess(t: Books) {
                // A null result adds no rows. The book itself is left out.
                t.result?.filter { it.category_id == categoryId && it.book_id != bookId }?.forEach { book ->
                    addChoice(books, book.book_name) {
                        dismiss()
                        // Opens another reader on top; this one is not finished. "read_more" names
                        // the source in the logs.
                        ReadAt.start(readAt, book, "read_more")
                    }
                }
            }

            override fun getClassType() = Books::class.java
        })
    }
}
