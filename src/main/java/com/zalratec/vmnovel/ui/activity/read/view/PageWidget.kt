package com.zalratec.vmnovel.ui.activity.read.view

import android.content.Context
import android.graphics.Canvas
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.zalratec.vmnovel.utils.manager.PrefsManager
import com.zalratec.vmnovel.utils.manager.SettingManager
import com.zalratec.vmnovel.ui.activity.read.view.pageloader.PageLoader

/**
 * The page view of the reader: draws the loader's page; a tap on the right third turns forward, on
 * the left third back (forward too with full-screen page turning), in the middle toggles the menu.
 * Swipes turn by the flip style: up/down in style 4, left/right in the others; style 3 scrolls.
 * Also the reader's speech controls.
 */
class PageWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    var pageLoader: PageLoader? = null
        set(value) {
            field = value
            value?.onPageChanged = { invalidate() }
            if (width > 0) value?.setSize(width, height)
        }
    var listener: ReadStateListener? = null
    private var menuShown = false
    private val timerHandler = Handler(Looper.getMainLooper())
    private var speakEndAt = 0L
    private val timerEnd = Runnable { stopSpeak() }
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var lastY = 0f
    private var dragging = false

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        pageLoader?.setSize(w, h)
    }

    override fun onDraw(canvas: Canvas) {
        pageLoader?.draw(canvas)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (onDrag(event) || event.action != MotionEvent.ACTION_UP) return true
        if (pageLoader?.clickPage(event.x, event.y) == true) return true
        when {
            event.x > width * 2 / 3f -> pageLoader?.next()
            event.x < width / 3f -> if (SettingManager.getInstance().isFullScreenEnable) pageLoader?.next() else pageLoader?.prev()
            else -> listener?.onMenuToggle()
        }
        return true
    }

    /** Swipes and scrolling; true once the touch has moved beyond a tap. */
    private fun onDrag(event: MotionEvent): Boolean {
        val style = PrefsManager.getFlipStyle()
        if (event.action == MotionEvent.ACTION_DOWN) {
            downX = event.x
            downY = event.y
            lastY = event.y
            dragging = false
            return false
        }
        if (Math.hypot((event.x - downX).toDouble(), (event.y - downY).toDouble()) > touchSlop) dragging = true
        if (dragging && style == 3) pageLoader?.scrollBy(lastY - event.y)
        lastY = event.y
        if (dragging && style != 3 && event.action == MotionEvent.ACTION_UP) {
            val dx = event.x - downX
            val dy = event.y - downY
            val forward = if (style == 4) dy < 0 else dx < 0
            if ((style == 4) == (Math.abs(dy) > Math.abs(dx))) {
                if (forward) pageLoader?.next() else pageLoader?.prev()
            }
        }
        return dragging
    }

    fun refreshPage() = invalidate()

    /** Shows the read menu: the reader's top and bottom bars (onRetryLoad toggles them). */
    fun toggleReadMenu() {
        menuShown = !menuShown
        if (menuShown) listener?.onMenuShown()
        listener?.onRetryLoad()
    }

    /** Reads the page shown aloud from its start. */
    fun restartSpeaking() = pageLoader?.startSpeak(null)

    fun resumeSpeak() = restartSpeaking()

    fun pauseSpeaking() {
        pageLoader?.finishSpeak(null)
    }

    fun pauseSpeak() = pauseSpeaking()

    fun stopSpeak() {
        timerHandler.removeCallbacks(timerEnd)
        speakEndAt = 0
        pageLoader?.setSpeaking(false)
        pageLoader?.finishSpeak(null)
    }

    /** Stops speech after minute minutes; 0 cancels the timer. */
    fun setSpeakTimer(minute: Int) {
        timerHandler.removeCallbacks(timerEnd)
        speakEndAt = if (minute > 0) SystemClock.uptimeMillis() + minute * 60_000L else 0
        if (minute > 0) timerHandler.postAtTime(timerEnd, speakEndAt)
    }

    /** Seconds left on the speech timer, -1 without one. */
    fun getLeftSpeakingTime(): Int = if (speakEndAt == 0L) -1 else ((speakEndAt - SystemClock.uptimeMillis()) / 1000).toInt()
}
