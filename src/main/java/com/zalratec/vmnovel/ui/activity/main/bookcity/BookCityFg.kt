package com.zalratec.vmnovel.ui.activity.main.bookcity

import com.zalratec.vmnovel.api.callback.ApiObserver
import com.zalratec.vmnovel.data.entity.BookTypeResp
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.ui.activity.column.ColumnAt
import com.zalratec.vmnovel.ui.activity.main.HomePageFg
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.LogUpUtils

/**
 * The book city: the first page of its block's books; the block's name opens all of them (ColumnAt).
 */
open class BookCityFg : HomePageFg() {
    open val blockId = 1

    override fun pageTitle() = "书城"

    override fun loadRows(show: (List<Row>) -> Unit) {
        BookApi.getInstance().getBookTypeList(blockId, 1).subscribe(object : ApiObserver<BookTypeResp>() {
            override fun onSuccess(t: BookTypeResp) {
                val result = t.result
                if (FunUtils.isSuccess(t.code) && result != null) show(listOf(Row(result.block_name) { ColumnAt.start(it, blockId) }) + bookRows(result.book_list, LogUpUtils.LOG_SC_LIST + "-0-" + blockId))
            }

            override fun getClassType() = BookTypeResp::class.java
        })
    }
}
