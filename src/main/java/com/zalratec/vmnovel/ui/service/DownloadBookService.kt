package com.zalratec.vmnovel.ui.service

import android.app.IntentService
import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.zalratec.vmnovel.data.entity.Books
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.utils.ChapterContentUtil
import com.zalratec.vmnovel.utils.MLog
import com.zalratec.vmnovel.utils.OkHttpUtil
import com.zalratec.vmnovel.utils.manager.CacheManager

/**
 * Downloads a whole book ({"result": [{"chapter", "data": an encoded chapter file}]}) into the
 * chapter cache, then ends the single cache job ("cacheTask").
 */
class DownloadBookService : IntentService("DownloadBookService") {
    companion object {
        @JvmStatic
        fun startDownload(context: Context, book: Books.Book, url: String) {
            // The book travels as a JSON string and is read back with Gson in onHandleIntent.
            context.startService(Intent(context, DownloadBookService::class.java).putExtra("book", Gson().toJson(book)).putExtra("url", url))
        }
    }

    @Deprecated("IntentService")
    override fun onHandleIntent(intent: Intent?) {
        val book = Gson().fromJson(intent!!.getStringExtra("book"), Books.Book::class.java)
        // Any failure (network, parsing, decoding or saving) stops the whole download. Chapters
        // saved before it stay in the cache.
        val message = try {
            for (item in JsonParser.parseString(OkHttpUtil.get(intent.getStringExtra("url")!!)).asJsonObject.getAsJsonArray("result")) {
                val chapter = item.asJsonObject
                // Each chapter's "data" decodes with the chapter key into JSON whose "content" is
                // the text.
                val content = JsonParser.parseString(ChapterContentUtil.decode(chapter.get("data").asString, BookApi.CHAPTER_KEY))
                    .asJsonObject.get("content").asString
                CacheManager.getInstance().saveChapterFile(book.book_id, chapter.get("chapter").asInt, content)
            }
            "缓存完成"
        } catch (e: Exception) {
            MLog.e("=========>>>缓存报错..." + e.message)
            "缓存失败..."
        }
        // Cleared whether the download worked or not, so the job never stays marked as running.
        SPUtils.getInstance().put("cacheTask", false)
        ToastUtils.showShort(message)
    }
}
