package com.zalratec.vmnovel.ui.activity.main.bookrack

/**
 * The shelf in the list template.
 */
class BookRackListFg : BookRackFg() {
    override val rowType = "list"
}
