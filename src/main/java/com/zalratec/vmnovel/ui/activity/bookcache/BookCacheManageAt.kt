/*
 * Shows the shelf books that have cached content on disk, with each book's cache size, and lets
 * the user delete one book's cache, delete all caches, or open a book in the reader. configViews
 * creates the adapter and wires the title bar, row and refresh listeners. initDatas then scans the
 * shelf and fills the adapter, so configViews must run first or the lateinit adapter access
 * throws. Each delete action removes the files through FileUtils, updates the list and sends an
 * analytics event.
 */
package com.zalratec.vmnovel.ui.activity.bookcache

import android.content.Context
import android.content.Intent
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.ImageView
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ConvertUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.zalratec.vmnovel.AppConstants
import com.zalratec.vmnovel.BaseActivity
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.Books
import com.zalratec.vmnovel.ui.activity.read.ReadAt
import com.zalratec.vmnovel.ui.commonViews.TitleView
import com.zalratec.vmnovel.utils.FileUtils
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.LogUpUtils
import com.zalratec.vmnovel.utils.MLog
import com.zalratec.vmnovel.utils.imgloader.ImgLoader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.vw_recyclerview.*

class BookCacheManageAt : BaseActivity() {

    private lateinit var cacheAdp: CacheAdp
    // Books from the shelf whose cache size is above zero, each with cacheSize filled in;
    // delete-all clears it, but single-row deletes only change the adapter.
    var bookCacheData: MutableList<Books.Book> = ArrayList()

    override fun initStatusBar() {
        // In the dark theme the status bar gets the dark title-bar colour with light text;
        // otherwise the base activity's setup is kept.
        if (FunUtils.isDarkTheme()) {
            ImmersionBar.with(this).reset().statusBarDarkFont(false).statusBarColor(R.color._2A313A)
                    .init()
        } else {
            super.initStatusBar()
        }
    }

    override fun initDatas() {
        // The shelf is scanned on the calling thread, so the dialog stays up for the whole
        // file-size pass.
        showDialog()
        XsApp.getInstance().shuJiaList.forEach { book ->
            val bookSize = FileUtils.getBookCacheSize(book.book_id)
            // A size of zero or below means nothing is cached, so that book is left out of the
            // list.
            if (bookSize > 0) {
                book.cacheSize = bookSize
                bookCacheData.add(book)
                // Logs the size with one decimal place, so 1536 bytes shows as 1.5KB.
                MLog.e("============>>> ${book.book_name}->${book.book_id}->${ConvertUtils.byte2FitMemorySize(bookSize, 1)}")
            }
        }
        // Show the collected books once the whole shelf has been checked (an empty shelf too)
        dismissDialog()
        cacheAdp.replaceData(bookCacheData)
    }

    override fun configViews() {
        if (FunUtils.isDarkTheme()) {
            mTitleBar.setBackgroundColor(getResColor(R.color._2A313A))
            mTitleBar.setLeftSrc(R.drawable.ic_login_back)
            layout.setBackgroundColor(ContextCompat.getColor(this, R.color._21272E))
        }

        // Top padding of one status-bar height keeps the title bar from sitting under the status
        // bar.
        layout.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)
        mTitleBar.visibility = View.VISIBLE
        mTitleBar.title = "缓存管理"
        mTitleBar.setRightContent("全部删除")
        mTitleBar.setShowLine(true)
        mTitleBar.setOnClickLeftListener(object : TitleView.OnClickLeftListener {
            override fun onClick() {
                finish()
            }

        })
        mTitleBar.setOnClickRightListener(object : TitleView.OnClickRightListener {
            override fun onClick() {
                // With an empty list, no files are deleted and no event is sent.
                if (bookCacheData.size > 0) {
                    bookCacheData.clear()
                    cacheAdp.replaceData(bookCacheData)
                    // The list is emptied before the files are deleted, so the screen is already
                    // blank while deletion runs.
                    FileUtils.delAllBookCache()
                    XsApp.getInstance().onEvent(AppConstants.EVENT_CACHE_DELETE, "删除全部缓存")
                }
            }

        })

        mRecyclerView.setLayoutManager(LinearLayoutManager(this))
        cacheAdp = CacheAdp()

        cacheAdp.bindToRecyclerView(mRecyclerView)
        cacheAdp.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                // Reads the book from the clicked row; the position comes from the adapter, so it
                // matches the item shown.
                val book = adapter!!.getItem(position) as Books.Book
                FileUtils.delBookCache(book.book_id)
                // Removing by position updates only the adapter's data; bookCacheData keeps the
                // book until delete-all clears it.
                this@BookCacheManageAt.cacheAdp.remove(position)
                XsApp.getInstance().onEvent(AppConstants.EVENT_CACHE_DELETE, "${book.book_name}-->${book.book_id}")
            }
        })

        cacheAdp.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                val book = adapter!!.getItem(position) as Books.Book
                ReadAt.start(this@BookCacheManageAt , book, LogUpUtils.LOG_CACHE_MANAGE)
            }
        })

        mRefresh.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                // Nothing is reloaded; the pull gesture just ends after 500 ms, and load-more
                // below behaves the same way.
                mRefresh.finishRefresh(500)
            }
        })

        mRefresh.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                mRefresh.finishLoadMore(500)
            }
        })
    }

    override fun getPageName() = "书籍缓存管理"
    override fun getLayoutId() = R.layout.vw_recyclerview

    companion object Factory {
        fun start(context: Context) {
            context.startActivity(Intent(context, BookCacheManageAt::class.java))
        }
    }

    // Binds one book per row: cover image, title and cached size.
    class CacheAdp() : BaseQuickAdapter<Books.Book, BaseViewHolder>(R.layout.it_book_cache) {
        override fun convert(helper: BaseViewHolder, book: Books.Book?) {
            book?.let {
                val ivBook = helper.getView<ImageView>(R.id.ivBook)
                ImgLoader.loadBookCover(ivBook, book.book_cover)

                helper.setText(R.id.tvBookTitle, book.book_name)
                helper.setText(R.id.tvCacheSize, ConvertUtils.byte2FitMemorySize(book.cacheSize))

                // Registers the delete button so its taps go to the item-child listener, which
                // deletes that book's cache, instead of the row click that opens the reader.
                helper.addOnClickListener(com.zalratec.psglwxs.R.id.tvDelete)
            }
        }

    }
}
