package com.zalratec.vmnovel.ui.activity.main

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.api.callback.ApiObserver
import com.zalratec.vmnovel.data.entity.Books
import com.zalratec.vmnovel.ui.activity.detail.DetailAt
import com.zalratec.vmnovel.utils.FunUtils
import io.reactivex.Observable

/**
 * A page of the home screen: a title over the rows its subclass loads.
 */
abstract class HomePageFg : Fragment() {
    /** A row: its text, the book it shows if any, and what a tap on it opens (nothing when null). */
    class Row(val text: String, val book: Books.Book? = null, val open: ((Context) -> Unit)? = null)

    abstract fun pageTitle(): String

    /** Loads the page's rows and hands them to show. */
    abstract fun loadRows(show: (List<Row>) -> Unit)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fg_home_page, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tvPageTitle).text = pageTitle()
        refresh()
    }

    fun refresh() {
        loadRows { rows -> showRows(rows) }
    }

    private fun showRows(rows: List<Row>) {
        val list = view?.findViewById<LinearLayout>(R.id.llPageItems) ?: return
        list.removeAllViews()
        for (row in rows) {
            val item = rowView(row, list)
            row.open?.let { open -> item.setOnClickListener { open(it.context) } }
            list.addView(item)
        }
    }

    /** The row's view: a line of its text. */
    protected open fun rowView(row: Row, list: LinearLayout): View {
        val item = LayoutInflater.from(list.context).inflate(R.layout.it_home_page_row, list, false) as TextView
        item.text = row.text
        return item
    }

    /** Rows of the books a BookApi answer (Books) holds; from names this page to the detail page. */
    protected fun loadBooks(answer: Observable<String>, from: String, show: (List<Row>) -> Unit) {
        answer.subscribe(object : ApiObserver<Books>() {
            override fun onSuccess(t: Books) {
                if (FunUtils.isSuccess(t.code)) show(bookRows(t.result.orEmpty(), from))
            }

            override fun getClassType() = Books::class.java
        })
    }

    /** Rows of books; a tap opens the book's detail page, as the block list (ColumnAt) does. */
    protected fun bookRows(books: List<Books.Book>, from: String): List<Row> = books.map { book ->
        Row(book.book_name + " · " + book.author_name + if (book.has_new == 1) " · 更新" else "", book) {
            DetailAt.start(it, book.book_id, from, book.is_player)
        }
    }
}
