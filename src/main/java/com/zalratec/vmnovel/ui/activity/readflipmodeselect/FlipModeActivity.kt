package com.zalratec.vmnovel.ui.activity.readflipmodeselect

import android.app.Activity
import android.content.Intent
import com.zalratec.vmnovel.BaseActivity
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.ui.activity.read.FlipStyleSetter
import com.zalratec.vmnovel.ui.commonViews.TitleView
import com.zalratec.vmnovel.utils.manager.PrefsManager
import com.zalratec.vmnovel.utils.manager.SettingManager
import com.zalratec.vmnovel.utils.ToastUtils
import kotlinx.android.synthetic.main.at_choice_list.*

/**
 * Picks the page-turn style; the current one is marked. Scrolling (3) cannot be chosen while
 * full-screen paging is on.
 */
class FlipModeActivity : BaseActivity() {
    private val names = listOf("无动画", "报纸", "仿真", "上下滚动", "上下翻页")

    override fun getLayoutId() = R.layout.at_choice_list

    override fun getPageName() = "翻页方式选择页面"

    override fun configViews() {
        mTitleBar.title = "翻页方式"
        mTitleBar.setOnClickLeftListener(object : TitleView.OnClickLeftListener {
            override fun onClick() {
                finish()
            }
        })
    }

    override fun initDatas() {
        names.forEachIndexed { style, name ->
            addChoice(llChoices, name + if (style == PrefsManager.getFlipStyle()) "  ✓" else "") {
                if (style == 3 && SettingManager.getInstance().isFullScreenEnable) {
                    ToastUtils.showSingleLongToast("设置失败! 滚动翻书 不支持 全屏翻页")
                } else {
                    FlipStyleSetter(style).run()
                    finish()
                }
            }
        }
    }

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, FlipModeActivity::class.java))
        }
    }
}
