package com.zalratec.vmnovel.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.zalratec.vmnovel.R

/**
 * A filled circle, the avatar shown before the user has one.
 */
class CircleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = context.getColor(R.color.app_book_back) }

    override fun onDraw(canvas: Canvas) {
        // The radius is half the shorter side, giving the largest centred circle that fits. A
        // 100×60 view draws radius 30.
        canvas.drawCircle(width / 2f, height / 2f, minOf(width, height) / 2f, paint)
    }
}
