package com.zalratec.vmnovel.data.entity

/**
 * An answer that carries only its code and message.
 */
open class BaseBean {
    var code: Int = 0
    var msg: String? = null
}
