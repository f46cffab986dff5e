package com.zalratec.vmnovel.ui.activity.main.rank

/**
 * The ranking page of another template.
 */
class Rank4Fg : RankDefaultFg() {
    /**
     * Longest books, the same ranking as RankFirstFg.
     */
    override val rankType = 2
}
