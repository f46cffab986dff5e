package com.zalratec.vmnovel.data.entity

/**
 * The signed-in user; code 3000 means the token is not (or no longer) signed in.
 */
class UserInfoResp {
    var code: Int = 0
    var msg: String? = null
    var result: UserInfo? = null

    /**
     * Fields keep their empty or 0 defaults when the answer leaves them out.
     */
    class UserInfo {
        var user_id: String = ""
        var account: String = ""
        var nickname: String = ""
        var pic: String = ""
        var coin: Int = 0
        var is_vip: Int = 0
    }
}
