package com.zalratec.vmnovel.data.entity

/**
 * The ad config: ad position key to its sources.
 */
class AdInfoBean {
    var code: Int = 0
    var msg: String? = null
    var result: Result = Result()

    class Result {
        var adinfo: Map<String, AdPosBean> = HashMap()
    }
}
