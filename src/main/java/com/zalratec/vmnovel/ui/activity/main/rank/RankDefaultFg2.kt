package com.zalratec.vmnovel.ui.activity.main.rank

/**
 * The ranking page of another template.
 */
class RankDefaultFg2 : RankDefaultFg() {
    override val rankType = 2
}
