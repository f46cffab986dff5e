package com.zalratec.vmnovel.ui.activity.settings

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zalratec.vmnovel.R

/**
 * A settings row: its title (attribute siv_title), a description on the right and an icon after
 * it (an arrow, or the state of a switch).
 */
class SettingsItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val titleView = TextView(context)
    private val descView = TextView(context)
    private val rightView = ImageView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, 0, padding, 0)
        val array = context.obtainStyledAttributes(attrs, R.styleable.SettingsItemView)
        titleView.text = array.getString(R.styleable.SettingsItemView_siv_title)
        array.recycle()
        titleView.setTextColor(context.getColor(R.color.screens_title_text))
        descView.setTextColor(context.getColor(R.color.common_h2))
        descView.setPadding(0, 0, padding / 2, 0)
        rightView.setImageResource(R.drawable.screens_ic_arrow)
        addView(titleView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(descView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(rightView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun getDesc(): String = descView.text.toString()

    fun setDesc(desc: String) {
        descView.text = desc
    }

    fun setDescTypeface(typeface: Typeface) {
        descView.typeface = typeface
    }

    fun setRightSrc(resId: Int) {
        rightView.setImageResource(resId)
        rightView.tag = resId
    }
}
