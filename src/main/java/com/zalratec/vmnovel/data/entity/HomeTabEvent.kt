package com.zalratec.vmnovel.data.entity

/**
 * Switches the home screen to the tab with this key. The keys share the home screen's extra "14"
 * with book ids (HomeVM.initTab), so they lie outside the range of the server's book ids.
 */
class HomeTabEvent(var tab: Int) {
    companion object {
        const val TAB_SHUJIA = 900001
        const val TAB_SHUCHENG = 900002
        const val TAB_FENLEI = 900003
        const val TAB_RANK = 900004
        const val TAB_MINE = 900005
    }
}
