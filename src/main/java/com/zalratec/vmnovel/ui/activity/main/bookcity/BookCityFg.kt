package com.zalratec.vmnovel.ui.activity.main.bookcity

import com.zalratec.vmnovel.api.callback.ApiObserver
import com.zalratec.vmnovel.data.entity.BookTypeResp
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.ui.activity.main.HomePageFg
import com.zalratec.vmnovel.utils.FunUtils

/**
 * The book city: the first page of its block's books.
 */
open class BookCityFg : HomePageFg() {
    open val blockId = 1

    override fun pageTitle() = "书城"

    override fun loadRows(show: (List<String>) -> Unit) {
        BookApi.getInstance().getBookTypeList(blockId, 1).subscribe(object : ApiObserver<BookTypeResp>() {
            override fun onSuccess(t: BookTypeResp) {
                val result = t.result
                if (FunUtils.isSuccess(t.code) && result != null) show(listOf(result.block_name) + bookRows(result.book_list))
            }

            override fun getClassType() = BookTypeResp::class.java
        })
    }
}
