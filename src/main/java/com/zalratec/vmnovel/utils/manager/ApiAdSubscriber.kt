/*
 * Subscriber for an AdApiResp request that logs the response with its pos, sdk and tag ids, then
 * hands only the result field to the callback.
 */
package com.zalratec.vmnovel.utils.manager

import com.blankj.utilcode.util.GsonUtils
import com.zalratec.vmnovel.data.entity.AdApiResp
import com.zalratec.vmnovel.data.rxjava.SimpleEasySubscriber
import com.zalratec.vmnovel.utils.MLog

class ApiAdSubscriber(val posId: Int, val sdkId: Int, val tagId: String, val callback: (result: Any?) -> Unit) : SimpleEasySubscriber<AdApiResp>() {

    override fun getClassType() = AdApiResp::class.java

    override fun onFinish(suc: Boolean, response: AdApiResp?, throwable: Throwable?) {
        super.onFinish(suc, response, throwable)
        MLog.e("==========>>> api广告数据 pos_id= $posId sdk_id = $sdkId tag_id = $tagId-> " +
                " ${GsonUtils.toJson(response)} ")
        // With a null response the callback receives null.
        callback(response?.result)
    }

}
