package com.zalratec.vmnovel.ui.activity.read.dialog

import android.app.Dialog
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.zalratec.vmnovel.data.entity.BookCatalogs
import com.zalratec.vmnovel.ui.activity.read.ReadAt

/**
 * The reader's catalog: the book's name over its chapters, the current one marked; a tap opens a
 * chapter.
 */
class CatalogDg(private val readAt: ReadAt, catalogs: List<BookCatalogs.BookCatalog>) : Dialog(readAt) {
    /**
     * The names are taken once; the list does not follow later catalog changes.
     */
    class CatalogAdapter(readAt: ReadAt, catalogs: List<BookCatalogs.BookCatalog>) :
        ArrayAdapter<String>(readAt, android.R.layout.simple_list_item_1, catalogs.map { it.chapter_name }) {
        /** The 1-based chapter shown in the reader. */
        var current = 0
            private set

        fun setCurrentChapter(chapter: Int) {
            current = chapter
            // Redraws so the new current row is coloured.
            notifyDataSetChanged()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
            (super.getView(position, convertView, parent) as TextView).apply {
                // position is 0-based and current is 1-based, so row 2 is chapter 3.
                setTextColor(if (position + 1 == current) Color.rgb(242, 96, 76) else Color.rgb(34, 40, 49))
            }
    }

    private val title = TextView(readAt)
    private val list = ListView(readAt)
    private val adapter = CatalogAdapter(readAt, catalogs)

    init {
        list.adapter = adapter
        list.setOnItemClickListener { _, _, position, _ ->
            readAt.openChapter(position + 1)
            dismiss()
        }
        setContentView(LinearLayout(readAt).apply {
            orientation = LinearLayout.VERTICAL
            addView(title)
            addView(list)
        })
    }

    fun setBookName(name: String) {
        title.text = name
    }

    /**
     * Never null despite the type.
     */
    fun getCatalogAdapter(): CatalogAdapter? = adapter

    /** Scrolls the list to the 1-based chapter. */
    fun selectChapter(chapter: Int) {
        // Chapter 1 is row 0.
        list.setSelection(chapter - 1)
    }
}
