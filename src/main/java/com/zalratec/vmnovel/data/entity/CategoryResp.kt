package com.zalratec.vmnovel.data.entity

/**
 * The categories of the books and how many books each has.
 */
class CategoryResp {
    var code: Int = 0
    var result: List<Category>? = null

    class Category {
        var category_id: Int = 0
        var category_name: String = ""
        var num: Int = 0
    }
}
