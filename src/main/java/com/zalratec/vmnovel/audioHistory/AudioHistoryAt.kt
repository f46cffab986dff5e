/*
 * Lists the books in the stored audio history and lets the user open, delete or clear them.
 * onResume reloads the list from PrefsManager, so the screen shows fresh data each time it becomes
 * visible, such as after returning from DetailAt. A tap on a row opens the book's detail page. The
 * title's right button clears all history, and each row's tvDel button removes one entry. After
 * each change, checkData shows the no-data layout whenever the list is empty, and that layout's
 * button asks the home screen to switch tabs and closes this page.
 */
package com.zalratec.vmnovel.audioHistory

import android.content.Context
import android.content.Intent
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.ImageView

import com.blankj.utilcode.util.BarUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.zalratec.vmnovel.BaseActivity
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.Books
import com.zalratec.vmnovel.data.entity.HomeTabEvent
import com.zalratec.vmnovel.ui.activity.detail.DetailAt
import com.zalratec.vmnovel.ui.commonViews.TitleView
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.imgloader.ImgLoader
import com.zalratec.vmnovel.utils.manager.PrefsManager
import kotlinx.android.synthetic.main.at_audio_history.*

import me.goldze.mvvmhabit.bus.RxBus

class AudioHistoryAt : BaseActivity() {
    /**
     * Set in configViews; onResume and every listener read it, so they rely on configViews having
     * run first, or Kotlin throws UninitializedPropertyAccessException.
     */
    private lateinit var mAdapter: AudioHistoryAt.Adapter

    private val lManager = LinearLayoutManager(this)

    // 启动本页面
    companion object Factory {
        fun start(context: Context) {
            context.startActivity(Intent(context, AudioHistoryAt::class.java))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.at_audio_history
    }

    override fun getPageName(): String {
        return "音频历史记录"
    }

    override fun configViews() {

        // Dark theme swaps in darker title and page colors and a different back icon.
        if (FunUtils.isDarkTheme()) {
            tvTitle.setBackgroundColor(getResColor(R.color._2A313A))
            tvTitle.setLeftSrc(R.drawable.ic_login_back)
            layout.setBackgroundColor(ContextCompat.getColor(this, R.color._21272E))
        }

        // Top padding equal to the status bar height keeps the content from sitting under the
        // status bar.
        layout.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)
        tvTitle.setShowLine(true)
        tvTitle.setOnClickLeftListener(object : TitleView.OnClickLeftListener {
            override fun onClick() {
                finish()
            }
        })

        tvTitle.setOnClickRightListener(object: TitleView.OnClickRightListener {
            override fun onClick() {
                // The stored history is cleared before the list is emptied, so the next onResume
                // does not bring the entries back.
                PrefsManager.clearAudioHistory()
                mAdapter.replaceData(arrayListOf())
                checkData()
            }
        })

        recyclerView.layoutManager = lManager
        mAdapter = Adapter()
        mAdapter.bindToRecyclerView(recyclerView)
        mAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                // The row's Book goes to DetailAt with an empty second argument and its is_player
                // flag.
                val book = adapter.getItem(i) as Books.Book
                DetailAt.start(this@AudioHistoryAt, book.book_id, "", book.is_player)
            }
        }

        mAdapter.setOnItemChildClickListener(object: BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                // The entry is deleted from storage first, then removed from the adapter at the
                // same index, then the empty view is rechecked.
                val book = adapter.data.get(i) as Books.Book
                PrefsManager.deleteAudioHistory(book)
                mAdapter.remove(i)
                checkData()
            }
        })

        tvbutton.setOnClickListener {
            // Posts the event that asks the home screen to switch to TAB_SHUCHENG, then closes
            // this page.
            RxBus.getDefault().post(HomeTabEvent(HomeTabEvent.TAB_SHUCHENG))
            finish()
        }
    }

    override fun initStatusBar() {
        // Dark theme uses light status bar text on the dark title color; otherwise the base class
        // styling is used.
        if (FunUtils.isDarkTheme()) {
            ImmersionBar.with(this).reset().statusBarDarkFont(false).statusBarColor(R.color._2A313A).init()
        } else {
            super.initStatusBar()
        }
    }

    /**
     * Empty because the data is loaded in onResume instead.
     */
    override fun initDatas() {
    }

    override fun onResume() {
        super.onResume()
        mAdapter.replaceData(PrefsManager.getAudioHistory())
        checkData()
    }

    private fun checkData() {
        // isNullOrEmpty also covers a null data list, which counts as empty and shows
        // layoutNoData.
        layoutNoData.visibility = if(mAdapter.data.isNullOrEmpty()) View.VISIBLE else View.GONE
    }

    class Adapter : BaseQuickAdapter<Books.Book, BaseViewHolder>(R.layout.it_audio_history) {

        override fun convert(helper: BaseViewHolder, book: Books.Book?) {
            // book may be null; the null-safe calls then set each text to null.
            helper.setText(R.id.tv_bookName, book?.book_name)
                    .setText(com.zalratec.psglwxs.R.id.tv_book_info, book?.book_brief)
                    .setText(com.zalratec.psglwxs.R.id.tv_book_author, book?.author_name)
            // With setGone, true hides the view, so the play tag shows only when book is not null
            // and is_player is 0.
            helper.setGone(R.id.ivPlayTag, book == null || book.is_player != 0 )
            // Registers tvDel so its clicks reach the onItemChildClick listener in configViews
            // rather than the row click.
            helper.addOnClickListener(R.id.tvDel)
            ImgLoader.loadBookCover(helper.getView<ImageView>(com.zalratec.psglwxs.R.id.iv_book_icon), book?.book_cover)
        }
    }
}
