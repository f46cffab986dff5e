package com.zalratec.vmnovel.utils

/**
 * The kind of ad a log line or view tag is about.
 */
enum class LogAdType {
    /**
     * Sent lowercased as the log's type: "splash", "info" or "video".
     */
    SPLASH, INFO, VIDEO
}
