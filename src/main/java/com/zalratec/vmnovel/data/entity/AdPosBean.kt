package com.zalratec.vmnovel.data.entity

/**
 * The ad sources of one ad position and the interval (s) between banner turns.
 */
class AdPosBean {
    var interval: Int = 30
    var sdk_list: List<AdBean>? = null
}
