package com.zalratec.vmnovel.data.entity

/**
 * A book to open on the home screen, e.g. from a push message.
 */
class FindBookEvent(var bookId: Int)
