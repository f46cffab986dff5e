package com.zalratec.vmnovel.utils.manager

import com.blankj.utilcode.util.SPUtils
import com.google.gson.Gson
import com.zalratec.vmnovel.data.entity.Books
import com.zalratec.vmnovel.data.entity.LoginInfo

/**
 * The user's stored settings and sign-in.
 */
object PrefsManager {
    private const val LOGIN_INFO = "login_info"
    private const val CATE_SEX = "cate_sex"
    private const val RED_DOT = "red_dot_"
    private val gson = Gson()

    /**
     * Every value here lives in the default SPUtils file.
     */
    private fun sp() = SPUtils.getInstance()

    /** The stored sign-in; login_type 0 and no token when nobody has signed in. */
    @JvmStatic
    fun getLoginInfo(): LoginInfo {
        val json = sp().getString(LOGIN_INFO, "")
        // An empty store gives a default LoginInfo rather than null.
        return if (json.isEmpty()) LoginInfo() else gson.fromJson(json, LoginInfo::class.java)
    }

    @JvmStatic
    fun setLoginInfo(info: LoginInfo?) {
        // null signs out by removing the entry; getLoginInfo then returns a fresh LoginInfo.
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

    private const val AUDIO_HISTORY = "audio_history"
    private const val FLIP_STYLE = "flip_style"
    private const val KEEP_SCREEN_ON = "keep_screen_on"
    private const val SCREEN_ROTATION_LOCK = "screen_rotation_lock"

    /** The audio books listened to, latest first. */
    @JvmStatic
    fun getAudioHistory(): MutableList<Books.Book> {
        val json = sp().getString(AUDIO_HISTORY, "")
        // Stored as a JSON array; toMutableList gives callers a list they can edit.
        return if (json.isEmpty()) ArrayList() else gson.fromJson(json, Array<Books.Book>::class.java).toMutableList()
    }

    /** Puts the book first in the audio history. */
    @JvmStatic
    fun saveAudioHistory(book: Books.Book) {
        val history = getAudioHistory()
        // Dropping the book's earlier entry first keeps one entry per book_id.
        history.removeAll { it.book_id == book.book_id }
        history.add(0, book)
        sp().put(AUDIO_HISTORY, gson.toJson(history))
    }

    @JvmStatic
    fun deleteAudioHistory(book: Books.Book) {
        val history = getAudioHistory()
        history.removeAll { it.book_id == book.book_id }
        sp().put(AUDIO_HISTORY, gson.toJson(history))
    }

    /**
     * Once the key is removed, getAudioHistory starts from an empty list.
     */
    @JvmStatic
    fun clearAudioHistory() = sp().remove(AUDIO_HISTORY)

    /** The page-turn style: 0 none, 1 cover, 2 simulation, 3 scroll, 4 slide; 2 until chosen. */
    @JvmStatic
    fun getFlipStyle(): Int = sp().getInt(FLIP_STYLE, 2)

    /**
     * Stored as given; nothing here checks the 0 to 4 range.
     */
    @JvmStatic
    fun setFlipStyle(style: Int) = sp().put(FLIP_STYLE, style)

    @JvmStatic
    fun isKeepScreenOn(): Boolean = sp().getBoolean(KEEP_SCREEN_ON, false)

    @JvmStatic
    fun setKeepScreenOn(keep: Boolean) = sp().put(KEEP_SCREEN_ON, keep)

    @JvmStatic
    fun isScreenRotationLock(): Boolean = sp().getBoolean(SCREEN_ROTATION_LOCK, false)

    @JvmStatic
    fun setScreenRotationLock(lock: Boolean) = sp().put(SCREEN_ROTATION_LOCK, lock)

    @JvmStatic
    fun isNightModel(): Boolean = sp().getBoolean("night_model", false)

    /** Speech speed and pitch, 0 to 100, 50 normal. */
    @JvmStatic
    fun getSpeakSpeed(): Int = sp().getInt("speak_speed", 50)

    @JvmStatic
    fun getSpeakPitch(): Int = sp().getInt("speak_pitch", 50)

    /**
     * Volume defaults to 100, unlike speed and pitch at 50.
     */
    @JvmStatic
    fun getSpeakVolume(): Int = sp().getInt("speak_volume", 100)

    /**
     * Stored as given; nothing here clamps to 0 to 100.
     */
    @JvmStatic
    fun setSpeakSpeed(speed: Int) = sp().put("speak_speed", speed)

    @JvmStatic
    fun setSpeakPitch(pitch: Int) = sp().put("speak_pitch", pitch)

    @JvmStatic
    fun setSpeakVolume(volume: Int) = sp().put("speak_volume", volume)

    /** Paid chapters are bought with coins as the reader reaches them. */
    @JvmStatic
    fun isAutoBuy(): Boolean = sp().getBoolean("auto_buy", false)

    @JvmStatic
    fun setAutoBuy(autoBuy: Boolean) = sp().put("auto_buy", autoBuy)
}
