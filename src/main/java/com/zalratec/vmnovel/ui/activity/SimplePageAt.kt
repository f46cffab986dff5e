package com.zalratec.vmnovel.ui.activity

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.zalratec.vmnovel.R

/**
 * A screen of a title and rows of text.
 */
abstract class SimplePageAt : AppCompatActivity() {
    abstract fun pageTitle(): Int

    abstract fun rows(): List<String>

    /**
     * The rows are built once here, so a change in rows() shows only when the screen is created
     * again.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fg_home_page)
        findViewById<TextView>(R.id.tvPageTitle).setText(pageTitle())
        val list = findViewById<LinearLayout>(R.id.llPageItems)
        for (row in rows()) {
            // The list is passed as parent for the layout params but the row is not attached, so
            // addView adds it exactly once.
            val item = LayoutInflater.from(this).inflate(R.layout.it_home_page_row, list, false) as TextView
            item.text = row
            list.addView(item)
        }
    }
}
