package com.zalratec.vmnovel.data.entity

/**
 * One book-city page: its blocks, each with its books.
 */
class BookCityResult {
    var code: Int = 0
    var result: List<Block>? = null

    class Block {
        var block_id: Int = 0
        var block_name: String = ""
        var book_list: List<Books.Book> = ArrayList()
    }
}
