package com.zalratec.vmnovel.ui.commonfg

import com.zalratec.vmnovel.api.callback.ApiObserver
import com.zalratec.vmnovel.data.entity.BookTypeResp
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.ui.activity.main.HomePageFg
import com.zalratec.vmnovel.utils.FunUtils

/**
 * The first page of one sub-block's books; arguments "block_id", "position" (its tab) and
 * "resource_from" (the page that opened it).
 */
class ChildBlockFg : HomePageFg() {
    override fun pageTitle() = ""

    override fun loadRows(show: (List<Row>) -> Unit) {
        // Missing arguments fall back to block 0.
        val blockId = arguments?.getInt("block_id") ?: 0
        // Only page 1 is requested.
        BookApi.getInstance().getBookTypeList(blockId, 1).subscribe(object : ApiObserver<BookTypeResp>() {
            override fun onSuccess(t: BookTypeResp) {
                val result = t.result
                // A failed code or a missing result shows no rows. A missing "resource_from" is
                // sent as "".
                if (FunUtils.isSuccess(t.code) && result != null) show(bookRows(result.book_list, arguments?.getString("resource_from").orEmpty()))
            }

            override fun getClassType() = BookTypeResp::class.java
        })
    }
}
