package com.zalratec.vmnovel.utils

/**
 * The merchant an ad log line is about.
 */
enum class LogAdSource {
    /**
     * Sent lowercased as the log's scope ("csj"), so renaming changes what the server gets.
     */
    CSJ
}
