package com.zalratec.vmnovel.utils.manager

import com.blankj.utilcode.util.SPUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalratec.vmnovel.data.entity.History

/**
 * The reading history, newest first, one entry per book.
 */
object HistoryManager {
    private const val KEY = "read_history"
    private val gson = Gson()

    @JvmStatic
    fun getHistories(): MutableList<History> {
        val json = SPUtils.getInstance().getString(KEY, "")
        if (json.isEmpty()) return ArrayList()
        return gson.fromJson(json, object : TypeToken<ArrayList<History>>() {}.type)
    }

    /**
     * Synchronized so two saves can't read the same list and one overwrite the other's entry.
     */
    @Synchronized
    @JvmStatic
    fun saveOrUpdate(history: History) {
        val list = getHistories()
        // Dropping the book's earlier entry before inserting at the front keeps one entry per
        // book, newest first.
        list.removeAll { it.book_id == history.book_id }
        list.add(0, history)
        SPUtils.getInstance().put(KEY, gson.toJson(list))
    }
}
