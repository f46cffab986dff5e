package com.zalratec.vmnovel.utils

import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.PrefKeys
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/**
 * Reports user actions to the statistics host; a failed report is only logged.
 */
class LogUpUtils {
    companion object Factory {
        /** Where a book was opened from: the cache manager, a book-city list, the shelf, a ranking. */
        const val LOG_CACHE_MANAGE = "cache_manage"
        const val LOG_SC_LIST = "sc_list"
        const val LOG_BOOK_RACK = "book_rack"
        const val LOG_RANK = "rank"

        /**
         * One client is shared by every report, so connections and threads are reused.
         */
        private val client = OkHttpClient()

        @JvmStatic
        fun userAction(action: String, type: String, target: String, scope: String) {
            // Sends book 0 and an empty extra.
            userAction(action, type, target, scope, 0, "")
        }

        /** Logs an ad event of a position; for a load, adCount ads asked and gotCount received. */
        @JvmStatic
        @JvmOverloads
        fun postAdInfoLog(logType: LogType, adPosition: String, adSource: LogAdSource, adType: LogAdType, bookId: Int = 0, adCount: Int = 1, gotCount: Int = 1) {
            // Extra is "got/asked". For example, 3 ads received of 5 asked gives "3/5".
            userAction("ad_" + logType.name.lowercase(), adType.name.lowercase(), adPosition, adSource.name.lowercase(), bookId, "$gotCount/$adCount")
        }

        @JvmStatic
        fun userAction(action: String, type: String, target: String, scope: String, bookId: Int, extra: String) {
            val body = FormBody.Builder()
                .add("action", action).add("type", type).add("target", target).add("scope", scope)
                .add("book_id", bookId.toString()).add("extra", extra)
                .add("app_id", FunUtils.getAppID()).build()
            // The host is read on every call, so a changed statistics host applies to the next
            // report.
            val request = Request.Builder().url(BookApi.host(PrefKeys.statisticHostKey) + "/api/log/action").post(body).build()
            // Sent asynchronously, so the caller is never blocked. A failure is logged once and
            // never retried.
            client.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    MLog.e("userAction $action not sent: $e")
                }

                override fun onResponse(call: Call, response: Response) {
                    // The body goes unread, but the response is closed so its connection returns
                    // to the pool.
                    response.close()
                }
            })
        }
    }
}
