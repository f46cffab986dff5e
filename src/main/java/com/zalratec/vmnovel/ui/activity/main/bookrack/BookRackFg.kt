package com.zalratec.vmnovel.ui.activity.main.bookrack

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.UpdateBookFlagEvent
import com.zalratec.vmnovel.ui.activity.main.HomePageFg
import com.zalratec.vmnovel.ui.activity.read.ReadAt
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.LogUpUtils
import com.zalratec.vmnovel.utils.imgloader.ImgLoader
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import me.goldze.mvvmhabit.base.BaseViewModel
import me.goldze.mvvmhabit.base.MultiItemViewModel
import me.goldze.mvvmhabit.bus.RxBus
import me.tatarka.bindingcollectionadapter2.ItemBinding

/**
 * The shelf: a header (banner and buttons), then the books of XsApp.shuJiaList, shown again
 * whenever the shelf is reloaded; a book opens in the reader.
 */
open class BookRackFg : HomePageFg() {
    private var shelfChanged: Disposable? = null
    private var header: View? = null
    val viewModel: BookRackVM by lazy { BookRackVM(XsApp.getInstance()) }

    /** The item type of a book row: "grid" here, "list" in the list templates. */
    open val rowType = "grid"

    override fun pageTitle() = "书架"

    override fun loadRows(show: (List<Row>) -> Unit) = show(listOf(Row("banner")) + XsApp.getInstance().shuJiaList.map { book ->
        Row(book.book_name, book) { ReadAt.start(it, book, LogUpUtils.LOG_BOOK_RACK) }
    })

    /** A row in the layout BookRackItemBinding picks for its item type; the header is made once. */
    override fun rowView(row: Row, list: LinearLayout): View {
        val book = row.book
        if (book == null && header != null) return header!!
        val item = MultiItemViewModel<BaseViewModel<*>>(viewModel)
        item.multiItemType(if (book == null) "banner" else rowType)
        val binding = ItemBinding.of(BookRackItemBinding.instance)
        binding.onItemBind(0, item)
        val view = LayoutInflater.from(list.context).inflate(binding.layoutRes(), list, false)
        if (book == null) return bindHeader(view)
        view.findViewById<TextView>(R.id.tvBookName).text = book.book_name
        view.findViewById<View>(R.id.tvBookUpdate).visibility = if (book.has_new == 1) View.VISIBLE else View.GONE
        ImgLoader.loadBookCover(view.findViewById(R.id.ivBookCover), book.book_cover)
        return view
    }

    /** The header's buttons and banner; the mine button opens the drawer, which only layout "1" has. */
    private fun bindHeader(view: View): View {
        header = view
        view.findViewById<View>(R.id.tvHistory).setOnClickListener { HistoryClickListener.instance.call(it) }
        view.findViewById<View>(R.id.tvAudioHistory).setOnClickListener { AudioHistoryClickListener.instance.call(it) }
        view.findViewById<View>(R.id.tvBookManage).setOnClickListener { BookManageClickListener.instance.call(it) }
        val mine = view.findViewById<View>(R.id.tvMine)
        mine.visibility = if (FunUtils.tmp_home_tab == "1") View.VISIBLE else View.GONE
        mine.setOnClickListener { OpenHomeDrawerAction.instance.call() }
        viewModel.loadBanner(view.findViewById(R.id.flBannerSdk), view.findViewById(R.id.ivBanner))
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        shelfChanged = RxBus.getDefault().toObservable(UpdateBookFlagEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { refresh() }
    }

    override fun onDestroyView() {
        shelfChanged?.dispose()
        header = null
        super.onDestroyView()
    }
}
