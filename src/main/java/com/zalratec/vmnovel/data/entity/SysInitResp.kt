package com.zalratec.vmnovel.data.entity

/**
 * The answer of BookApi.sysInit. result stays null when the answer carries none.
 */
class SysInitResp {
    var code: Int = 0
    var msg: String? = null
    var result: SysInitBean? = null
}
