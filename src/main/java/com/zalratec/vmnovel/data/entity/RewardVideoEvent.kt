package com.zalratec.vmnovel.data.entity

/**
 * A watched reward video was granted at the server: flag 1 listening time, 0 ad-free reading time.
 */
class RewardVideoEvent(val isSuccess: Boolean, val flag: Int)
