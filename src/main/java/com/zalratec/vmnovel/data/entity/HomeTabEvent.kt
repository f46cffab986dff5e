package com.zalratec.vmnovel.data.entity

/**
 * Switches the home screen to the tab with this key.
 */
class HomeTabEvent(var tab: Int) {
    companion object {
        const val TAB_SHUJIA = 1
        const val TAB_SHUCHENG = 2
        const val TAB_FENLEI = 3
        const val TAB_RANK = 4
        const val TAB_MINE = 5
    }
}
