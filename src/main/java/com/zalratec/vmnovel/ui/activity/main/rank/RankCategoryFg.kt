package com.zalratec.vmnovel.ui.activity.main.rank

/**
 * The ranking page of another template.
 */
class RankCategoryFg : RankDefaultFg() {
    /**
     * Best-scored books, rankType 3.
     */
    override val rankType = 3
}
