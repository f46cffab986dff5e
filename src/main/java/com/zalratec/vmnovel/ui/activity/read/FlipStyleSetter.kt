/*
 * Applies a chosen page-flip style as a Runnable. While full-screen mode is on it refuses style 3
 * with a toast; otherwise it saves the style and posts an event that recreates the reading screen.
 */
package com.zalratec.vmnovel.ui.activity.read

import com.zalratec.vmnovel.utils.ToastUtils
import com.zalratec.vmnovel.utils.manager.EventManager
import com.zalratec.vmnovel.utils.manager.PrefsManager
import com.zalratec.vmnovel.utils.manager.SettingManager

class FlipStyleSetter(val flipStyle: Int) : Runnable{
    override fun run() {
        // Style 3 (scrolling) cannot be combined with full-screen page turning
        if (SettingManager.getInstance().isFullScreenEnable() && flipStyle == 3) {
            ToastUtils.showSingleLongToast("设置失败! 全屏翻页 不支持 滚动翻书")
        } else {
            PrefsManager.setFlipStyle(flipStyle)
            EventManager.postRecreateReadEvent()
        }
    }
}
