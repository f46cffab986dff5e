/*
 * Shows a one-page newbie guide labelled "grid_view_guide" over the reader. It uses
 * guide_thumb_slide when the flip style is 4 and guide_thumb_slide_leftright otherwise.
 */
package com.zalratec.vmnovel.ui.activity.read

import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.model.GuidePage
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.utils.manager.PrefsManager

class GridGuideShowTask(private val readListener: ReadListener) : Runnable {
    override fun run() {
        val layId = if (PrefsManager.getFlipStyle() == 4) R.layout.guide_thumb_slide else R.layout.guide_thumb_slide_leftright
        NewbieGuide.with(readListener.getReadAt()).setLabel("grid_view_guide").addGuidePage(GuidePage.newInstance().setLayoutRes(layId)).show()
    }
}
