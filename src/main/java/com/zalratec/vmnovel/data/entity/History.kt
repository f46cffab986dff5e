package com.zalratec.vmnovel.data.entity

/**
 * A book the user has read; read_time in seconds.
 */
class History {
    var book_id: Int = 0
    var source_id: Int = 0
    var book_name: String = ""
    var author: String = ""
    var state: Int = 0
    var cate_name: String = ""
    var cate_id: Int = 0
    var cover: String = ""
    var intro: String = ""
    var read_time: Long = 0
    var state_local: Int = 0
    var pay_type: Int = 0
}
