package com.zalratec.vmnovel.data.entity

/**
 * The ad configs as a list of sources, as AdInfoCallback keeps them in XsApp.adBeans.
 */
class AdInfoResp {
    var code: Int = 0
    var msg: String? = null
    var result: List<AdBean>? = null
}
