package com.zalratec.vmnovel.utils

import com.zalratec.vmnovel.PrefKeys

import com.blankj.utilcode.util.SPUtils

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.AdBean
import com.zalratec.vmnovel.data.entity.SysInitBean

/**
 * Reads the start-up config (XsApp.sysInitBean) and the ad config (XsApp.adInfoMap): screen
 * templates, the theme, and which merchant serves which ad position with which slot id.
 */
object FunUtils {
    /** The code the server answers a request it served with. */
    const val SUCCESS_CODE = 200

    /** The slot id returned when a merchant has none for a key; callers skip the request then. */
    const val NO_CODE_ID = "1"

    /**
     * Null until the start-up config arrives, so every getter below needs its own fallback.
     */
    private fun conf(): SysInitBean.SysConf? = XsApp.getInstance().sysInitBean?.sys_conf

    /** Home layout "1".."5"; "1" until the config says otherwise. */
    @JvmStatic
    val tmp_home_tab: String?
        get() = conf()?.tmp_home_tab ?: "1"

    @JvmStatic
    val tmp_book_rack: String?
        get() = conf()?.tmp_book_rack

    @JvmStatic
    val tmp_book_city: String?
        get() = conf()?.tmp_book_city

    @JvmStatic
    val tmp_classify: String?
        get() = conf()?.tmp_classify

    @JvmStatic
    val tmp_rank: String?
        get() = conf()?.tmp_rank

    @JvmStatic
    val tmp_login: String?
        get() = conf()?.tmp_login

    @JvmStatic
    val tmp_mine: String?
        get() = conf()?.tmp_mine

    /** VIP page template "1".."4". */
    @JvmStatic
    fun getTmp_vip(): String? = conf()?.tmp_vip

    /** Shows whether the book is finished (book_is_action 1, as the reader's end-of-book dialog reads it) or still being written. */
    @JvmStatic
    fun setBookType(view: TextView, bookIsAction: Int) {
        // Any value other than 1, including 0, shows as still being written.
        view.text = if (bookIsAction == 1) "完结" else "连载"
    }

    /**
     * The app id sent with every action log.
     */
    @JvmStatic
    fun getAppID(): String = XsApp.getContext().getString(R.string.app_app_id)

    /** A random index below n. */
    @JvmStatic
    fun randomIndex(n: Int): Int = kotlin.random.Random.nextInt(n)

    @JvmStatic
    fun getResourceString(id: Int): String = XsApp.getContext().getString(id)

    /**
     * With no config the theme is light.
     */
    @JvmStatic
    fun isDarkTheme(): Boolean = conf()?.dark_theme == 1

    /**
     * A null code never counts as success.
     */
    @JvmStatic
    fun isSuccess(code: Int?): Boolean = code == SUCCESS_CODE

    @JvmStatic
    fun isNotificationEnabled(context: Context): Boolean {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        return manager.areNotificationsEnabled()
    }

    /** The merchant code ("2" CSJ, "3" GDT, "6" API, "7" TaoDou, "8" aggregate, "9" Kuaishou) of an sdk id. */
    @JvmStatic
    fun getAdMerchant(sdkId: Int): String =
        XsApp.getInstance().sysInitBean?.ad_sdk?.get(sdkId.toString()) ?: sdkId.toString()

    /** Whether the cached ad configs and the new ones have the same MD5 (of their JSON). */
    @JvmStatic
    fun adConfigMd5Compare(cached: List<AdBean>?, result: List<AdBean>): Boolean {
        val md5 = { beans: List<AdBean>? ->
            java.security.MessageDigest.getInstance("MD5").digest(com.google.gson.Gson().toJson(beans).toByteArray()).toList()
        }
        // The digests are compared as lists, because arrays compare by identity.
        return md5(cached) == md5(result)
    }

    /** The first source of an ad position, or null when it has none. */
    @JvmStatic
    fun getAdBean(adPosition: String): AdBean? =
        XsApp.getInstance().adInfoMap?.get(adPosition)?.sdk_list?.firstOrNull()

    /**
     * False for a missing map, a missing position, and a null or empty list.
     */
    @JvmStatic
    fun isAdPosExist(adPosition: String): Boolean =
        !XsApp.getInstance().adInfoMap?.get(adPosition)?.sdk_list.isNullOrEmpty()

    /** Whether the merchant serves the ad position. */
    @JvmStatic
    fun isAdMerchantExist(adPosition: String, merchant: String): Boolean =
        XsApp.getInstance().adInfoMap?.get(adPosition)?.sdk_list?.any { getAdMerchant(it.sdk_id) == merchant } == true

    /** The CSJ slot id (or app key) for a key. */
    @JvmStatic
    fun getAdMerchantCodeId(key: String): String = getAdMerchantCodeId(key, "2")

    /**
     * The merchant's app key of that name ("app_id", "key"), else its slot id for the ad position,
     * else NO_CODE_ID.
     */
    @JvmStatic
    fun getAdMerchantCodeId(key: String, merchant: String): String {
        // An app-level key of that name wins over a position's slot id.
        XsApp.getInstance().sysInitBean?.ad_app?.get(merchant)?.get(key)?.let { return it }
        // The first source whose merchant matches is used.
        return XsApp.getInstance().adInfoMap?.get(key)?.sdk_list
            ?.firstOrNull { getAdMerchant(it.sdk_id) == merchant }?.tag_id ?: NO_CODE_ID
    }

    /** Opens a banner's target: its web page when it has one, else the app's page for the book. */
    @JvmStatic
    fun bannerIntent(context: Context, jumpId: String?, bookId: String?, jumpUrl: String?) {
        // An empty url counts as none.
        if (!jumpUrl.isNullOrEmpty()) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(jumpUrl))
            // A context that is not an activity needs the new-task flag to start a page.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } else {
            // A bookId that is not a number opens nothing. A null jumpId makes the source
            // "banner-null".
            bookId?.toIntOrNull()?.let { com.zalratec.vmnovel.ui.activity.detail.DetailAt.start(context, it, "banner-" + jumpId, 0) }
        }
    }

    /** Brings the app back from the background: shows the launch screen's ad and returns. */
    @JvmStatic
    fun openPassCode(activity: Activity) {
        com.zalratec.vmnovel.ui.activity.launch.LaunchAt.start(activity, "backToForeground")
    }

    /** How reading is paid: 1 free, 2 VIP chapters, 4 coins per chapter (sys_conf.app_pay_type). */
    @JvmStatic
    fun getAppPayType(): Int = conf()?.app_pay_type ?: 1

    /** Whether the chapter was bought (kept under PrefKeys.costChaptersKey). */
    @JvmStatic
    fun isBuyThisChapter(bookId: Int, chapterId: Int): Boolean =
        SPUtils.getInstance().getString(PrefKeys.costChaptersKey, "").split(",").contains("${bookId}_$chapterId")

    @JvmStatic
    fun setBuyThisChapter(bookId: Int, chapterId: Int) {
        // Kept as "bookId_chapterId" entries joined by commas, for example "12_3,12_4".
        val bought = SPUtils.getInstance().getString(PrefKeys.costChaptersKey, "")
        SPUtils.getInstance().put(PrefKeys.costChaptersKey, if (bought.isEmpty()) "${bookId}_$chapterId" else "$bought,${bookId}_$chapterId")
    }

    /** Coins for a chapter: wordCoin coins per thousand words, rounded up. */
    @JvmStatic
    fun calcCoin(words: Int, wordCoin: Int): Int = (words * wordCoin + 999) / 1000
}
