package com.zalratec.vmnovel.db.dao

import com.blankj.utilcode.util.SPUtils
import com.google.gson.Gson
import com.zalratec.vmnovel.data.entity.support.BookCacheRecord

/**
 * The cache records, one per book, kept as JSON in the "book_cache_record" preferences.
 */
object BookCacheRecordDao {
    private val gson = Gson()

    private fun sp() = SPUtils.getInstance("book_cache_record")

    fun delete(bookId: Int) = sp().remove(bookId.toString())

    /**
     * Every value in that file must be a record's JSON. The result is sorted by bookId because the
     * stored map keeps no order.
     */
    fun queryAll(): List<BookCacheRecord> =
        sp().all.values.map { gson.fromJson(it as String, BookCacheRecord::class.java) }.sortedBy { it.bookId }

    fun queryByBookId(bookId: Int?): BookCacheRecord? {
        // A null bookId looks up the key "null".
        val json = sp().getString(bookId.toString(), "")
        return if (json.isEmpty()) null else gson.fromJson(json, BookCacheRecord::class.java)
    }

    fun insertOrUpdate(record: BookCacheRecord?) {
        // A record with an existing bookId replaces the old one. A null record is ignored.
        if (record != null) sp().put(record.bookId.toString(), gson.toJson(record))
    }
}
