/*
 * Loads the reader's bottom banner from the ad source picked by the merchant code of the ad's
 * sdk_id. Unless force is set, nothing happens when that sdk_id already equals the reader's cycle
 * sdk id. With force, the id is recorded first. On success, each SDK branch records the sdk_id and
 * clears the ivBottomBanner image. On failure it calls readAt.loadBottomBanner(false). Branch "1"
 * shows a configured banner through ShowBannerRunnable on the UI thread, and branch "6" hands an
 * API request to BottomBannerAdHandler, which receives this runnable.
 */
package com.zalratec.vmnovel.ui.activity.read

import android.widget.FrameLayout
import android.widget.ImageView

import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.AdBean
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.MLog
import com.zalratec.vmnovel.utils.manager.AdManager
import com.zalratec.vmnovel.utils.manager.AdManagerCSJ
import com.zalratec.vmnovel.utils.manager.AdManagerGDT
import com.zalratec.vmnovel.utils.manager.AdManagerJuHe
import com.zalratec.vmnovel.utils.manager.AdManagerTD

class BottomBannerRunnable(val ad: AdBean, private val readAt: ReadAt, private val force: Boolean) : Runnable {
    /** The reader the banner is loaded into. */
    val activity: ReadAt get() = readAt

    override fun run() {
        MLog.e("===========>>> loadBottomBanner sdkId = ${ad.sdk_id}")
        // With force, the id is stored before loading starts, so a later non-forced run with the
        // same sdk_id returns early. Without force, a matching cycle id ends the run before any
        // loading.
        if (force) {
            readAt.setCycleSdkId(ad.sdk_id)
        } else if (readAt.cycleSdkId == ad.sdk_id) {
            return
        }
        // "4" is the ad position id of the bottom banner
        when(FunUtils.getAdMerchant(ad.sdk_id)) {
            "1" -> {
                MLog.e("========>>> Constant.INNER")
                // The run stops without loading if the layout has no ivBottomBanner.
                val ivBottomBanner = readAt.findViewById<ImageView>(R.id.ivBottomBanner) ?: return
                XsApp.getInstance().getSysInitBean()?.pos_info?.let {
                    // If key "4" is missing, the run ends silently. If the key maps to null, the
                    // code falls back to loadBottomBanner(false).
                    if (!it.containsKey("4")) {
                        return
                    }
                    if (XsApp.getInstance().getSysInitBean().pos_info!!["4"] == null) {
                        readAt.loadBottomBanner(false)
                        return
                    }
                    readAt.setCycleSdkId(ad.sdk_id)
                    val topAdList = XsApp.getInstance().getSysInitBean()?.pos_info?.get("4")
                    // The banner is shown through runOnUiThread, and this runnable is passed along
                    // with the position data.
                    topAdList?.let { ad -> readAt.runOnUiThread(ShowBannerRunnable(ad, this)) }
                }
            }
            "2" -> {
                MLog.e("========>>> Constant.CSJ")
                // The interval!! throws if adInfoMap has no "4" entry or its interval is null. The
                // callback flag separates success (record the id and clear the inner image) from
                // failure (retry through loadBottomBanner(false)).
                AdManagerCSJ.loadBanner(readAt.findViewById<FrameLayout>(R.id.flAdSdk), "4", XsApp.getInstance().adInfoMap["4"]?.interval!!) {
                    if (it) {
                        readAt.setCycleSdkId(ad.sdk_id)
                        readAt.findViewById<ImageView>(R.id.ivBottomBanner).setImageBitmap(null)
                    } else {
                        readAt.loadBottomBanner(false)
                    }
                }
            }
            "3" -> {
                MLog.e("========>>> Constant.GDT")
                // Same success and failure handling as the CSJ branch, using the GDT manager.
                AdManagerGDT.loadBanner(readAt.findViewById<FrameLayout>(R.id.flAdSdk), "4", XsApp.getInstance().adInfoMap["4"]?.interval!!) {
                    if (it) {
                        readAt.setCycleSdkId(ad.sdk_id)
                        readAt.findViewById<ImageView>(R.id.ivBottomBanner).setImageBitmap(null)
                    } else {
                        readAt.loadBottomBanner(false)
                    }
                }
            }
            "6" -> {
                MLog.e("========>>> Constant.ADAPI")
                // The position "4" is parsed to an Int for the API request. The response is
                // handled by BottomBannerAdHandler, which holds this runnable.
                AdManager.getApiAd("4".toInt(), ad.sdk_id, ad.tag_id, BottomBannerAdHandler(this))
            }
            "7" -> {
                MLog.e("========>>> Constant.Taodou")
                // Same callback handling as the other SDK branches, using the reader banner loader
                // of the TD manager.
                AdManagerTD.loadReadBanner(readAt.findViewById<FrameLayout>(R.id.flAdSdk), "4", XsApp.getInstance().adInfoMap["4"]?.interval!!) {
                    if (it) {
                        readAt.setCycleSdkId(ad.sdk_id)
                        readAt.findViewById<ImageView>(R.id.ivBottomBanner).setImageBitmap(null)
                    } else {
                        readAt.loadBottomBanner(false)
                    }
                }
            }
            "8" -> {
                // Unlike the other SDK branches, this one passes the activity and takes no
                // interval. Merchant codes not listed here leave the banner untouched.
                AdManagerJuHe.loadReadBanner(readAt, readAt.findViewById<FrameLayout>(R.id.flAdSdk), "4") {
                    if (it) {
                        readAt.setCycleSdkId(ad.sdk_id)
                        readAt.findViewById<ImageView>(R.id.ivBottomBanner).setImageBitmap(null)
                    } else {
                        readAt.loadBottomBanner(false)
                    }
                }
            }
        }
    }
}
