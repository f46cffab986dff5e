package com.zalratec.vmnovel.ui.activity.main.rank

/**
 * The ranking page of another template.
 */
class RankFifthFg : RankDefaultFg() {
    /**
     * Most read, the same value as the default.
     */
    override val rankType = 1
}
