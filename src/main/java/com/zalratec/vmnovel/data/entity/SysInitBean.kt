package com.zalratec.vmnovel.data.entity

/**
 * The start-up config: app switches, the templates of the screens, the merchants' app ids and
 * sdk ids, internal ads by position and the signed-in user's VIP state.
 */
class SysInitBean {
    /**
     * Null when the answer carries no such part, so readers check each part before use.
     */
    var sys_conf: SysConf? = null
    var user_info: UserInfo? = null
    /**
     * Internal ads keyed by ad position.
     */
    var pos_info: Map<String, AdBean>? = null
    /** merchant code ("2" CSJ, "3" GDT, "7" TaoDou, "8" aggregate, "9" Kuaishou) to its app keys ("app_id", "key") */
    var ad_app: Map<String, Map<String, String>>? = null
    /** sdk_id to merchant code */
    var ad_sdk: Map<String, String>? = null

    /**
     * Every field has a default, so these defaults hold for fields the answer leaves out when Gson
     * builds the object through its no-arg constructor. For example, app_pay_type stays 1.
     */
    class SysConf {
        var app_id: String = ""
        var qq_valid_number: String? = null
        var app_pay_type: Int = 1
        var skip_ad_time_chapter: Int = 0
        var chapter_show_tiptext: String? = null
        var reward_video_tmp: Int = 0
        var dark_theme: Int = 0
        var tmp_home_tab: String? = null
        var tmp_book_rack: String? = null
        var tmp_book_city: String? = null
        var tmp_classify: String? = null
        var tmp_rank: String? = null
        var tmp_login: String? = null
        var tmp_mine: String? = null
        var tmp_vip: String? = null
    }

    class UserInfo {
        var vip_expire: String? = null
    }
}
