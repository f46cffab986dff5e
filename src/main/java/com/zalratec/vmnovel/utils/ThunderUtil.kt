/*
 * Keeps a saved on/off switch that is refreshed at most every three days by fetching a page and
 * searching it for a #-delimited code containing 123456. The fetch runs on an IO thread, and the
 * result and check time are saved on the main thread.
 */
package com.zalratec.vmnovel.utils

import android.text.TextUtils
import com.blankj.utilcode.util.SPUtils
import com.zalratec.vmnovel.PrefKeys
import com.zalratec.vmnovel.data.network.BookApi
import java.util.regex.Pattern
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

object ThunderUtil {


    private const val THUNDER_TIME = "thunder_time"
    private const val THUNDER_SWITCH = "thunder_switch"

    /**
     * Read once when the object loads and updated in memory by getThunder.
     */
    var thunder = SPUtils.getInstance("thunder").getBoolean(THUNDER_SWITCH, false)



    /**
     * 获取页面中的 iCode，包含 “123456” 时打开开关
     */
    fun getThunder() {
        val time = SPUtils.getInstance("thunder").getLong(THUNDER_TIME)

        // Three days in milliseconds; the fetch runs only when the last saved check is older.
        if (System.currentTimeMillis() - time > 1000 * 60 * 60 * 24 * 3) {
            Observable.just(BookApi.host(PrefKeys.thunderHostKey) + "/p/thunder")
                    .map {
                        val html = OkHttpUtil.get(it)
                        // Matches # plus up to 8 characters, 5–50 word characters, then #; for
                        // example "#ab123456#".
                        val pattern = Pattern.compile("(#.{0,8}[0-9A-Za-z_]{5,50}#)")
                        val matcher = pattern.matcher(html)

                        // Only the first match is checked.
                        if (matcher.find()) {
                            val iCode = matcher.group()

                            if (!TextUtils.isEmpty(iCode) && iCode.contains("123456")) {
                                // Nothing here resets it to false, so once raised it stays raised.
                                thunder = true
                            }
                        }

                        thunder
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        // Both values are written only after the fetch emits.
                        SPUtils.getInstance("thunder").put(THUNDER_TIME, System.currentTimeMillis())
                        SPUtils.getInstance("thunder").put(THUNDER_SWITCH, it)
                    }
        }
    }

}
