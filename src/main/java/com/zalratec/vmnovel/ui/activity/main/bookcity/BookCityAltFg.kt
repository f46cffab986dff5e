package com.zalratec.vmnovel.ui.activity.main.bookcity

/**
 * The book city in the alternative template.
 */
class BookCityAltFg : BookCityFg() {
    override val blockId = 2
}
