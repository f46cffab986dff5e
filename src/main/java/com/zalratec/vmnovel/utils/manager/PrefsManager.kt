package com.zalratec.vmnovel.utils.manager

import com.blankj.utilcode.util.SPUtils
import com.google.gson.Gson
import com.zalratec.vmnovel.data.entity.LoginInfo

/**
 * The user's stored settings and sign-in.
 */
object PrefsManager {
    private const val LOGIN_INFO = "login_info"
    private const val CATE_SEX = "cate_sex"
    private const val RED_DOT = "red_dot_"
    private val gson = Gson()

    private fun sp() = SPUtils.getInstance()

    /** The stored sign-in; login_type 0 and no token when nobody has signed in. */
    @JvmStatic
    fun getLoginInfo(): LoginInfo {
        val json = sp().getString(LOGIN_INFO, "")
        return if (json.isEmpty()) LoginInfo() else gson.fromJson(json, LoginInfo::class.java)
    }

    @JvmStatic
    fun setLoginInfo(info: LoginInfo?) {
        if (info == null) sp().remove(LOGIN_INFO) else sp().put(LOGIN_INFO, gson.toJson(info))
    }

    @JvmStatic
    fun getUserToken(): String = getLoginInfo().token ?: ""

    /** Reader's preferred channel: 1 male, 2 female; 0 when never chosen. */
    @JvmStatic
    fun setCateSex(sex: Int) = sp().put(CATE_SEX, sex)

    @JvmStatic
    fun hasSetCateSex(): Boolean = sp().getInt(CATE_SEX, 0) != 0

    @JvmStatic
    fun getRedDotNotify(type: String): Boolean = sp().getBoolean(RED_DOT + type, false)

    @JvmStatic
    fun setRedDotNotify(type: String, show: Boolean) = sp().put(RED_DOT + type, show)
}
