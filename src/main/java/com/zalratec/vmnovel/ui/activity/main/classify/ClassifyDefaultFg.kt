package com.zalratec.vmnovel.ui.activity.main.classify

import android.os.Bundle
import com.zalratec.vmnovel.api.callback.ApiObserver
import com.zalratec.vmnovel.data.entity.CategoryResp
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.ui.activity.main.HomePageFg
import com.zalratec.vmnovel.utils.FunUtils

/**
 * The categories and how many books each has; arguments "type" (the template) and "title".
 */
open class ClassifyDefaultFg : HomePageFg() {
    companion object {
        /**
         * Template 1 with the default title.
         */
        fun newInstance() = newInstance(1)

        fun newInstance(type: Int) = newInstance(type, "分类")

        /**
         * Always builds the base class, never one of the template subclasses, whatever type is
         * given.
         */
        fun newInstance(type: Int, title: String): ClassifyDefaultFg {
            val fragment = ClassifyDefaultFg()
            val bundle = Bundle()
            bundle.putInt("type", type)
            bundle.putString("title", title)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * The default here matches the title newInstance(type) passes.
     */
    override fun pageTitle(): String = arguments?.getString("title") ?: "分类"

    override fun loadRows(show: (List<Row>) -> Unit) {
        BookApi.getInstance().getCategories().subscribe(object : ApiObserver<CategoryResp>() {
            override fun onSuccess(t: CategoryResp) {
                // A failed code shows nothing and a null result shows no rows. Each row is "name
                // (count)", e.g. a category with 12 books reads "Fantasy (12)".
                if (FunUtils.isSuccess(t.code)) show(t.result.orEmpty().map { Row(it.category_name + " (" + it.num + ")") })
            }

            override fun getClassType() = CategoryResp::class.java
        })
    }
}
