package com.zalratec.vmnovel.ui.commonViews

import android.content.Context
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

/**
 * A tab title that takes the selected colour while its page is shown and the normal colour
 * otherwise.
 */
class ColorFlipPagerTitleView(context: Context) : SimplePagerTitleView(context)
