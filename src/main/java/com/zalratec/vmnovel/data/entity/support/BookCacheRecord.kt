package com.zalratec.vmnovel.data.entity.support

/**
 * A book whose chapters are cached: its id, name and the size shown for the cache.
 */
class BookCacheRecord {
    /**
     * Keyed by bookId in BookCacheRecordDao, so there is one record per book.
     */
    var bookId: Int = 0
    var bookName: String = ""
    var size: String = ""
}
