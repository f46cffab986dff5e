package com.zalratec.vmnovel.data.entity

/**
 * A list of books as the server sends it.
 */
class Books {
    var code: Int = 0
    var result: List<Book>? = null

    class Book {
        var book_id: Int = 0
        var source_id: Int = 0
        var book_name: String = ""
        var author_name: String = ""
        var category_id: Int = 0
        var category_name: String = ""
        var book_cover: String = ""
        var book_brief: String = ""
        var book_level: String = ""
        var book_is_action: Int = 0
        var is_player: Int = 0
        var pay_type: Int = 0
        var word_coin: Int = 0
        var has_new: Int = 0
        var cacheSize: Long = 0
        var chapters: List<BookCatalogs.BookCatalog> = ArrayList()
    }
}
