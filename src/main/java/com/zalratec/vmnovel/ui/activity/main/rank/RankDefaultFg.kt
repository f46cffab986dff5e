package com.zalratec.vmnovel.ui.activity.main.rank

import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.ui.activity.main.HomePageFg
import com.zalratec.vmnovel.utils.LogUpUtils

/**
 * A ranking of the books; rankType 1 most read, 2 longest, 3 best scored.
 */
open class RankDefaultFg : HomePageFg() {
    /**
     * 1 is most read. Subclasses override it, and it goes to both the request and the log tag.
     */
    open val rankType = 1

    override fun pageTitle() = "排行"

    /**
     * The tag is LOG_RANK, a dash and rankType, e.g. "-2" on the end for the longest books.
     */
    override fun loadRows(show: (List<Row>) -> Unit) =
        loadBooks(BookApi.getInstance().getRankBooks(rankType), LogUpUtils.LOG_RANK + "-" + rankType, show)
}
