package com.zalratec.vmnovel.utils.player.dto

/**
 * Where playback stands: the times shown ("mm:ss") and the position and length in ms.
 */
class PlayingBook(var nowTime: String, var allTime: String, var playerPosition: Int, var duration: Int)
