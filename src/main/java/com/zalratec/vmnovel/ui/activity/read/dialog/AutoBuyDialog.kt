package com.zalratec.vmnovel.ui.activity.read.dialog

import android.app.AlertDialog
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.ui.activity.read.ReadAt

/**
 * Shown at the end of a book: the book is finished, or more chapters are still to come.
 */
class AutoBuyDialog(readAt: ReadAt, val bookId: Int, val categoryId: Int, val finished: Boolean) :
    AlertDialog(readAt) {
    init {
        setMessage(readAt.getString(if (finished) R.string.reader_book_finished else R.string.reader_book_to_be_continued))
        setButton(BUTTON_POSITIVE, readAt.getString(android.R.string.ok)) { d, _ -> d.dismiss() }
    }
}
