package com.zalratec.vmnovel.ui.activity.main.bookrack

/**
 * The shelf in the edit template.
 */
class BookRackEditFg : BookRackFg() {
    override val rowType = "list"
}
