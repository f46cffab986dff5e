/*
 * Holds app-wide constants: event keys, ad-position event ids, signing and key strings, storage
 * directories and agreement page URLs. Every directory hangs under one root made of
 * FileUtils.createRootPath plus "/xdata", and ends with a slash, so callers can append file names
 * directly. The path and URL values are built once, when the object is first used; this calls
 * XsApp.getContext(), so the application context must exist by then. The three URLs are vars built
 * from BookApi.BASE_URL_STATIC and FunUtils.getAppID(), so they can be replaced at runtime.
 */
package com.zalratec.vmnovel

import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.utils.FileUtils
import com.zalratec.vmnovel.utils.FunUtils

object AppConstants {

    /**
     * These codes run from "1" to "9" and are strings, not numbers, so they compare only with
     * other strings.
     */
    const val codeOne = "1"
    const val codeTwo = "2"
    const val codeThree = "3"
    const val codeFour = "4"
    const val codeFive = "5"
    const val codeSix = "6"
    const val codeSeven = "7"
    const val codeEight = "8"
    const val codeNine = "9"

    // 书单页打开小说详情
    const val EVENT_BOOK_LIST_OPEN_DETAIL = "book_list_open_detail"

    /**
     * Because this is a const, its value is copied into each caller when compiled, so changing it
     * means rebuilding those callers.
     */
    const val signKey = "YOUR_SIGN_KEY"

    const val keyMaterial = "YOUR_KEY_MATERIAL"

    // 广告事件id, by ad position
    const val AD_EVENT_POS_1 = "ad_pos_1"
    /**
     * Only positions 1 to 4, 9, 12 and 15 have their own event id here.
     */
    const val AD_EVENT_POS_2 = "ad_pos_2"
    const val AD_EVENT_POS_3 = "ad_pos_3"
    const val AD_EVENT_POS_4 = "ad_pos_4"
    const val AD_EVENT_POS_9 = "ad_pos_9"
    const val AD_EVENT_POS_12 = "ad_pos_12"
    const val AD_EVENT_POS_15 = "ad_pos_15"
    const val AD_EVENT_POS_SHARED = "ad_pos_video"
    const val AD_EVENT_POS_DEFAULT = "ad_pos_other"

    // 书籍缓存等内容存储到目录
    @JvmField
    val rootDataPath =  FileUtils.createRootPath(XsApp.getContext()) + "/xdata"

    // 数据目录
    @JvmField
    val dataDir = "$rootDataPath/data/"
    // 书城内容存储目录
    @JvmField
    val bookCityDir = "$rootDataPath/bookCityBaseFg/"
    // 本地字体目录
    @JvmField
    val fontDir = "$rootDataPath/font/"
    // 音频文件存放目录
    @JvmField
    val ttsDir = "$rootDataPath/baiduTTS/"
    // apk存放目录
    @JvmField
    val apkDir = "$rootDataPath/apk/"
    // 老的存储根目录
    @JvmField
    val oldRootDataPath =  FileUtils.createOldRootPath(XsApp.getContext()) + "/xdata"

    // 登录协议页面地址
    var loginProtocolUrl = BookApi.BASE_URL_STATIC + "/static/agree/" + FunUtils.getAppID() + "/loginProtocol.html"

    // 隐私政策页面地址
    var privacyUrl = BookApi.BASE_URL_STATIC + "/static/agree/" + FunUtils.getAppID() + "/private.html"

    // 会员协议页面地址
    var memberUrl = BookApi.BASE_URL_STATIC + "/static/agree/" + FunUtils.getAppID() + "/member.html"

    // Page names and the keys and values of the app's events.
    const val HOME_PAGE_NAME = "home"
    /**
     * Each event name is paired with the value that goes with it, such as REWARD_VIDEO_EVENT with
     * REWARD_VIDEO_EVENT_VALUE.
     */
    const val TAB_CLICK_KEY = "tab_click"
    const val REWARD_CACHE_EVENT = "reward_video_cache"
    const val REWARD_CACHE_VALUE = "cached"
    const val REWARD_VIDEO_EVENT = "reward_video"
    const val REWARD_VIDEO_EVENT_VALUE = "watched"
    const val EVENT_CACHE_DELETE = "cache_delete"
    const val FULL_SCREEN_VIDEO_EVENT = "full_screen_video"
    const val FULL_SCREEN_VIDEO_EVENT_VALUE = "shown"
}
