package com.zalratec.vmnovel.ui.activity.read

import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.Books
import com.zalratec.vmnovel.utils.manager.EventManager

class ShelfRefresher(private val book: Books.Book) : Runnable {
    override fun run() {
        try {
            // Blocks whichever thread runs this for one second before touching the shelf.
            Thread.sleep(1000)
            // Removing first (by id: the reader holds its own copy of the book), then inserting at
            // 0, moves the book to the front without duplicating it.
            XsApp.getInstance().shuJiaList.removeAll { it.book_id == book.book_id }
            XsApp.getInstance().shuJiaList.add(0, book)
            EventManager.postUpdateShuJiaEvent(book.book_id, false)
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }

    }
}
