package com.zalratec.vmnovel.ui.activity.read.view

import com.zalratec.vmnovel.data.entity.AdBean

/**
 * What the page widget reports to the reading screen.
 */
interface ReadStateListener {
    fun onVipBuyClick()
    fun showSpeakDialog()
    fun toggleAutoBuy()
    fun onRetryLoad()
    fun onClickBuyOneChapter()
    fun onVipCheck()
    fun onClickRewardVideo()
    fun onShowApiAd(ad: AdBean)
    fun onClickApiAd(ad: AdBean)
    fun onShowApiAd(ad: Any)
    fun onClickApiAd(ad: Any)
    fun onLoading()
    fun onLoadingFinish()

    /** A page was turned: the ad page type of the new page or 0, the chapter offset, the GDT position. */
    fun onFlip(oldPage: Int, newPage: Int, b: Boolean)
    fun hideProfitView()
    fun onPageReady()
    fun onSettingClick()
    fun onMenuToggle()
    fun onMenuShown()

    /** The 1-based chapter now shown. */
    fun onChapterChanged(chapter: Int)

    /** 1 the chapter failed to load, 2 there is no previous page, 3 there is no next page. */
    fun onCurrentPageType(type: Int)
}
