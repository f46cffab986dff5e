package com.zalratec.vmnovel.data.entity

/**
 * One page of a block's books.
 */
class BookTypeResp {
    var code: Int = 0
    var result: Result? = null

    class Result {
        var block_name: String = ""
        var block_intro: String = ""
        /** all books of the block */
        var num: Int = 0
        var book_list: List<Books.Book> = ArrayList()
    }
}
