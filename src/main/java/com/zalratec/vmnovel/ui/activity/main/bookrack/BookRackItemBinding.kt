/*
 * Picks the row layout for each bookshelf list entry from its item type string and always binds it
 * to the same variable id. The list rows also depend on the dark theme check, and the grid rows
 * depend on FunUtils.tmp_book_rack.
 */
package com.zalratec.vmnovel.ui.activity.main.bookrack

import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.utils.FunUtils
import me.goldze.mvvmhabit.base.BaseViewModel
import me.goldze.mvvmhabit.base.MultiItemViewModel
import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.OnItemBind

class BookRackItemBinding<T>:OnItemBind<MultiItemViewModel<BaseViewModel<*>>> {
    companion object {
        @JvmStatic
        val instance by lazy { BookRackItemBinding<Any>() }
    }
    override fun onItemBind(itemBinding: ItemBinding<*>?, position: Int, item: MultiItemViewModel<BaseViewModel<*>>?) {
        // item!! throws on a null item before any layout is set.
        if ("banner" == item!!.itemType){
            itemBinding!!.set(2, R.layout.it_book_rack3_header)
        } else if ("list" == item.itemType) {
            if(FunUtils.isDarkTheme())
                itemBinding!!.set(2, R.layout.it_bookrack_list_4)
            else
                itemBinding!!.set(2, R.layout.it_bookrack_list)
        } else if ("ad_list" == item.itemType) {
            itemBinding!!.set(2, R.layout.it_bookrack_list_ad)
        } else if ("gdt_ad_list" == item.itemType) {
            itemBinding!!.set(2, R.layout.it_gdt_ad_container)
        } else if ("grid" == item.itemType) {
            // A grid row gets the first layout when tmp_book_rack is "1" or "3"; for example, "2"
            // gets it_bookrack_grid_2.
            if(FunUtils.tmp_book_rack == "1" || FunUtils.tmp_book_rack=="3")
                itemBinding!!.set(2, R.layout.it_bookrack_grid)
            else
                itemBinding!!.set(2, R.layout.it_bookrack_grid_2)
        } else if ("ad_grid" == item.itemType) {
            // An ad grid row matches only "1", so a value of "3" gets it_bookrack_grid_ad2 here
            // even though a "3" grid row gets it_bookrack_grid.
            if(FunUtils.tmp_book_rack == "1")
                itemBinding!!.set(2, R.layout.it_bookrack_grid_ad)
            else
                itemBinding!!.set(2, R.layout.it_bookrack_grid_ad2)
        }
    }
}
