package com.zalratec.vmnovel.data.entity

class BlockResp {
    var code: Int = 0
    var result: List<BlockBean>? = null
}
