package com.zalratec.vmnovel.ui.activity.main.bookcity

/**
 * The book city in the main template.
 */
class BookCityMainFg : BookCityFg() {
    override val blockId = 1
}
