package com.zalratec.vmnovel.data.entity

/**
 * One ad source of an ad position: sdk_id names the merchant (FunUtils.getAdMerchant) and tag_id
 * its slot id there. API ads also carry the image and where a tap leads.
 */
class AdBean {
    var sdk_id: Int = 0
    var tag_id: String = ""
    var x_args: String? = null
    var img: String? = null
    var img_url: String = ""
    var jump_id: String? = null
    var book_id: String? = null
    var jump_url: String? = null
    var is_click: Int = 0
}
