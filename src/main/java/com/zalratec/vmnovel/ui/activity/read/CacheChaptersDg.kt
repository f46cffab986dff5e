/*
 * Shows a bottom dialog that offers to save either the next block of chapters or the whole book
 * for offline reading. A tap on an option first passes a VIP or pay-type gate, then `getChapters`
 * checks the network, the reading position and a shared "cacheTask" flag in SPUtils. Partial
 * caching downloads chapter JSON files on an IO thread and stores the decoded text through
 * CacheManager. Whole-book caching asks the server for a download url and hands it to
 * DownloadBookService. The "cacheTask" flag is set before each job starts, so only one job runs at
 * a time.
 */
package com.zalratec.vmnovel.ui.activity.read

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.JsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.zalratec.vmnovel.BaseActivity
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.BookCatalogs
import com.zalratec.vmnovel.data.entity.Books
import com.zalratec.vmnovel.data.entity.ReadCacheResp
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.api.callback.ApiObserver
import com.zalratec.vmnovel.ui.activity.videoad.RewardVideoActivity
import com.zalratec.vmnovel.ui.service.DownloadBookService
import com.zalratec.vmnovel.utils.ChapterContentUtil
import com.zalratec.vmnovel.utils.DialogUtils
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.MLog
import com.zalratec.vmnovel.utils.OkHttpUtil
import com.zalratec.vmnovel.utils.manager.CacheManager

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class CacheChaptersDg(
    var mContext: BaseActivity,
    var mBook: Books.Book,
    var catalogs: List<BookCatalogs.BookCatalog>,
    var currentChapterPos: Int
) : Dialog(mContext), View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        // The no-title feature has to be requested before setContentView, because window features
        // cannot change once content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dg_cache_chapters)

        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        window!!.setGravity(Gravity.BOTTOM)

        findViewById<LinearLayout>(R.id.llCachePart).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llCacheAll).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_close).setOnClickListener { dismiss() }
    }


    override fun onClick(view: View?) {
        // Users who are not VIP get the VIP dialog and no caching, unless the pay type is 1. The
        // dialog is dismissed on every path.
        if (!XsApp.isVip && FunUtils.getAppPayType() != 1) DialogUtils.showVipDialog(
            mContext,
            mBook.book_id
        )
        else {
            if (view == findViewById<LinearLayout>(R.id.llCachePart)) getChapters("chapter50")
            else if (view == findViewById<LinearLayout>(R.id.llCacheAll)) getChapters("allChapter")
        }
        dismiss()
    }


    private fun getChapters(chapter: String) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showLong("没有网络，请检查网络连接状态")
            return
        }
        // This guard also keeps `cachePartChapters` in range, because its loop reads catalogs from
        // currentChapterPos upward.
        if (currentChapterPos >= catalogs.size) {
            ToastUtils.showShort("没有后续章节")
            return
        }

        // The flag stays true while an earlier job runs, including one started by another book's
        // dialog, so a second job is refused.
        if (SPUtils.getInstance().getBoolean("cacheTask")) {
            ToastUtils.showShort("正在为您缓存上一本书籍，请稍后再试")
            return
        }

        when (chapter) {
            "chapter50" -> {
                // Any reward video starts at the same time as the caching, and caching does not
                // wait for the video.
                if (!XsApp.isVip && FunUtils.isAdPosExist("14")) {
                    RewardVideoActivity.start(mContext, "14", mBook.book_id)
                }
                // The count is capped at the chapters left. With 120 catalogs and position 100, 20
                // chapters are fetched. At position 10, 50 are fetched.
                cachePartChapters(if (currentChapterPos + 50 > catalogs.size) (catalogs.size - currentChapterPos) else 50)
            }
            "nextChapters" -> cachePartChapters(catalogs.size - currentChapterPos)
            "allChapter" -> {
                if (!XsApp.isVip && FunUtils.isAdPosExist("14")) {
                    RewardVideoActivity.start(mContext, "14", mBook.book_id)
                }
                cacheAllChapters()
            }
        }
    }

    private fun cacheAllChapters() {
        ToastUtils.showShort("开始缓存")
        // This method clears the flag only on failure. A successful answer passes the job to
        // DownloadBookService and leaves the flag set.
        SPUtils.getInstance().put("cacheTask", true)
        BookApi.getInstance().readCache(mBook.book_id).subscribe(object :
            ApiObserver<ReadCacheResp>() {

            override fun onSuccess(data: ReadCacheResp) {
                super.onSuccess(data)
                // A non-success code, or an answer without a url, goes through onFail so the flag
                // is cleared and a failure toast is shown.
                if (FunUtils.isSuccess(data.code)) {
                    data.result?.let { result ->
                        result.url?.let {
                            DownloadBookService.startDownload(mContext, mBook, it)
                        }
                    } ?: onFail("")
                } else onFail("")
            }

            override fun getClassType(): Class<ReadCacheResp> {
                return ReadCacheResp::class.java
            }

            // Clearing the flag here lets the user start a new cache job after a failed request.
            override fun onFail(reason: String) {
                SPUtils.getInstance().put("cacheTask", false)
                ToastUtils.showShort("缓存失败..")
            }
        })
    }

    private fun cachePartChapters(chapterNum: Int) {
        ToastUtils.showShort("开始缓存")
        SPUtils.getInstance().put("cacheTask", true)
        val urls = ArrayList<String>()
        for (i in 0 until chapterNum) {
            val chapter = catalogs[currentChapterPos + i]
            // Each chapter URL is built from book_id / 1000, then the book id, then the catalog
            // entry's _id.
            val url =
                BookApi.BASE_URL_STATIC + "/api/book/chapter/" + (mBook.book_id / 1000) + "/" + mBook.book_id + "/" + chapter._id + ".json"
            urls.add(url)
        }

        // The whole download loop runs in `map` on the IO scheduler. Exceptions are caught inside
        // it, so the subscriber always gets a message string and always clears the flag. An
        // exception stops the remaining chapters, but chapters already saved stay on disk.
        Observable.just("").map {
            try {
                for (i in 0 until urls.size) {
                    // Already cached chapters are skipped, so a rerun only fetches the missing
                    // ones. urls[i] pairs with position currentChapterPos + i, the 1-based chapter
                    // currentChapterPos + i + 1 the reader reads.
                    if (CacheManager.getInstance().getChapterFile(mBook.book_id, currentChapterPos + i + 1) == null) {
                        // A null response skips that chapter without an error. Such a chapter
                        // stays uncached, yet the job still reports completion.
                        OkHttpUtil.get(urls[i])?.let { data ->
                            // the chapter JSON carries the encoded content under "data"
                            val con = JsonUtils.getString(data, "data")
                            val decodeStr = ChapterContentUtil.decode(con, "YOUR_CHAPTER_KEY")
                            val content = JsonUtils.getString(decodeStr, "content")
                            CacheManager.getInstance().saveChapterFile(mBook.book_id,currentChapterPos + i + 1, content)
                        }
                    }
                }
                "缓存完成"
            } catch (e: Exception) {
                MLog.e("=========>>>缓存报错..." + e.message)
                "缓存失败..."
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { s: String ->
                ToastUtils.showShort(s)
                // Resetting the flag on the main thread after the toast allows the next cache job.
                SPUtils.getInstance().put("cacheTask", false)
            }
    }
}
