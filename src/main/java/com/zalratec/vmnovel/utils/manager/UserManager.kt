package com.zalratec.vmnovel.utils.manager

import com.blankj.utilcode.util.SPUtils
import com.google.gson.Gson
import com.zalratec.vmnovel.data.entity.LoginInfo
import com.zalratec.vmnovel.data.entity.UserInfoResp

/**
 * The signed-in user as last seen from the server.
 */
object UserManager {
    private const val USER_INFO = "user_info"
    private val gson = Gson()

    @JvmStatic
    fun getUserInfo(): UserInfoResp.UserInfo {
        val json = SPUtils.getInstance().getString(USER_INFO, "")
        // An empty store gives a blank UserInfo, never null.
        return if (json.isEmpty()) UserInfoResp.UserInfo() else gson.fromJson(json, UserInfoResp.UserInfo::class.java)
    }

    @JvmStatic
    fun saveUserInfo(info: UserInfoResp.UserInfo?) {
        // null is ignored, and the last stored info stays.
        if (info != null) SPUtils.getInstance().put(USER_INFO, gson.toJson(info))
    }

    /** Stores the sign-in of a login answer; its token goes with every later request. */
    @JvmStatic
    fun userLogin(info: LoginInfo?) {
        // null keeps the current sign-in; only PrefsManager.setLoginInfo(null) removes it.
        if (info != null) PrefsManager.setLoginInfo(info)
    }
}
