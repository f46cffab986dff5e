/*
 * Feed ad listener used for preloading. When an ad is cached, it clears the loading flag for its
 * position on AdManagerTD and adds the ad's view to one of three shared pools, chosen by
 * adPosition. A failure clears the same flag, so it never stays set after either outcome. Shows
 * and clicks are reported through AdManager.apiAdBack.
 */
package com.zalratec.vmnovel.utils.manager

import com.example.taodousdk.callback.FeedNativeAdCallBack
import com.example.taodousdk.manager.TDNativeAd
import com.zalratec.vmnovel.utils.MLog

class PreloadFeedCallBack(private val adPosition: String) : FeedNativeAdCallBack {

    override fun onAdCached(ad: TDNativeAd?) {
        // TD 信息流
        if (adPosition == "3") {//章节内容中间
            // Only "3" and "9" have loading flags, and each is reset here and in onAdFail.
            AdManagerTD.isLoadingChapterCenter = false
        }else if (adPosition == "9") {//章节末尾
            AdManagerTD.isLoadingChapterEnd = false
        }
        // 预加载存入缓存池
        ad?.let {
            if (adPosition == "2") {
                AdManagerTD.tdSJFeed.add(it.adView)
            }else if (adPosition == "9") {// 章节末尾
                AdManagerTD.tdReadFeedEnd.add(it.adView)
                MLog.e("=======>>> TD 章节末尾 预存数量 ${AdManagerTD.tdReadFeedEnd.size}")
            } else {
                // Every position other than "2" and "9" lands in this pool, so "3" does too.
                AdManagerTD.tdReadFeed.add(it.adView)
                MLog.e("=======>>> TD 章节中 预存数量 ${AdManagerTD.tdReadFeed.size}")
            }
        }
    }

    override fun onAdClick() {
        AdManager.apiAdBack(adPosition,1,merchant = "7")
    }

    override fun onAdFail(code: Int, errorMsg: String?) {
        if (adPosition == "3") {
            AdManagerTD.isLoadingChapterCenter = false
        }else if (adPosition == "9") {//章节末尾
            AdManagerTD.isLoadingChapterEnd = false
        }
        // Other positions only log their failure.
        MLog.e("==========>>>adPosition=${adPosition}   ${code}-->${errorMsg}");
    }

    override fun onAdShow() {
        AdManager.apiAdBack(adPosition,merchant = "7")
    }

    override fun onAdClose() {

    }

    override fun onVideoStartPlay() {

    }

    override fun onVideoPlayComplete() {

    }
}
