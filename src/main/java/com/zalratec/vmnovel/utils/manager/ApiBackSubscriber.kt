/*
 * Subscriber that parses a response as BaseBean and adds no handling of its own.
 */
package com.zalratec.vmnovel.utils.manager

import com.zalratec.vmnovel.data.entity.BaseBean
import com.zalratec.vmnovel.data.rxjava.SimpleEasySubscriber

class ApiBackSubscriber : SimpleEasySubscriber<BaseBean>() {
    override fun getClassType(): Class<BaseBean> {
        return BaseBean::class.java
    }
}
