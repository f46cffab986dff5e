package com.zalratec.vmnovel.data.entity

/**
 * The answer to an API ad request: the ad, when the server has one.
 */
class AdApiResp {
    var code: Int = 0
    var result: AdBean? = null
}
