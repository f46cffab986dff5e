package com.zalratec.vmnovel.utils.player

/**
 * Formatting for the player's time labels.
 */
object PlayerController {
    /** seconds as "mm:ss", or "h:mm:ss" from an hour on. */
    @JvmStatic
    fun calculateTime(seconds: Int): String {
        val s = Math.max(seconds, 0)
        // e.g. 3725 gives "1:02:05" and 125 gives "02:05"; negatives show as "00:00".
        return if (s >= 3600) String.format("%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
        else String.format("%02d:%02d", s / 60, s % 60)
    }
}
