package com.zalratec.vmnovel.data.entity

/**
 * Where to download a whole book for offline reading.
 */
class ReadCacheResp {
    var code: Int = 0
    var result: Result? = null

    class Result {
        var url: String? = null
    }
}
