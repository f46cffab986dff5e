package com.zalratec.vmnovel.data.entity.support

/**
 * A bookmark: the book, the chapter and page position it marks and the text shown for it.
 */
class BookMarkBean {
    /**
     * Key of the mark in BookMarkStore, so there is one mark per book.
     */
    var bookId: Int = 0
    var chapter: Int = 0
    var position: Int = 0
    var desc: String? = null
}
