package com.zalratec.vmnovel.data.entity

/**
 * Asks the home screen to recommend a book when the reader of bookId leaves.
 */
class ExitRecommendEvent(var bookId: Int)
