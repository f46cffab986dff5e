package com.zalratec.vmnovel.ui.activity.read.view.pageloader

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.BookCatalogs
import com.zalratec.vmnovel.data.entity.Books
import com.zalratec.vmnovel.data.entity.ChapterWrapper
import com.zalratec.vmnovel.data.entity.LocalBean
import com.zalratec.vmnovel.ui.activity.read.CacheDoneLogger
import com.zalratec.vmnovel.ui.activity.read.LocalContentLoader
import com.zalratec.vmnovel.ui.activity.read.view.ReadStateListener
import com.zalratec.vmnovel.utils.BDSpeakUtil
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.manager.AdManager
import com.zalratec.vmnovel.utils.manager.PrefsManager
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Loads the chapters of a book, lays the current one out in pages of the view's size, turns pages
 * and chapters, and reads the current page aloud with the spoken range highlighted.
 */
class PageLoader(private val book: Books.Book, private val density: Float) {
    /** The utterances of the page being read: id to its character range in the page text. */
    object PageLoaderSpeechManager {
        class SpeechItem(val beginPos: Int, val endPos: Int)

        var currentId: String? = null
        val speechItems = HashMap<String, SpeechItem>()
    }

    class Page(val lines: List<String>, val text: String)

    /** A button drawn on the page shown (buy page, API ad): its area and what a tap on it does. */
    class PageButton(val area: RectF, val label: String, val onClick: () -> Unit)

    var listener: ReadStateListener? = null
    var catalogs: List<BookCatalogs.BookCatalog> = emptyList()
    /** Called whenever the shown page changes. */
    var onPageChanged: (() -> Unit)? = null
    /** The 1-based chapter shown, 0 before the first is loaded. */
    var chapter = 0
        private set
    var pageIndex = 0
        private set
    var pages: List<Page> = emptyList()
        private set
    private var content = ""
    private var width = 0
    private var height = 0
    private var ready = false
    private var speaking = false
    private var speakBegin = -1
    private var speakEnd = -1
    /** The chapter shown is paid and not bought: its buy page is shown instead of its text. */
    var buyPage = false
        private set
    /** The server API ad of the chapter's end page, with its image, and whether its show was reported. */
    private var apiAd: AdManager.ApiCachedAd? = null
    private var apiAdShown = false
    /** Lines on a page. */
    private var perPage = 1
    /** Flip style 3: how far the text is scrolled past the top of the page shown, in pixels. */
    var scrollOffset = 0f
        private set

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = 18 * density }
    private val titlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = 13 * density; color = Color.GRAY }
    private val speakPaint = Paint().apply { color = Color.argb(90, 242, 96, 76) }

    /** The reading font; setting it lays the chapter out again. */
    var typeface: Typeface = Typeface.DEFAULT
        set(value) {
            field = value
            textPaint.typeface = value
            if (content.isNotEmpty()) layout(pageIndex)
        }

    fun setSize(w: Int, h: Int) {
        width = w
        height = h
        if (content.isNotEmpty()) layout(pageIndex)
    }

    companion object {
        /**
         * A paid chapter (is_free != 0) that is not bought; a VIP reads it where pay type 2 asks for
         * VIP.
         */
        @JvmStatic
        fun isLocked(bookId: Int, entry: BookCatalogs.BookCatalog): Boolean =
            entry.is_free != 0 && !FunUtils.isBuyThisChapter(bookId, entry._id)
                    && !(FunUtils.getAppPayType() == 2 && XsApp.isVip)
    }

    fun isLocked(chapter: Int): Boolean = catalogs.getOrNull(chapter - 1)?.let { isLocked(book.book_id, it) } ?: false

    /** Loads the chapter at page page, or at its last page when going back; a locked one shows its buy page. */
    @JvmOverloads
    fun openChapter(chapter: Int, atLastPage: Boolean = false, loaded: (ChapterWrapper?) -> Unit = PageLoaderChapterLoadedCallback, page: Int = 0) {
        if (chapter < 1 || chapter > catalogs.size) return
        if (isLocked(chapter)) {
            showBuyPage(chapter)
            loaded(ChapterWrapper(chapter, catalogs[chapter - 1], pages.size))
            return
        }
        listener?.onLoading()
        Observable.just<Any>("").map(LocalContentLoader(contentMap(chapter)))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ bean: LocalBean ->
                listener?.onLoadingFinish()
                val changed = bean.chapter != this.chapter
                this.chapter = bean.chapter
                content = bean.content
                buyPage = false
                apiAd = nextApiAd()
                pageIndex = if (atLastPage) Int.MAX_VALUE else page
                layout(pageIndex)
                if (changed) listener?.onChapterChanged(chapter)
                if (!ready) {
                    ready = true
                    listener?.onPageReady()
                }
                loaded(ChapterWrapper(chapter, catalogs[chapter - 1], pages.size))
                preload(chapter + 1)
            }, {
                listener?.onLoadingFinish()
                listener?.onCurrentPageType(1)
                loaded(null)
            })
    }

    /** Shows the chapter's buy page: one page without its text, whose buttons call the listener. */
    private fun showBuyPage(chapter: Int) {
        val changed = chapter != this.chapter
        this.chapter = chapter
        content = ""
        buyPage = true
        apiAd = null
        pages = listOf(Page(emptyList(), ""))
        pageIndex = 0
        onPageChanged?.invoke()
        if (changed) listener?.onChapterChanged(chapter)
        if (!ready) {
            ready = true
            listener?.onPageReady()
        }
    }

    /** A server API ad (merchant "6") from the cache of the chapter-end position "9", for the chapter's end page; none in ad-free time. */
    private fun nextApiAd(): AdManager.ApiCachedAd? {
        if (XsApp.getInstance().freeExpire > System.currentTimeMillis()) return null
        val ad = FunUtils.getAdBean("9") ?: return null
        if (FunUtils.getAdMerchant(ad.sdk_id) != "6" || !AdManager.hasApiFeed("9")) return null
        apiAdShown = false
        return AdManager.popApiAd("9")
    }

    /** Ad-free time began: the chapter's API ad page goes. */
    fun dropApiAd() {
        if (apiAd == null) return
        apiAd = null
        layout(pageIndex)
    }

    private fun contentMap(chapter: Int) =
        hashMapOf<String, Any>("book_id" to book.book_id, "chapter" to chapter, "chapter_id" to catalogs[chapter - 1]._id)

    /** Caches the next chapter so turning to it needs no network. */
    private fun preload(next: Int) {
        if (next > catalogs.size || isLocked(next)) return
        Observable.just<Any>("").map(LocalContentLoader(contentMap(next))).map { "" }
            .subscribeOn(Schedulers.io())
            .subscribe(CacheDoneLogger.instance, { })
    }

    private fun layout(page: Int) {
        if (width <= 0 || height <= 0) return
        val lineHeight = textPaint.fontSpacing * 1.4f
        val top = titlePaint.fontSpacing * 2
        perPage = ((height - top * 2) / lineHeight).toInt().coerceAtLeast(1)
        val lineWidth = width - 32 * density
        val lines = ArrayList<String>()
        for (paragraph in content.split('\n')) {
            var rest = "\u3000\u3000" + paragraph.trim()
            if (paragraph.isBlank()) continue
            while (rest.isNotEmpty()) {
                val n = textPaint.breakText(rest, true, lineWidth, null).coerceAtLeast(1)
                lines.add(rest.substring(0, n))
                rest = rest.substring(n)
            }
        }
        pages = lines.chunked(perPage).map { Page(it, it.joinToString("")) }
        if (apiAd != null) pages = pages + Page(emptyList(), "")
        pageIndex = page.coerceIn(0, (pages.size - 1).coerceAtLeast(0))
        scrollOffset = 0f
        onPageChanged?.invoke()
    }

    /** Turns forward; false when there is nothing after this page. */
    fun next(): Boolean {
        if (pages.isEmpty()) return false
        if (pageIndex < pages.size - 1) {
            turnTo(pageIndex + 1)
            return true
        }
        if (chapter >= catalogs.size) {
            listener?.onCurrentPageType(3)
            return false
        }
        openChapter(chapter + 1)
        return true
    }

    fun prev(): Boolean {
        if (pages.isEmpty()) return false
        if (pageIndex > 0) {
            turnTo(pageIndex - 1)
            return true
        }
        if (chapter <= 1) {
            listener?.onCurrentPageType(2)
            return false
        }
        openChapter(chapter - 1, true)
        return true
    }

    private fun turnTo(page: Int) {
        pageIndex = page
        speakBegin = -1
        speakEnd = -1
        val last = page == pages.size - 1
        listener?.onFlip(if (last) chapterEndAdPage() else 0, 0, last)
        onPageChanged?.invoke()
    }

    /** Flip style 3: scrolls the text up by dy pixels, turning pages and chapters as their edge passes. */
    fun scrollBy(dy: Float) {
        val pageHeight = perPage * textPaint.fontSpacing * 1.4f
        if (pages.isEmpty()) return
        scrollOffset += dy
        while (scrollOffset >= pageHeight) {
            scrollOffset -= pageHeight
            if (!next()) scrollOffset = 0f
        }
        while (scrollOffset < 0) {
            scrollOffset += pageHeight
            if (!prev()) scrollOffset = 0f
        }
        onPageChanged?.invoke()
    }

    /**
     * The ad page type of a chapter's last page, from the first source of the chapter-end ad position
     * "9": 3 CSJ, 7 TaoDou, 8 GDT, 9 aggregate, 10 Kuaishou; 0 without an ad or in ad-free time.
     */
    private fun chapterEndAdPage(): Int {
        if (XsApp.getInstance().freeExpire > System.currentTimeMillis()) return 0
        val ad = FunUtils.getAdBean("9") ?: return 0
        return when (FunUtils.getAdMerchant(ad.sdk_id)) {
            "2" -> 3
            "7" -> 7
            "3" -> 8
            "8" -> 9
            "9" -> 10
            else -> 0
        }
    }

    fun draw(canvas: Canvas) {
        canvas.drawColor(if (PrefsManager.isNightModel()) Color.rgb(33, 39, 46) else Color.rgb(247, 244, 238))
        textPaint.color = if (PrefsManager.isNightModel()) Color.LTGRAY else Color.rgb(34, 40, 49)
        val left = 16 * density
        val top = titlePaint.fontSpacing * 2
        catalogs.getOrNull(chapter - 1)?.let { canvas.drawText(it.chapter_name, left, titlePaint.fontSpacing * 1.2f, titlePaint) }
        if (buyPage || isApiAdPage()) {
            drawButtons(canvas)
            return
        }
        val page = pages.getOrNull(pageIndex) ?: return
        val lineHeight = textPaint.fontSpacing * 1.4f
        var pos = 0
        canvas.save()
        canvas.clipRect(0f, top, width.toFloat(), top + lineHeight * perPage + textPaint.descent())
        canvas.translate(0f, -scrollOffset)
        pages.getOrNull(pageIndex + 1)?.lines?.forEachIndexed { i, line -> canvas.drawText(line, left, top + lineHeight * (perPage + i + 1), textPaint) }
        page.lines.forEachIndexed { i, line ->
            val y = top + lineHeight * (i + 1)
            if (speakBegin < pos + line.length && speakEnd > pos) {
                canvas.drawRect(left, y - textPaint.textSize, left + textPaint.measureText(line), y + textPaint.descent(), speakPaint)
            }
            canvas.drawText(line, left, y, textPaint)
            pos += line.length
        }
        canvas.restore()
        canvas.drawText("${pageIndex + 1}/${pages.size}", left, height - titlePaint.fontSpacing, titlePaint)
    }

    private fun isApiAdPage() = apiAd != null && pageIndex == pages.size - 1

    /**
     * The buttons of the page shown. The buy page: buy this chapter, the auto-buy switch, VIP and,
     * where ad position "10" is served, the reward video. The API ad page: the ad's image.
     */
    fun pageButtons(): List<PageButton> {
        val result = ArrayList<PageButton>()
        val w = width.toFloat()
        val h = height.toFloat()
        val ad = apiAd
        if (buyPage) {
            val l = listener ?: return result
            val row = 48 * density
            var top = h * 0.4f
            for (label in listOfNotNull("购买本章", "自动购买下一章", "开通VIP", if (FunUtils.isAdPosExist("10")) "看视频免广告" else null)) {
                val onClick: () -> Unit = when (label) {
                    "购买本章" -> l::onClickBuyOneChapter
                    "自动购买下一章" -> l::toggleAutoBuy
                    "开通VIP" -> if (FunUtils.getAppPayType() == 2) l::onVipBuyClick else l::onVipCheck
                    else -> l::onClickRewardVideo
                }
                result.add(PageButton(RectF(w * 0.15f, top, w * 0.85f, top + row), label, onClick))
                top += row + 16 * density
            }
        } else if (ad != null && isApiAdPage()) {
            val scale = (w - 32 * density) / ad.bitmap.width
            val top = (h - ad.bitmap.height * scale) / 2
            result.add(PageButton(RectF(16 * density, top, w - 16 * density, top + ad.bitmap.height * scale), "ad") {
                listener?.onClickApiAd(ad.ad)
            })
        }
        return result
    }

    /** A tap at x, y on a button of the page calls it; false when no button is there. */
    fun clickPage(x: Float, y: Float): Boolean {
        val button = pageButtons().firstOrNull { it.area.contains(x, y) } ?: return false
        button.onClick()
        return true
    }

    private fun drawButtons(canvas: Canvas) {
        val ad = apiAd
        if (!buyPage && ad != null) {
            canvas.drawBitmap(ad.bitmap, null, pageButtons()[0].area, null)
            if (!apiAdShown) {
                apiAdShown = true
                listener?.onShowApiAd(ad.ad)
            }
            return
        }
        val entry = catalogs.getOrNull(chapter - 1) ?: return
        val center = width / 2f
        textPaint.textAlign = Paint.Align.CENTER
        canvas.drawText("本章为付费章节，购买后阅读", center, height * 0.25f, textPaint)
        canvas.drawText("价格：${FunUtils.calcCoin(entry.words_count, book.word_coin)}书币　余额：${XsApp.getInstance().getUserCoin()}书币",
            center, height * 0.25f + textPaint.fontSpacing * 1.6f, titlePaint.apply { textAlign = Paint.Align.CENTER })
        val fill = Paint(Paint.ANTI_ALIAS_FLAG)
        val label = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = 16 * density; textAlign = Paint.Align.CENTER; color = Color.WHITE }
        for (button in pageButtons()) {
            var text = button.label
            fill.color = when (text) {
                "购买本章" -> Color.rgb(242, 96, 76)
                "开通VIP" -> Color.rgb(201, 140, 30)
                "看视频免广告" -> Color.rgb(52, 120, 200)
                else -> if (PrefsManager.isAutoBuy()) Color.rgb(46, 139, 87) else Color.rgb(120, 120, 120)
            }
            if (text == "自动购买下一章") text += if (PrefsManager.isAutoBuy()) "：开" else "：关"
            canvas.drawRoundRect(button.area, 8 * density, 8 * density, fill)
            canvas.drawText(text, button.area.centerX(), button.area.centerY() - (label.ascent() + label.descent()) / 2, label)
        }
        textPaint.textAlign = Paint.Align.LEFT
        titlePaint.textAlign = Paint.Align.LEFT
    }

    /** The text of the page shown. */
    fun currentPageText(): String = pages.getOrNull(pageIndex)?.text ?: ""

    /** Reads the page shown aloud, one sentence per utterance; callback(true) as each starts. */
    fun startSpeak(callback: ((Boolean) -> Unit)?) {
        val text = currentPageText()
        if (text.isEmpty()) return
        BDSpeakUtil.stop()
        speaking = true
        PageLoaderSpeechManager.speechItems.clear()
        val speakListener = PageLoaderSpeakListener(this, callback)
        Regex("[^。！？!?]+[。！？!?]*").findAll(text).forEachIndexed { i, match ->
            val id = "${book.book_id}_${chapter}_${pageIndex}_$i"
            PageLoaderSpeechManager.speechItems[id] = PageLoaderSpeechManager.SpeechItem(match.range.first, match.range.last + 1)
            PageLoaderSpeechManager.currentId = id
            BDSpeakUtil.speak(match.value, id, speakListener)
        }
    }

    fun isSpeaking() = speaking

    fun setSpeaking(speaking: Boolean) {
        this.speaking = speaking
    }

    fun setSpeakCharBeginPos(pos: Int) {
        speakBegin = pos
        onPageChanged?.invoke()
    }

    fun setSpeakCharEndPos(pos: Int) {
        speakEnd = pos
        onPageChanged?.invoke()
    }

    /**
     * The page has been read: with next, turns the page and goes on reading it (result 3); result 1
     * when there is no further page.
     */
    fun notifySpeakState(next: Boolean, result: (Int) -> Unit) {
        if (next && pageIndex < pages.size - 1) {
            turnTo(pageIndex + 1)
            result(3)
            startSpeak(null)
        } else {
            result(1)
        }
    }

    /** Speech is over: the highlight goes and callback(false) is told. */
    fun finishSpeak(callback: ((Boolean) -> Unit)?) {
        BDSpeakUtil.stop()
        speakBegin = -1
        speakEnd = -1
        PageLoaderSpeechManager.currentId = null
        onPageChanged?.invoke()
        callback?.invoke(false)
    }
}
