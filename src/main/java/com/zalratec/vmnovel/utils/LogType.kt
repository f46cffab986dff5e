package com.zalratec.vmnovel.utils

/**
 * What happened to an ad in an ad log line.
 */
enum class LogType {
    /**
     * Sent as the action "ad_" plus the lowercased name, for example "ad_click".
     */
    GET, EXPOSURE, CLICK
}
