/*
 * Shows a bottom-anchored chapter list for a book and marks the chapter whose index is saved in
 * SPUtils under a per-book key. The saved index is read at construction, on each show and in
 * changeBook. Views exist only after onCreate, so initView and changeBook depend on it. Picking a
 * row saves its position, closes the dialog and asks PlayerManager to load the book from that
 * chapter.
 */
package com.zalratec.vmnovel.ui.activity.detail

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window

import com.blankj.utilcode.util.SPUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.BookCatalogs
import com.zalratec.vmnovel.data.entity.Books
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.player.PlayerManager

import kotlinx.android.synthetic.main.dg_player_chapter.*

class PlayerChaptersDg(var mContext: Context, var book: Books.Book) : Dialog(mContext) {

    // Adapter position of the marked chapter; 0 when nothing is saved for this book.
    var currentIndex = 0
    lateinit var chapterAdp: ChapterAdp
    // Built from book_id, so each book keeps its own last chosen chapter.
    var recordKey = ""
    val layoutManager = LinearLayoutManager(mContext)

    init {
        initKey()
    }

    // Rereads both key and index; it has to run again whenever book changes.
    fun initKey() {
        recordKey = "record_current_index_${book.book_id}"
        currentIndex = SPUtils.getInstance().getInt(recordKey, 0)
    }

    fun initView() {

        if (FunUtils.isDarkTheme()) {
            llParent.setBackgroundColor(ContextCompat.getColor(mContext, R.color._21272E))
        }

        tvNum.text = "共" + book.chapters.size + "章"

        chapterAdp = ChapterAdp()
        chapterAdp.bindToRecyclerView(rvChapter)

        rvChapter.layoutManager = layoutManager

        // The position is still the chapter index in reversed order, because reverseLayout changes
        // only the drawing order, not adapter positions.
        chapterAdp.setOnItemClickListener { _, _, position ->
            currentIndex = position
            SPUtils.getInstance().put(recordKey, position)
            chapterAdp.notifyDataSetChanged()
            dismiss()
            PlayerManager.getInstance().loadAlbum(book, position)
        }

        chapterAdp.replaceData(book.chapters)

        // Leaves the current chapter about five rows below the top, e.g. index 12 scrolls to 7;
        // indices up to 5 keep the list at its start.
        if (currentIndex > 5) {
            layoutManager.scrollToPosition(currentIndex - 5)
        }

        ivClose.setOnClickListener {
            dismiss()
        }

        llSort.setOnClickListener {
            if (layoutManager.reverseLayout) {
                layoutManager.reverseLayout = false
                tvSort.text = "倒序"
                ivSort.rotation = 0f
                if (currentIndex > 5) {
                    layoutManager.scrollToPosition(currentIndex - 5)
                } else {
                    layoutManager.scrollToPosition(0)
                }
            } else {
                // Reversed layout places item 0 at the bottom, so scrolling to size - 1 brings the
                // other end of the list into view.
                layoutManager.reverseLayout = true
                tvSort.text = "正序"
                ivSort.rotation = 180f
                layoutManager.scrollToPosition(book.chapters.size - 1)
            }
        }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // A window feature must be requested before setContentView, hence this runs first.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawableResource(android.R.color.transparent);
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dg_player_chapter)
        // Set after the content view so the dialog spans the full width at the bottom.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setGravity(Gravity.BOTTOM)
        initView()
    }


    // Dialog.show runs onCreate on the first call, so chapterAdp is initialised before it is used
    // here. The rebind shows the latest saved chapter.
    override fun show() {
        super.show()
        initKey()
        chapterAdp.notifyDataSetChanged()
    }

    // Writes to views directly, so onCreate must already have run.
    fun changeBook(book: Books.Book) {
        this.book = book

        initKey()

        tvNum.text = "共" + book.chapters.size + "章"

        chapterAdp.replaceData(book.chapters)


        if (currentIndex > 5) {
            layoutManager.scrollToPosition(currentIndex - 5)
        }

    }


    inner class ChapterAdp : BaseQuickAdapter<BookCatalogs.BookCatalog, BaseViewHolder>(R.layout.it_audio_chapter){

        override fun convert(helper: BaseViewHolder, chapter: BookCatalogs.BookCatalog?) {

            // Only the row at currentIndex shows ivImg, which is why every change to currentIndex
            // is followed by notifyDataSetChanged.
            if(helper.adapterPosition==currentIndex){
                helper.setGone(com.zalratec.psglwxs.R.id.ivImg,true)
            }else{
                helper.setGone(com.zalratec.psglwxs.R.id.ivImg,false)
            }
            helper.setText(R.id.tvName,chapter?.chapter_name)
        }

    }

}
