/*
 * Handles reading-screen events for the ReadAt activity. It loads feed ads into the chapter-end
 * container, opens the speech, VIP, purchase and reward screens, and keeps the load-failure view
 * in step with the chapter cache. Activity state is read through ReadAt's static accessors, and
 * the current chapter is 1-based when indexing the catalog. UI work from page callbacks is wrapped
 * in task objects, which are posted to the UI thread or delayed on views. The pagination field
 * ties loadFeedAd to a chapter offset, so a repeat call for the same slot does not load a new ad.
 */
package com.zalratec.vmnovel.ui.activity.read

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.zalratec.s.sdk.client.feedlist.AdView
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.activity.read.readmore.SpeakDg
import com.zalratec.vmnovel.data.entity.AdBean
import com.zalratec.vmnovel.data.entity.BookCatalogs
import com.zalratec.vmnovel.data.entity.ReLoadChapterEvent
import com.zalratec.vmnovel.data.entity.ReadEvent
import com.zalratec.vmnovel.ui.activity.launch.SkipView
import com.zalratec.vmnovel.ui.activity.read.dialog.AutoBuyDialog
import com.zalratec.vmnovel.ui.activity.read.listen.ListenBookAt
import com.zalratec.vmnovel.ui.activity.read.view.ReadStateListener
import com.zalratec.vmnovel.ui.activity.videoad.RewardVideoActivity
import com.zalratec.vmnovel.ui.activity.vip.VipAt
import com.zalratec.vmnovel.utils.BDSpeakUtil
import com.zalratec.vmnovel.utils.FileUtils
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.MLog
import com.zalratec.vmnovel.utils.ToastUtils
import com.zalratec.vmnovel.utils.manager.AdManager
import com.zalratec.vmnovel.utils.manager.AdManagerCSJ
import com.zalratec.vmnovel.utils.manager.AdManagerGDT
import com.zalratec.vmnovel.utils.manager.AdManagerJuHe
import com.zalratec.vmnovel.utils.manager.AdManagerKS
import com.zalratec.vmnovel.utils.manager.AdManagerTD
import com.zalratec.vmnovel.utils.manager.PrefsManager
import org.greenrobot.eventbus.EventBus

class ReadListener(private var readAt: ReadAt) : ReadStateListener {
    /**
     * Holds the key of the last loaded ad slot, (chapter + offset) * 99. The start value -100 is
     * not a multiple of 99, so the first loadFeedAd call always loads.
     */
    var pagination: Int = -100
    /**
     * Set by onPageReady so that BDSpeakUtil.init runs only on the first ready page.
     */
    var initBDSpeak = false
    /**
     * Keeps the last aggregated (merchant "8") ad view so it can be recycled before the next one
     * replaces it.
     */
    var tmpJuHeAdView: AdView? = null

    /**
     * Gives code outside this class access to the activity and to the private refresh check.
     */
    fun getReadAt(): ReadAt = readAt

    fun callUpdateRefreshState() = updateRefreshState()

    /**
     * Shows a feed ad for the chapter at the given offset from the current one, and always returns
     * true. adMerchant picks the ad manager, and unknown codes use the same manager as "2".
     */
    fun loadFeedAd(pagination: Int, adPostion: String, adMerchant: String = "2"): Boolean {
        // For example, chapter 5 with offset 1 gives 594, and chapter 4 with offset 2 gives the
        // same key.
        val mergin = (ReadAt.getCurrentChapter(readAt) + pagination) * 99
        // An ad was already loaded for this chapter offset; only show its container again
        if (mergin != this.pagination) {
            var adView: View? = null
            run {
                when (adMerchant) {
                    "2" -> adView = AdManagerCSJ.getFeedAdView(readAt, adPostion)
                    "3" -> adView = AdManagerGDT.getReadFeedAdView(readAt, adPostion)
                    "7" -> adView = AdManagerTD.getReadFeedAdView(readAt, adPostion)
                    "8" -> {
                        // The previous aggregated view is released before the new one takes its
                        // place.
                        if ((tmpJuHeAdView?.isRecycled == false)) {
                            MLog.e("==============>>> 聚合广告回收：")
                            tmpJuHeAdView!!.recycle()
                        }
                        // The view is rendered before it is taken. A null result leaves adView
                        // null for the fallback below.
                        val juHeAdView = AdManagerJuHe.getReadFeedAdView(readAt, adPostion)
                        juHeAdView?.render(readAt)
                        tmpJuHeAdView = juHeAdView
                        adView = juHeAdView?.view
                    }
                    "9" -> adView = AdManagerKS.getReadFeedAdView(readAt, adPostion)
                    else -> adView = AdManagerCSJ.getFeedAdView(readAt, adPostion)
                }
            }
            // If the chosen merchant returned nothing, a cached view is taken from whichever
            // manager has one for this position.
            if (adView == null) adView = getExistFeedAdView(adPostion)
            if (adView != null) {
                loadViewAd(adView!!)
            }
            // The key is stored even when no view was found, so a repeat call for the same offset
            // only shows the container again.
            this.pagination = (ReadAt.getCurrentChapter(readAt) + pagination) * 99
        } else {
            showContinueRead()
        }

        // Both branches schedule the short first-ad delay, which only applies while the profit
        // view is visible.
        scheduleAutoTurn(true)
        return true
    }

    /**
     * Checks the managers in the fixed order CSJ, GDT, TD, KS and returns the first cached view.
     * The aggregated manager is not checked, and null means no manager had one.
     */
    fun getExistFeedAdView(adPostion: String): View? {
        return when {
            (AdManagerCSJ.hasFeedAdView(adPostion)) -> AdManagerCSJ.getFeedAdView(readAt, adPostion)
            (AdManagerGDT.hasFeedViewAd(adPostion)) -> AdManagerGDT.getReadFeedAdView(readAt, adPostion)
            (AdManagerTD.hasFeedViewAd(adPostion)) -> AdManagerTD.getReadFeedAdView(readAt, adPostion)
            (AdManagerKS.hasFeedViewAd(adPostion)) -> AdManagerKS.getReadFeedAdView(readAt, adPostion)
            else -> null
        }
    }

    /**
     * Makes the container, the continue-read text and the free-ad row visible, then replaces
     * whatever the container held with the given view.
     */
    fun loadViewAd(view: View) {
        readAt.findViewById<FrameLayout>(R.id.flViewContainer).visibility = View.VISIBLE
        readAt.findViewById<TextView>(R.id.tvContinueRead).visibility = View.VISIBLE
        readAt.findViewById<LinearLayout>(R.id.llFreeAd).visibility = View.VISIBLE
        readAt.findViewById<FrameLayout>(R.id.flViewContainer).removeAllViews()
        readAt.findViewById<FrameLayout>(R.id.flViewContainer).addView(view)
    }

    /**
     * Acts only when the app pay type is 2. It returns early if the current chapter's is_free is 0
     * or the user is already VIP.
     */
    override fun onVipBuyClick() {
        if (FunUtils.getAppPayType() == 2) {
            val book = ReadAt.getCatalogs2(readAt)[ReadAt.getCurrentChapter(readAt) - 1] as BookCatalogs.BookCatalog
            if (book.is_free == 0) return
            if (XsApp.isVip) return
            VipAt.startWithBookId(readAt, readAt.book.book_id)
        }
    }

    /**
     * Does nothing without a page widget. One app ID gets the in-page SpeakDg; every other ID
     * opens the full listen screen.
     */
    override fun showSpeakDialog() {
        if (ReadAt.getPageWidget(readAt) == null) return
        if (FunUtils.getAppID() != "aiquxs") {
            ListenBookAt.start(readAt, readAt.book)
        } else {
            ReadAt.getPageWidget(readAt)?.pauseSpeaking()
            // Speech is paused while the dialog is open. -1 is passed when the remaining time
            // cannot be read.
            SpeakDg(readAt, ReadAt.getPageWidget(readAt)?.getLeftSpeakingTime() ?: -1).apply {
                // Each change is saved first, then speech restarts so the new value takes effect
                // at once.
                setListener(object : SpeakDg.SpeakOpListener {
                    override fun onSpeed(speed: Int) {
                        PrefsManager.setSpeakSpeed(speed)
                        ReadAt.getPageWidget(readAt)?.restartSpeaking()
                    }

                    override fun onPitch(pitch: Int) {
                        PrefsManager.setSpeakPitch(pitch)
                        ReadAt.getPageWidget(readAt)?.restartSpeaking()
                    }

                    override fun onVolume(volume: Int) {
                        PrefsManager.setSpeakVolume(volume)
                        ReadAt.getPageWidget(readAt)?.restartSpeaking()
                    }
                })
            }.show()
        }
    }

    /**
     * Flips the stored auto-buy flag and redraws the page so it shows the new state.
     */
    override fun toggleAutoBuy() {
        PrefsManager.setAutoBuy(!PrefsManager.isAutoBuy())
        ReadAt.getPageWidget(readAt)?.refreshPage()
    }

    override fun onRetryLoad() {
        ReadAt.toggleBars(readAt)
    }

    /**
     * Pay mode 0 goes to the VIP screen. Otherwise an unbought chapter starts a coin purchase,
     * passing 2 when auto-buy is on and 1 when it is off, and a bought chapter is reloaded.
     */
    override fun onClickBuyOneChapter() {
        if (XsApp.getInstance().getPayMode() == 0) {
            VipAt.startWithBookId(readAt, readAt.book.book_id)
        } else {
            if (!FunUtils.isBuyThisChapter(readAt.book.book_id, (ReadAt.getCatalogs2(readAt)[ReadAt.getCurrentChapter(readAt) - 1] as BookCatalogs.BookCatalog)._id)) {
                var isAutoBuy = if (PrefsManager.isAutoBuy()) 2 else 1
                readAt.calcCoin(true, isAutoBuy)
            } else {
                readAt.reloadChapter(ReLoadChapterEvent())
            }
        }
    }

    override fun onVipCheck() {
        readAt.handleVipCheck()
    }

    override fun onClickRewardVideo() {
        RewardVideoActivity.start(readAt, "10", readAt.book.book_id)
    }
    /**
     * Impressions and clicks on API ads both report through AdManager.apiBack; a click adds the
     * argument 1.
     */
    override fun onShowApiAd(ad: AdBean) {
        AdManager.apiBack(ad)
    }
    override fun onClickApiAd(ad: AdBean) {
        AdManager.apiBack(ad, 1)
    }

    override fun onShowApiAd(ad: Any) {
        MLog.e("==========>>>>")
    }

    override fun onClickApiAd(ad: Any) {
        MLog.e("==========>>>>")
    }

    override fun onLoading() {
    }

    override fun onLoadingFinish() {
    }

    override fun onFlip(oldPage: Int, newPage: Int, b: Boolean) {
        // The flip flag and both page numbers are passed to the ad-slot task, which runs on the UI
        // thread.
        readAt.runOnUiThread(AdSlotUpdateTask(this,b, oldPage, newPage))
    }

    override fun hideProfitView() {
        // Acts only while the profit view is visible, handing the work to the auto-turn task.
        if (readAt.findViewById<SkipView>(R.id.readProfitView).visibility == View.VISIBLE) {
            readAt.runOnUiThread(AutoTurnPageTask(this))
        }
    }

    override fun onPageReady() {
        // The steps run in this order: the activity reacts, a chapter reload is queued for 200 ms
        // later and the guide for 500 ms later, the failure state is refreshed if it is showing,
        // then ReadEvent(2, 0) is broadcast.
        readAt.onReadPageReady()
        val reloadRunnable = ReloadChapterTask(this)
        readAt.findViewById<View>(R.id.rlBookReadRoot).postDelayed(reloadRunnable, 200)
        showProfitViewDelayed()
        if (readAt.findViewById<View>(R.id.llLoadFail).visibility == View.VISIBLE)
            updateRefreshState()
        EventBus.getDefault().post(ReadEvent(2, 0))
        if (!initBDSpeak) {
            initBDSpeak = true
            BDSpeakUtil.init()
        }
    }

    /**
     * Acts only for a chapter inside the catalog bounds that is readable, meaning the user is VIP
     * or the chapter's is_free is 0. An empty or unreadable cache shows the failure view; a
     * non-empty cache hides it.
     */
    private fun updateRefreshState() {
        if ((ReadAt.getCurrentChapter(readAt) > 0 && ReadAt.getCurrentChapter(readAt) - 1 < ReadAt.getCatalogs2(readAt).size) &&
            (XsApp.isVip
                        || (ReadAt.getCatalogs2(readAt)[ReadAt.getCurrentChapter(readAt) - 1] as BookCatalogs.BookCatalog).is_free == 0)
        ) {
            // The cache path takes the 1-based chapter number: chapter 3 reads file 3, while its
            // catalog entry is at index 2.
            val chapterCache = FileUtils.loadStringFromFile(FileUtils.getChapterPath(readAt.book.book_id, ReadAt.getCurrentChapter(readAt)))
            if (TextUtils.isEmpty(chapterCache)) {
                // The refresh button is tinted for night or day before the failure view is posted.
                if (PrefsManager.isNightModel()) {
                    readAt.findViewById<TextView>(R.id.tvRefresh)
                        .setTextColor(readAt.getResColor(R.color.chapter_content_night))
                    readAt.findViewById<TextView>(R.id.tvRefresh)
                        .setBackgroundResource(R.drawable.sp_read_refresh_cornor20_night)
                } else {
                    readAt.findViewById<TextView>(R.id.tvRefresh)
                        .setTextColor(readAt.getResColor(R.color.chapter_content_day))
                    readAt.findViewById<TextView>(R.id.tvRefresh)
                        .setBackgroundResource(R.drawable.sp_read_refresh_cornor20)
                }
                readAt.runOnUiThread(ShowLoadFailTask (this))
            } else {
                readAt.runOnUiThread(HideLoadFailTask (this))
            }
        }
    }

    override fun onSettingClick() {
        ReadAt.showCatalogDialogAt(readAt)
    }

    override fun onMenuToggle() {
        // When the bars are hidden, the page widget toggles its own menu. Otherwise the bars are
        // hidden and the full-screen menu button is shown in their place.
        if (ReadAt.isHideReadBar(readAt)) {
            if (ReadAt.getPageWidget(readAt) != null) {
                ReadAt.getPageWidget(readAt)?.toggleReadMenu()
            }
        } else {
            ReadAt.hideBars(readAt)
            readAt.findViewById<ImageView>(R.id.iv_full_screen_menu).visibility = View.VISIBLE
        }
    }

    override fun onMenuShown() {
        readAt.setFlipState(true)
        if (!ReadAt.isHideReadBar(readAt)) {
            ReadAt.hideBars(readAt)
        }
    }

    override fun onChapterChanged(chapter: Int) {
        // A chapter change, forward or back, hides the chapter-end ad as a page turn does.
        onFlip(0, chapter, false)
        // Runs after the ad-slot update from onFlip has run or been queued on the UI thread.
        readAt.runOnUiThread(ChapterSwitchTask(this, chapter))
    }

    override fun onCurrentPageType(type: Int) {
        // Types 1 to 3 each show a message, and type 3 can open the auto-buy dialog. Other types
        // do nothing.
        when (type) {
            1 -> {
                if (!TextUtils.isEmpty(readAt.book.book_name))
                    // The !! throws if the catalog dialog has not been created yet.
                    ReadAt.getCatalogDg(readAt)!!.setBookName(readAt.book.book_name)
                ToastUtils.showSingleLongToast("读取内容失败，请检查网络")
            }

            2 -> {
                ToastUtils.showSingleLongToast("没有上一页啦")
            }
            3 -> {
            // A negative book id only shows the end message.
            if (readAt.book.book_id < 0) {
                ToastUtils.showSingleLongToast("没有下一页啦")
            } else {
                // The dialog is created once and stored on the activity, so later calls reuse it
                // and only show it when it is hidden.
                if (ReadAt.getReadMoreDialog(readAt) == null)
                    ReadAt.setReadMoreDialog(
                        readAt,
                        AutoBuyDialog(
                            readAt,
                            readAt.book.book_id,
                            readAt.book.category_id,
                            readAt.book.book_is_action == 1
                        )
                    )
                var dialog: AutoBuyDialog? = ReadAt.getReadMoreDialog(
                    readAt
                )
                if (!dialog!!.isShowing) {
                    dialog.show()
                }
            }
        }
        }
    }

    private fun showProfitViewDelayed() {
        // The guide task runs 500 ms later from the profit view's message queue.
        readAt.findViewById<SkipView>(R.id.readProfitView)
            .postDelayed(GridGuideShowTask (this), 500)
    }

    /**
     * Sets the auto-turn delay only while the profit view is visible. The first ad gets 3000 ms;
     * otherwise the saved autoTurnPageTime in seconds is used, so the default of 20 gives 20000
     * ms.
     */
    fun scheduleAutoTurn(isFirstTimeAutoAd: Boolean) {
        if (readAt.findViewById<SkipView>(R.id.readProfitView).visibility == View.VISIBLE) {
            ReadAt.setAutoTurnPageDelay(
                if (isFirstTimeAutoAd) {
                    3000
                } else {
                    val auto = SPUtils.getInstance().getInt(
                        "autoTurnPageTime",
                        20
                    )
                    auto * 1000
                }
            )
        }
    }

    /**
     * Makes the same views visible as loadViewAd but keeps the container's current content, for
     * when the ad for this key is already in place.
     */
    fun showContinueRead() {
        readAt.findViewById<FrameLayout>(R.id.flViewContainer).visibility = View.VISIBLE
        readAt.findViewById<TextView>(R.id.tvContinueRead).visibility = View.VISIBLE
        readAt.findViewById<LinearLayout>(R.id.llFreeAd).visibility = View.VISIBLE
    }
}
