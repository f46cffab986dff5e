/*
 * A horizontal seek bar for audio playback. A thumb text view shows "now/all" time and slides
 * across this view, while a line view is placed at the thumb's x minus this view's width.
 * Positions and durations are in milliseconds: setPlayingBook maps position/duration to a thumb x,
 * and touch moves map the thumb x back to a position. A touch down posts LayoutFrosenEvent(true)
 * on RxBus; release seeks the player or plays the next item, then posts false. Child views come
 * from an id cache that is filled on first lookup.
 */
package com.zalratec.vmnovel.ui.commonViews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.LayoutFrosenEvent
import com.zalratec.vmnovel.utils.MLog
import com.zalratec.vmnovel.utils.player.PlayerController
import com.zalratec.vmnovel.utils.player.PlayerManager
import com.zalratec.vmnovel.utils.player.dto.PlayingBook
import me.goldze.mvvmhabit.bus.RxBus

class PlayerDragView : FrameLayout {
    private var viewCache: HashMap<Int, View>? = null

    public fun getCurrrentPlayingBook(): PlayingBook? {
        return playingBook
    }

    public fun setCurrrentPlayingBook(currrentPlayingBook: PlayingBook?) {
        this.playingBook = currrentPlayingBook
    }

    /**
     * This is the last book stored by setPlayingBook or the setters. The thumb's layout listener
     * reads it to place the thumb again.
     */
    private var playingBook: PlayingBook? = null
    var duration = 0
        get() = field
        set(value) {
            field = value

        }

    /**
     * These labels are joined as nowTime/allTime in the thumb, and the constructor assigns both
     * before any other use.
     */
    var nowTime: String

    var allTime: String

    /**
     * Steps back 15000 ms and clamps at 0, so 10000 becomes 0. The player is sought only while it
     * is playing; otherwise only the view moves.
     */
    public fun backTime() {
        playerPosition -= 15 * 1000
        playerPosition = if (playerPosition <= 0) {
            0
        } else playerPosition

        nowTime = PlayerController.calculateTime(playerPosition / 1000)

        setPlayingBook(PlayingBook(nowTime, allTime, playerPosition, duration))

        if (PlayerManager.getInstance().isPlaying) {
            PlayerManager.getInstance().setSeek(playerPosition)
        }
    }

    /**
     * Steps forward 15000 ms and clamps at duration; with duration 900000, 890000 becomes 900000
     * rather than 905000.
     */
    public fun frontTime() {
        playerPosition += 15 * 1000
        playerPosition = if (playerPosition >= duration) {
            duration
        } else playerPosition

        nowTime = PlayerController.calculateTime(playerPosition / 1000)
        setPlayingBook(PlayingBook(nowTime, allTime, playerPosition, duration))
        if (PlayerManager.getInstance().isPlaying) {
            PlayerManager.getInstance().setSeek(playerPosition)
        }
    }


    var playerPosition: Int = 0
        set(value) {
            field = value

        }

    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.vw_palyer_drag, this, true)
        // Every layout change of the line puts it back at minus the view width, whatever the
        // thumb's position.
        findCachedView(R.id.viewLine)!!.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            findCachedView(R.id.viewLine)!!.x = 0f - width
        }
        // When the thumb is laid out again, for example after its text width changes, the stored
        // book is reapplied so x uses the new thumb width.
        findCachedView(R.id.tvDragView)!!.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->

            getCurrrentPlayingBook()?.let { setPlayingBook(it) }
        }

        // The default is 15 minutes (900000 ms), which matches the "15:00" label.
        duration = 15 * 60 * 1000
        allTime = "15:00"
        nowTime = "00:00"
    }


    public fun viewReset() {
        (findCachedView(R.id.tvDragView) as TextView).x = 0f
        // playingBook is left set, so the thumb's layout listener can reapply it after this reset.
        findCachedView(R.id.viewLine)!!.x = 0f - width

        playerPosition = 0
        duration = 15 * 60 * 1000
        allTime = "15:00"
        nowTime = "00:00"
        (findCachedView(R.id.tvDragView) as TextView).text = nowTime + "/" + allTime
        invalidate()
    }


    public fun getCurrentPlayingBook(): PlayingBook? {
        return playingBook
    }

    public fun getPosition(): Int {
        return playerPosition
    }

    public fun setCurrentPlayingBook(playingBook: PlayingBook) {
        this.playingBook = playingBook

    }

    public fun setPlayingBook(playingBook: PlayingBook) {
        this.playingBook = playingBook

        playerPosition = playingBook.playerPosition
        duration = playingBook.duration
        allTime = playingBook.allTime
        nowTime = playingBook.nowTime
        (findCachedView(R.id.tvDragView) as TextView).text = nowTime + "/" + allTime
        // Example: width 1000, thumb 200, position 300000 of 900000 gives per 0.333 and x 266.7,
        // and the line goes to -733.3.
        var per = (playerPosition) * 1.0f / (duration)

        var x = per * (width - (findCachedView(R.id.tvDragView) as TextView).getWidth())
        (findCachedView(R.id.tvDragView) as TextView).x = x

        findCachedView(R.id.viewLine)!!.x = x - width
    }

    /**
     * Returning true keeps later events of the gesture coming here; any action other than down or
     * move falls to the release branch.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                RxBus.getDefault().post(LayoutFrosenEvent(true))
            }

            MotionEvent.ACTION_MOVE -> {
                // x is the touch within this view, as the thumb's x is. It is clamped to the range
                // from 0 to width minus the thumb width.
                var x = event!!.x;
                if (x <= 0) {
                    x = 0f;
                } else if (x >= width - (findCachedView(R.id.tvDragView) as TextView).getWidth()) {
                    x = 1.0f * (getWidth() - (findCachedView(R.id.tvDragView) as TextView).getWidth());
                }

                (findCachedView(R.id.tvDragView) as TextView).x = x
                findCachedView(R.id.viewLine)!!.x = x - width

                //将百分比转换为进度值
                var playerPosition = (x * 1.0f / (width - (findCachedView(R.id.tvDragView) as TextView).getWidth()) * duration).toInt()
                // Example: view 1000 and thumb 200 give a track of 800, so x 400 yields 0.5 ×
                // 900000 = 450000 ms.
                this.playerPosition = playerPosition


                // The position is divided by 1000 because calculateTime takes seconds.
                nowTime = PlayerController.calculateTime(playerPosition / 1000)
                (findCachedView(R.id.tvDragView) as TextView).text = nowTime + "/" + allTime
            }

            else -> {
                // Within 2000 ms of the end the next item plays; for example, 898500 + 2000 >
                // 900000. The unfreeze event is posted even when the player is not initialised.
                if (PlayerManager.getInstance().isInited) {
                    MLog.e("=========>>>> 拖动进度：" + duration + "->" + playerPosition)
                    if (playerPosition + 2000 > duration) {
                        PlayerManager.getInstance().playNext()
                    } else
                        PlayerManager.getInstance().setSeek(playerPosition)
                }
                RxBus.getDefault().post(LayoutFrosenEvent(false))
            }

        }
        return true
    }

    /**
     * Returning true takes hover events for this view instead of passing them to its children.
     */
    override fun onInterceptHoverEvent(event: MotionEvent?): Boolean {
        return true
    }

    override fun performClick(): Boolean {
        return super.performClick()
    }

    /**
     * 设置音频总时长
     *
     * @param duration
     */
    public fun setBookDuration(duration: Int) {
        // Only duration and the label change; playerPosition and the thumb's x keep their old
        // values.
        this.duration = duration
        allTime = PlayerController.calculateTime(duration / 1000)
        (findCachedView(R.id.tvDragView) as TextView).text = "00:00/" + allTime
    }



    public fun findCachedView(id: Int): View? {
        when (viewCache) {
            null -> {
                viewCache = HashMap()
            }
        }
        // The map is created on first use; a miss searches the view tree and stores whatever it
        // finds, null included.
        var v = viewCache!!.get(id)
        when (v) {
            null -> {
                v = findViewById(id)
                viewCache!!.put(id, v)
            }
        }
        return v
    }

    public fun clearCache() {
        viewCache?.clear()
    }
}
