package com.zalratec.vmnovel

/**
 * Page names reported with page events.
 */
object Statistics {
    const val ACT_SPLASH = "splash"
}
