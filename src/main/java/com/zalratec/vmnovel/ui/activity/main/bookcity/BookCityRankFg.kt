package com.zalratec.vmnovel.ui.activity.main.bookcity

/**
 * The book city in the ranking template.
 */
class BookCityRankFg : BookCityFg() {
    override val blockId = 3
}
