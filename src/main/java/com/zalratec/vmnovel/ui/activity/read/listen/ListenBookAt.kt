package com.zalratec.vmnovel.ui.activity.read.listen

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.google.gson.Gson
import com.zalratec.vmnovel.BaseActivity
import com.zalratec.vmnovel.data.entity.BookCatalogs
import com.zalratec.vmnovel.data.entity.Books
import com.zalratec.vmnovel.data.entity.LocalBean
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.api.callback.ApiObserver
import com.zalratec.vmnovel.ui.activity.read.view.pageloader.PageLoader
import com.zalratec.vmnovel.utils.BDSpeakUtil
import com.zalratec.vmnovel.utils.manager.BookMarkManager
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Listens to a book: loads the chapter of its mark (the reader's position, else its first chapter)
 * and reads it aloud, one paragraph per utterance; a paid chapter not bought is not read.
 */
class ListenBookAt : BaseActivity() {
    companion object {
        @JvmStatic
        fun start(activity: Activity, book: Books.Book) {
            activity.startActivity(Intent(activity, ListenBookAt::class.java).putExtra("book", Gson().toJson(book)))
        }
    }

    lateinit var book: Books.Book
    /** The paragraphs queued for speech. */
    val paragraphs = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        book = Gson().fromJson(intent.getStringExtra("book"), Books.Book::class.java)
        setContentView(TextView(this).apply { text = book.book_name })
        BookApi.getInstance().getCatalogs(book.book_id).subscribe(object : ApiObserver<BookCatalogs>() {
            override fun getClassType() = BookCatalogs::class.java

            override fun onSuccess(t: BookCatalogs) {
                val catalogs = t.result.orEmpty()
                // getBookMarks must return at least one entry.
                val mark = BookMarkManager.getBookMarks(book.book_id)[0].chapter
                // A mark outside 1..catalog size starts at chapter 1.
                val chapter = if (mark in 1..catalogs.size) mark else 1
                // An empty catalog stops here with nothing read.
                val entry = catalogs.getOrNull(chapter - 1) ?: return
                // A locked chapter ends silently; nothing is shown.
                if (PageLoader.isLocked(book.book_id, entry)) return
                val map = hashMapOf<String, Any>("book_id" to book.book_id, "chapter" to chapter, "chapter_id" to entry._id)
                // The content is fetched on io and spoken on the main thread. A failure is
                // ignored.
                Observable.fromCallable { BookApi.getInstanceStatic().getContentLocal(map) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ bean: LocalBean -> speak(bean.content) }, { })
            }
        })
    }

    private fun speak(content: String) {
        // The screen may have closed before the content arrived.
        if (isDestroyed) return
        // Blank lines are skipped, and ids count only the kept paragraphs, e.g. "listen_12_0" for
        // book 12's first.
        content.split('\n').filter { it.isNotBlank() }.forEachIndexed { i, paragraph ->
            paragraphs.add(paragraph)
            BDSpeakUtil.speak(paragraph, "listen_${book.book_id}_$i", BDSpeakUtil.SimpleSpeakListener())
        }
    }

    override fun onDestroy() {
        // Leaving the screen releases the speech engine.
        BDSpeakUtil.release()
        super.onDestroy()
    }
}
