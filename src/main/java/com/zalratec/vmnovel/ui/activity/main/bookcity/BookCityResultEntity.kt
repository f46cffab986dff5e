/*
 * Models one row of a multi-type list. The row's layout type is fixed in the constructor and
 * returned through MultiItemEntity.getItemType. Every other field is mutable and starts empty,
 * null or at a default. A row fills only the fields its code needs, such as a book, a block, a
 * result or one of the ad views. The companion object lists the allowed type codes.
 */
package com.zalratec.vmnovel.ui.activity.main.bookcity

import android.view.View
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.qq.e.ads.nativ.NativeExpressADView
import com.zalratec.vmnovel.data.entity.BlockBean
import com.zalratec.vmnovel.data.entity.BookCityResult
import com.zalratec.vmnovel.data.entity.Books

/**
 * @Describe 分类Module
 */
class BookCityResultEntity(private val itemType: Int) : MultiItemEntity {
    var module_name: String? = null
    var title_right: String? = null
    var bookItem: Books.Book? = null
    var blockItem: BlockBean? = null
    var scResult: BookCityResult? = null
    var bookPos: Int = 0
    var type_id: Int = 0
    var type_mode: Int = 0
    var ttFeedAd: View? = null// 今日头条原生广告视图展示
    var isTitle: Boolean = false //是否title
    var gdtFeed: NativeExpressADView? = null // 广点通Feed 流
    var ttExpressAd: TTNativeExpressAd? = null //今日头条信息流

    /**
     * Holds block lists by Int key. It starts as an empty map and is never null, so callers can
     * read it without a null check.
     */
    var blockListMap: HashMap<Int, List<BlockBean>> = HashMap()
    /**
     * Both upload flags start true on every new instance, and nothing in this class clears them.
     */
    var needUploadClick: Boolean = true // 标识是否需要上传点击曝光数据
    var needUploadShow: Boolean = true // 标识是否需要上传展示曝光数据
    var isShowLine: Boolean = true

    /**
     * Returns the constructor value unchanged; the multi-type adapter uses this value to choose
     * the row layout.
     */
    override fun getItemType(): Int {
        return itemType
    }

    // 列表项布局类型
    companion object {
        /**
         * The codes are plain Ints, so the constructor accepts any Int. The values 170–172 and 190
         * stand apart from the 1–23 run, and 18 and 22 are not defined.
         */
        val TYPE_1 = 1
        val TYPE_2 = 2
        val TYPE_3 = 3
        val TYPE_4 = 4
        val TYPE_5 = 5
        val TYPE_6 = 6
        val TYPE_7 = 7
        val TYPE_8 = 8
        val TYPE_9 = 9
        val TYPE_10 = 10
        val TYPE_11 = 11
        val TYPE_12 = 12
        val TYPE_13 = 13
        val TYPE_14 = 14
        val TYPE_15 = 15
        val TYPE_16 = 16
        val TYPE_17 = 17
        val TYPE_170 = 170
        val TYPE_171 = 171
        val TYPE_172 = 172
        val TYPE_19 = 19
        val TYPE_190 = 190
        val TYPE_20 = 20
        val TYPE_21 = 21
        val TYPE_23 = 23
    }
}
