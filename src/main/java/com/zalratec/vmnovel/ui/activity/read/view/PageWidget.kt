package com.zalratec.vmnovel.ui.activity.read.view

import android.content.Context
import android.graphics.Canvas
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.zalratec.vmnovel.ui.activity.read.view.pageloader.PageLoader

/**
 * The page view of the reader: draws the loader's page; a tap on the right third turns forward, on
 * the left third back, in the middle toggles the menu. Also the reader's speech controls.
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

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        pageLoader?.setSize(w, h)
    }

    override fun onDraw(canvas: Canvas) {
        pageLoader?.draw(canvas)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action != MotionEvent.ACTION_UP) return true
        if (pageLoader?.clickPage(event.x, event.y) == true) return true
        when {
            event.x > width * 2 / 3f -> pageLoader?.next()
            event.x < width / 3f -> pageLoader?.prev()
            else -> listener?.onMenuToggle()
        }
        return true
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
