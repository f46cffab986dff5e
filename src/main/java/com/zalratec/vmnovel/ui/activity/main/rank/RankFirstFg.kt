package com.zalratec.vmnovel.ui.activity.main.rank

/**
 * The ranking page of another template.
 */
class RankFirstFg : RankDefaultFg() {
    /**
     * Longest books, the same ranking as Rank4Fg.
     */
    override val rankType = 2
}
