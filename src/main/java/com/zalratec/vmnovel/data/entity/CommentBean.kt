package com.zalratec.vmnovel.data.entity

/**
 * A reader's comment on a book: score out of 10, likes and whether this user liked it, and the
 * service's reply.
 */
class CommentBean {
    var id: Int = 0
    var book_id: Int = 0
    var score: Int = 0
    var likes: Int = 0
    var is_praise: Int = 0
    var reply_msg: String? = null
}
