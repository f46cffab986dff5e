/*
 * Names the shared-preference keys the app reads and writes. Most keys are fixed strings, so
 * renaming one loses any value already saved under the old name. today is formatted once, when the
 * object is first used, with the default locale and time zone. So the date-prefixed keys, such as
 * "2024-05-01_splashShowCount_sdkid_", keep the same day for the life of the process, even past
 * midnight.
 */
package com.zalratec.vmnovel

import java.text.SimpleDateFormat
import java.util.Date

object PrefKeys {

    /**
     * Each value is the name under which a preference is stored.
     */
    const val firstLaunchKey = "firstlaunch" // 是否首次启动app
    const val firstLaunchTimeKey = "firstLaunchTime" // 首次启动app的时间
    const val readDailyRestDialogKey = "readDailyRestDialog" // 阅读过程中提示与休息
    const val showMallDotOnceKey = "showMallDotOnce" // 积分商城个人中心页显示一次小红点
    const val appPushOpenKey = "appPushOpen" // shared preference key for app push
    const val listenBookKey = "listenBook" //  用户听的书籍
    const val inviteCodeKey = "inviteCode" // 邀请码
    const val autoTurnPageTimeKey = "autoTurnPageTime"  // 自动翻页时间设置
    const val mainRecommendDialogKey = "mainRecommendDialog"  // 推荐次数
    const val adConfigKey = "adConfig"  // 广告配置数据
    const val costChaptersKey = "costChapters" // 章节收费的章节集合
    const val firstLoadVipKey = "firstLoadVip" // 首次加载vip标记
    const val firstLoadVipTimeKey = "firstLoadVipTime" // 首次加载vip的时间
    /**
     * Saved API and page host names are stored under the keys prefixed "host_".
     */
    const val mainApiHostKey = "host_main_api" // 主要api
    const val backupApiHostKey = "host_main_backup" // 备用api域名
    const val staticHostKey = "host_static" // 静态html页面域名
    const val adsHostKey = "host_ads" // 广告域名
    const val statisticHostKey = "host_statistic" // 统计数据接口域名
    const val thunderHostKey = "host_thunder" // 远程开关页面域名

    // 今日，yyyy-MM-dd
    val today = SimpleDateFormat("yyyy-MM-dd").format(Date())

    // 今天广告闪屏显示的次数
    val splashCountKey = "${today}_splashShowCount_sdkid_"

    // 当前阅读的章节数
    val chapterCountKey = "read_chapter_count"

    // 当前章节的阅读记录
    val chapterRecordKey = "read_chapter_record"

    // 阅读界面出现精彩推荐的次数
    val readCommendCountKey = "${today}_readCommendShowCount_"
}
