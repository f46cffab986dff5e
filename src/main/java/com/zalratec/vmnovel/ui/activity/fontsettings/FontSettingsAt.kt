package com.zalratec.vmnovel.ui.activity.fontsettings

import android.app.Activity
import android.content.Intent
import com.zalratec.vmnovel.BaseActivity
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.ui.activity.readflipmodeselect.addChoice
import com.zalratec.vmnovel.ui.commonViews.TitleView
import com.zalratec.vmnovel.utils.manager.FontManager
import kotlinx.android.synthetic.main.at_choice_list.*

/**
 * Picks the reading font among the system font and the font files installed; the current one is
 * marked.
 */
class FontSettingsAt : BaseActivity() {
    override fun getLayoutId() = R.layout.at_choice_list

    override fun getPageName() = "字体设置页面"

    override fun configViews() {
        mTitleBar.title = "字体"
        mTitleBar.setOnClickLeftListener(object : TitleView.OnClickLeftListener {
            override fun onClick() {
                finish()
            }
        })
    }

    override fun initDatas() {
        for (font in FontManager.getFonts()) {
            addChoice(llChoices, FontManager.getName(font) + if (font == FontManager.getCurrentFont()) "  ✓" else "") {
                FontManager.setCurrentFont(font)
                finish()
            }
        }
    }

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, FontSettingsAt::class.java))
        }
    }
}
