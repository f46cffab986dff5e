package com.zalratec.vmnovel.ui.activity.readflipmodeselect

import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.zalratec.vmnovel.R

/**
 * Adds a tappable row with text to a choice list.
 */
fun addChoice(list: LinearLayout, text: String, onChoose: () -> Unit) {
    val row = LayoutInflater.from(list.context).inflate(R.layout.it_choice, list, false) as TextView
    row.text = text
    row.setOnClickListener { onChoose() }
    list.addView(row)
}
