package com.zalratec.vmnovel.ui.activity.main.bookrack

/**
 * The shelf in the grid template.
 */
class BookRackGridFg : BookRackFg()
