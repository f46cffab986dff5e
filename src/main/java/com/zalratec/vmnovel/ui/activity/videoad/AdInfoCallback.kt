/*
 * Handles the ad-configuration response. When the response code counts as success, it compares the
 * new configuration with the cached list, stores the new list on the application object and posts
 * a refresh event.
 */
package com.zalratec.vmnovel.ui.activity.videoad

import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.AdBeanRefreshEvent
import com.zalratec.vmnovel.data.entity.AdInfoResp
import com.zalratec.vmnovel.api.callback.ApiObserver as BaseCallback
import com.zalratec.vmnovel.utils.FunUtils

import org.greenrobot.eventbus.EventBus

class AdInfoCallback : BaseCallback<AdInfoResp> {
    constructor() : super()

    override fun onSuccess(adInfoResp: AdInfoResp) {
        if (FunUtils.isSuccess(adInfoResp.code)) {
            //与缓存的广告配置对比md5
            val app = XsApp.getInstance()
            // The MD5 comparison runs only when something is already cached and the response
            // carries a result.
            if (app.adBeans!!.size > 0) {
                val result = adInfoResp.result
                if (result != null) {
                    val cachedAdBeans = app.adBeans
                    FunUtils.adConfigMd5Compare(cachedAdBeans, result)
                }
            }
            // The cache is overwritten even when result is null. The event is posted after this
            // assignment, so subscribers read the new list.
            app.adBeans = adInfoResp.result
            EventBus.getDefault().post(AdBeanRefreshEvent())
        }
    }

    override fun getClassType(): Class<AdInfoResp> {
        return AdInfoResp::class.java
    }
}
