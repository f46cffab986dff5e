package com.zalratec.vmnovel.ui.activity.main.mine

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.zalratec.vmnovel.R

/**
 * A row of the mine page: its title (the layout's contentDescription) and an arrow.
 */
class MineItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // 14 dp on every side in pixels, e.g. 42 px at density 3.
        val padding = (14 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        setBackgroundColor(context.getColor(R.color.colorStatusBar))
        val title = TextView(context)
        // Copied once here, so a later setContentDescription does not change the title.
        title.text = contentDescription
        title.setTextColor(context.getColor(R.color.app_text_dark))
        // Width 0 with weight 1 gives the title all the room the arrow leaves.
        addView(title, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        val arrow = TextView(context)
        arrow.text = ">"
        arrow.setTextColor(context.getColor(R.color.app_text_grey))
        addView(arrow)
    }
}
