package com.zalratec.vmnovel.data.entity

/**
 * The answer to a (guest) login: the token to send from now on and the user.
 */
class RegisterResp {
    var code: Int = 0
    var msg: String? = null
    var result: Result? = null

    class Result {
        var login_info: LoginInfo? = null
        var user_info: UserInfoResp.UserInfo? = null
    }
}
