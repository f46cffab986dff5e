/*
 * Handles a banner tap by reporting it through AdManager.apiBack with a second argument of 1, then
 * posting the jump to the UI thread.
 */
package com.zalratec.vmnovel.ui.activity.read

import android.view.View
import com.zalratec.vmnovel.data.entity.AdBean
import com.zalratec.vmnovel.utils.manager.AdManager

class BannerClickListener(val handler: BottomBannerAdHandler, val bean: AdBean) : View.OnClickListener {
    override fun onClick(v: View?) {
        AdManager.apiBack(bean, 1)
        handler.loader.activity.runOnUiThread(BannerClickRunnable(this))
    }
}
