package com.zalratec.vmnovel.data.entity

/**
 * The time (ms since epoch) until which reading is ad-free after a reward video.
 */
class FreeTimeResp {
    var code: Int = 0
    var result: Result? = null

    class Result {
        var free_expire: Long = 0
    }
}
