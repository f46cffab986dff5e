package com.zalratec.vmnovel.data.entity

/**
 * The chapters of a book.
 */
class BookCatalogs {
    var code: Int = 0
    var result: List<BookCatalog>? = null

    class BookCatalog {
        var _id: Int = 0
        var chapter_name: String = ""
        var words_count: Int = 0
        var is_free: Int = 1
    }
}
