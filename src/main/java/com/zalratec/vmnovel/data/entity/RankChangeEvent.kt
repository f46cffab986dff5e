package com.zalratec.vmnovel.data.entity

/**
 * 切换排行榜
 */
class RankChangeEvent {
}
