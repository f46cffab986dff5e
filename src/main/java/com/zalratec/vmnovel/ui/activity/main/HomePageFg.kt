package com.zalratec.vmnovel.ui.activity.main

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
import com.zalratec.vmnovel.utils.FunUtils
import io.reactivex.Observable

/**
 * A page of the home screen: a title over the rows its subclass loads.
 */
abstract class HomePageFg : Fragment() {

    abstract fun pageTitle(): String

    /** Loads the page's rows and hands them to show. */
    abstract fun loadRows(show: (List<String>) -> Unit)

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

    private fun showRows(rows: List<String>) {
        val list = view?.findViewById<LinearLayout>(R.id.llPageItems) ?: return
        list.removeAllViews()
        for (row in rows) {
            val item = LayoutInflater.from(list.context).inflate(R.layout.it_home_page_row, list, false) as TextView
            item.text = row
            list.addView(item)
        }
    }

    /** Rows of the books a BookApi answer (Books) holds. */
    protected fun loadBooks(answer: Observable<String>, show: (List<String>) -> Unit) {
        answer.subscribe(object : ApiObserver<Books>() {
            override fun onSuccess(t: Books) {
                if (FunUtils.isSuccess(t.code)) show(bookRows(t.result.orEmpty()))
            }

            override fun getClassType() = Books::class.java
        })
    }

    protected fun bookRows(books: List<Books.Book>): List<String> =
        books.map { it.book_name + " · " + it.author_name + if (it.has_new == 1) " · 更新" else "" }
}
