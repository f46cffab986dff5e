package com.zalratec.vmnovel.ui.activity.main.bookcity

import com.zalratec.vmnovel.api.callback.ApiObserver
import com.zalratec.vmnovel.data.entity.BlockResp
import com.zalratec.vmnovel.data.entity.BookTypeResp
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.ui.activity.column.ColumnAt
import com.zalratec.vmnovel.ui.activity.main.HomePageFg
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.LogUpUtils

/**
 * The books of one channel: argument "position" picks the channel, "isAudioChannel" whether it
 * is one of the audio channels.
 */
class BookCityItemFg : HomePageFg() {
    private var channelName = ""

    override fun pageTitle() = channelName

    override fun loadRows(show: (List<Row>) -> Unit) {
        val position = arguments?.getInt("position") ?: 0
        val audio = arguments?.getBoolean("isAudioChannel") ?: false
        BookApi.getInstance().getChannels(audio).subscribe(object : ApiObserver<BlockResp>() {
            override fun onSuccess(t: BlockResp) {
                val block = t.result?.getOrNull(position) ?: return
                BookApi.getInstance().getBookTypeList(block.block_id, 1).subscribe(object : ApiObserver<BookTypeResp>() {
                    override fun onSuccess(t: BookTypeResp) {
                        val result = t.result
                        if (FunUtils.isSuccess(t.code) && result != null) show(listOf(Row(block.block_name) { ColumnAt.start(it, block.block_id) })
                            + bookRows(result.book_list, LogUpUtils.LOG_SC_LIST + "-0-" + block.block_id))
                    }

                    override fun getClassType() = BookTypeResp::class.java
                })
            }

            override fun getClassType() = BlockResp::class.java
        })
    }
}
