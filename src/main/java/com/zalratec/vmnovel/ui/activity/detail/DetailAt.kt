package com.zalratec.vmnovel.ui.activity.detail

import android.content.Context
import android.content.Intent
import android.view.View
import com.zalratec.vmnovel.BaseActivity
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.api.callback.ApiObserver
import com.zalratec.vmnovel.data.entity.BookCatalogs
import com.zalratec.vmnovel.data.entity.Books
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.ui.activity.read.ReadAt
import com.zalratec.vmnovel.ui.commonViews.TitleView
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.imgloader.ImgLoader
import kotlinx.android.synthetic.main.at_detail.*

/**
 * A book's detail page: cover, name, author and brief. An audio book (is_player 1) also gets the
 * player: its chapter list (PlayerChaptersDg), the seek bar and the ±15 s buttons; any other book
 * a read button that opens it in the reader.
 */
class DetailAt : BaseActivity() {
    // Null until the book info answer succeeds. The read and chapter buttons do nothing before
    // then.
    var book: Books.Book? = null
        private set
    // Made on first use and kept, so later taps show the same dialog.
    var chaptersDg: PlayerChaptersDg? = null
        private set

    override fun getLayoutId() = R.layout.at_detail

    override fun getPageName() = "小说详情页"

    override fun configViews() {
        mTitleBar.setOnClickLeftListener(object : TitleView.OnClickLeftListener {
            override fun onClick() {
                finish()
            }
        })
        // The intent's is_player picks the layout before the answer arrives. The server's value
        // replaces it on success.
        showPlayer(intent.getIntExtra("is_player", 0))
        // from is empty when the starter gave none.
        tvRead.setOnClickListener { book?.let { ReadAt.start(this, it, intent.getStringExtra("from").orEmpty()) } }
        tvChapters.setOnClickListener { showChapters() }
        tvBack15.setOnClickListener { playerDragView.backTime() }
        tvFront15.setOnClickListener { playerDragView.frontTime() }
    }

    override fun initDatas() {
        val bookId = intent.getIntExtra("bookId", 0)
        BookApi.getInstance().getBookInfo(bookId).subscribe(object : ApiObserver<Books>() {
            override fun onSuccess(t: Books) {
                val loaded = t.result?.firstOrNull()
                // A failed code or an empty result leaves the screen as first shown.
                if (!FunUtils.isSuccess(t.code) || loaded == null) return
                book = loaded
                mTitleBar.title = loaded.book_name
                tvDetailName.text = loaded.book_name
                tvDetailInfo.text = loaded.author_name + " · " + loaded.category_name + "\n" + loaded.book_brief
                ImgLoader.loadBookCover(ivDetailCover, loaded.book_cover)
                showPlayer(loaded.is_player)
                // Chapters are fetched only for audio books.
                if (loaded.is_player == 1) loadChapters(loaded)
            }

            override fun getClassType() = Books::class.java
        })
    }

    /** The player for an audio book (is_player 1), else the read button. */
    private fun showPlayer(isPlayer: Int) {
        llPlayer.visibility = if (isPlayer == 1) View.VISIBLE else View.GONE
        tvRead.visibility = if (isPlayer == 1) View.GONE else View.VISIBLE
    }

    private fun loadChapters(loaded: Books.Book) {
        BookApi.getInstance().getCatalogs(loaded.book_id).subscribe(object : ApiObserver<BookCatalogs>() {
            override fun onSuccess(t: BookCatalogs) {
                // Set on the same Books.Book held in book, so showChapters passes a book that has
                // chapters once this answer is in.
                if (FunUtils.isSuccess(t.code)) loaded.chapters = t.result.orEmpty()
            }

            override fun getClassType() = BookCatalogs::class.java
        })
    }

    private fun showChapters() {
        val loaded = book ?: return
        // The first dialog is reused afterwards.
        val dialog = chaptersDg ?: PlayerChaptersDg(this, loaded).also { chaptersDg = it }
        // Set on every show, replacing the earlier listener. Closing the list resets the player's
        // drag view.
        dialog.setOnDismissListener { playerDragView.viewReset() }
        dialog.show()
    }

    companion object {
        /**
         * The extras are read back as "bookId", "from" and "is_player" in DetailAt.
         */
        fun start(context: Context, bookId: Int, from: String, is_player: Int) {
            val intent = Intent(context, DetailAt::class.java)
            intent.putExtra("bookId", bookId)
            intent.putExtra("from", from)
            intent.putExtra("is_player", is_player)
            context.startActivity(intent)
        }
    }
}
