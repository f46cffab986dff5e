package com.zalratec.vmnovel.ui.activity.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zalratec.vmnovel.R

/**
 * A bottom tab of the home screen: icon (plain and checked), title and a red "new" dot.
 */
class TabView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val icon = ImageView(context)
    private val title = TextView(context)
    private val flag = View(context)
    /**
     * 0 means no icon; setImageResource is never called with 0.
     */
    private var iconRes = 0
    private var checkedIconRes = 0

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        val density = resources.displayMetrics.density
        val iconBox = FrameLayout(context)
        // A 24 dp icon, with the 8 dp dot pinned over its top-right corner.
        iconBox.addView(icon, FrameLayout.LayoutParams((24 * density).toInt(), (24 * density).toInt()))
        flag.setBackgroundResource(R.drawable.app_red_dot)
        flag.visibility = View.GONE
        iconBox.addView(flag, FrameLayout.LayoutParams((8 * density).toInt(), (8 * density).toInt(), Gravity.END or Gravity.TOP))
        addView(iconBox, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        title.textSize = 12f
        title.gravity = Gravity.CENTER
        addView(title, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        // Starts unselected, so the title is grey before setup.
        setonSelected(false)
    }

    /** A tab with a title and its two icons. */
    fun setup(tabTitle: String, icon: Int, checkedIcon: Int) {
        iconRes = icon
        checkedIconRes = checkedIcon
        // The icons are stored first, so setup(tabTitle) decides visibility and the image from
        // them.
        setup(tabTitle)
    }

    /** A tab with a title only. */
    fun setup(tabTitle: String) {
        title.text = tabTitle
        // With no icon set, only the title shows. The current selection's colour and icon are
        // applied again.
        icon.visibility = if (iconRes == 0) View.GONE else View.VISIBLE
        setonSelected(isSelected)
    }

    /**
     * Also sets isSelected. A resource of 0 leaves the last image in place.
     */
    fun setonSelected(selected: Boolean) {
        isSelected = selected
        title.setTextColor(context.getColor(if (selected) R.color.app_accent else R.color.app_text_grey))
        val res = if (selected) checkedIconRes else iconRes
        if (res != 0) icon.setImageResource(res)
    }

    /** Shows or hides the red dot. */
    fun setFlag(show: Boolean) {
        flag.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun getTabTitle(): String = title.text.toString()
}
