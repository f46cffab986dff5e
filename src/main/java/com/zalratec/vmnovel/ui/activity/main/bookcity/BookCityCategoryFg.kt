package com.zalratec.vmnovel.ui.activity.main.bookcity

/**
 * The book city in the category template.
 */
class BookCityCategoryFg : BookCityFg() {
    override val blockId = 4
}
