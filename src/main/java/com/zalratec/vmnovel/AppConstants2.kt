package com.zalratec.vmnovel

/**
 * Page names and the keys and values of the app's events.
 */
object AppConstants2 {
    const val HOME_PAGE_NAME = "home"
    const val TAB_CLICK_KEY = "tab_click"
    const val REWARD_CACHE_EVENT = "reward_video_cache"
    const val REWARD_CACHE_VALUE = "cached"
    const val REWARD_VIDEO_EVENT = "reward_video"
    const val REWARD_VIDEO_EVENT_VALUE = "watched"
    const val EVENT_CACHE_DELETE = "cache_delete"
    const val STATE_KEY = "full_screen_video"
    const val STATE_VALUE = "shown"
}
