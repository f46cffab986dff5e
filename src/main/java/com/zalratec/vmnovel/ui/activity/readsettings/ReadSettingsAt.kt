/*
 * Shows the reading-settings screen, where each row either opens another settings screen or flips
 * a stored preference. Values are read from PrefsManager and SettingManager, and each row's icon
 * or label is redrawn from them. The view fields start null and are filled by configViews. The
 * toggle icons are drawn once at setup and again after each click. Font and flip-mode labels are
 * redrawn in onResume, because those values are changed in other activities.
 */
package com.zalratec.vmnovel.ui.activity.readsettings

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import com.gyf.immersionbar.ImmersionBar
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.databinding.AtReadSettingsBinding
import com.zalratec.vmnovel.ui.activity.fontsettings.FontSettingsAt
import com.zalratec.vmnovel.ui.activity.readflipmodeselect.FlipModeActivity
import com.zalratec.vmnovel.ui.activity.settings.SettingsItemView
import com.zalratec.vmnovel.ui.commonViews.TitleView
import com.zalratec.vmnovel.utils.ToastUtils
import com.zalratec.vmnovel.utils.manager.FontManager
import com.zalratec.vmnovel.utils.manager.PrefsManager
import com.zalratec.vmnovel.utils.manager.SettingManager
import me.goldze.mvvmhabit.base.BaseAt

/**
 * The activity is its own click listener for all six rows, so onClick must handle every id
 * registered in configViews.
 */
class ReadSettingsAt : BaseAt<AtReadSettingsBinding, ReadSettingViewModel>(), View.OnClickListener {

    private var titleView: TitleView? = null
    private var flipSv: SettingsItemView? = null
    private var volumeFlipSv: SettingsItemView? = null
    private var keepScreenOnSv: SettingsItemView? = null
    private var fontSv: SettingsItemView? = null
    private var fullScreenSv: SettingsItemView? = null
    private var screenRotationSv: SettingsItemView? = null

    /**
     * Flip styles 1 to 4 each get their own label; any other stored value, including 0 or a
     * negative number, falls through to the last label. PrefsManager.getFlipStyle() is read again
     * in each branch rather than once.
     */
    private fun setFlipStyle() {
        if (PrefsManager.getFlipStyle() == 1) {
            flipSv?.setDesc("报纸")
        } else if (PrefsManager.getFlipStyle() == 2) {
            flipSv?.setDesc("仿真")
        } else if (PrefsManager.getFlipStyle() == 3) {
            flipSv?.setDesc("上下滚动")
        } else if (PrefsManager.getFlipStyle() == 4) {
            flipSv?.setDesc("上下翻页")
        } else {
            flipSv?.setDesc("无动画")
        }
    }

    /**
     * The name and typeface are set only inside the loadFont callback, so the row keeps its
     * earlier text until that callback runs.
     */
    private fun setFont() {
        val currentFont = FontManager.getCurrentFont()
        FontManager.loadFont(currentFont) { tf: Typeface ->
            fontSv?.setDescTypeface(tf)
            fontSv?.setDesc(FontManager.getName(currentFont))
        }
    }

    /**
     * This and the next three setters share one pattern: a stored boolean picks the open or close
     * drawable for the row's right icon.
     */
    private fun setFullScreen() {
        if (SettingManager.getInstance().isFullScreenEnable) {
            fullScreenSv?.setRightSrc(R.drawable.ic_status_open)
        } else {
            fullScreenSv?.setRightSrc(R.drawable.ic_status_close)
        }
    }

    private fun setKeepScreenOn() {
        if (PrefsManager.isKeepScreenOn()) {
            keepScreenOnSv?.setRightSrc(R.drawable.ic_status_open)
        } else {
            keepScreenOnSv?.setRightSrc(R.drawable.ic_status_close)
        }
    }

    private fun setScreenRotation() {
        if (PrefsManager.isScreenRotationLock()) {
            screenRotationSv?.setRightSrc(R.drawable.ic_status_open)
        } else {
            screenRotationSv?.setRightSrc(R.drawable.ic_status_close)
        }
    }

    private fun setVolumeFlip() {
        if (SettingManager.getInstance().isVolumeFlipEnable) {
            volumeFlipSv?.setRightSrc(R.drawable.ic_status_open)
        } else {
            volumeFlipSv?.setRightSrc(R.drawable.ic_status_close)
        }
    }

    /**
     * configViews must run before initDatas. The setters use safe calls on the view fields, so if
     * they ran first they would silently draw nothing.
     */
    override fun initData() {
        super.initData()
        configViews()
        initDatas()
    }

    override fun initParam() {
        ImmersionBar.with(this)
            .reset()
            .navigationBarEnable(false)
            .statusBarColor(R.color.white)
            .fitsSystemWindows(true)
            .statusBarDarkFont(true)
            .init()
    }

    override fun finish() {
        super.finish()
    }

    /**
     * Every row is looked up and wired by hand. A missing id leaves its field null, and later
     * calls on it are skipped.
     */
    fun configViews() {
        flipSv = findViewById(R.id.sv_flip)
        volumeFlipSv = findViewById(R.id.sv_volume_flip)
        keepScreenOnSv = findViewById(R.id.vw_creenKeepOn)
        fullScreenSv = findViewById(R.id.sv_full_screen)
        screenRotationSv = findViewById(R.id.sv_screen_rotation)
        fontSv = findViewById(R.id.sv_font)
        // The title view id comes from the flavor's own R class
        titleView = findViewById(com.zalratec.psglwxs.R.id.vw_title)

        flipSv?.setOnClickListener(this)
        volumeFlipSv?.setOnClickListener(this)
        keepScreenOnSv?.setOnClickListener(this)
        fullScreenSv?.setOnClickListener(this)
        screenRotationSv?.setOnClickListener(this)
        fontSv?.setOnClickListener(this)

        titleView?.setOnClickLeftListener(object : TitleView.OnClickLeftListener {
            override fun onClick() {
                finish()
            }
        })
    }

    /**
     * Only the view id picks the action. A null view and any unknown id do nothing.
     */
    override fun onClick(v: View?) {
        if (v == null) return
        when (v.id) {
            R.id.sv_flip -> {
                FlipModeActivity.start(this)
            }

            R.id.sv_font -> {
                FontSettingsAt.start(this)
            }

            // Turning full screen off is always allowed. Turning it on is refused while flip style
            // is 3. For example, with full screen off and style 3, a toast is shown and the method
            // returns before anything is saved, so the icon stays unchanged.
            R.id.sv_full_screen -> {
                val fullScreenEnable: Boolean =
                    SettingManager.getInstance().isFullScreenEnable
                if (!fullScreenEnable && PrefsManager.getFlipStyle() == 3) {
                    ToastUtils.showSingleLongToast("设置失败! 滚动翻书 不支持 全屏翻页")
                    return
                }
                SettingManager.getInstance().saveFullScreenEnable(!fullScreenEnable)
                setFullScreen()
            }

            // The stored value is read, inverted and written, then the icon is redrawn from the
            // value now stored.
            R.id.sv_screen_rotation -> {
                PrefsManager.setScreenRotationLock(!PrefsManager.isScreenRotationLock())
                setScreenRotation()
            }

            R.id.sv_volume_flip -> {
                val volumeFlipEnable: Boolean =
                    SettingManager.getInstance().isVolumeFlipEnable
                SettingManager.getInstance().saveVolumeFlipEnable(!volumeFlipEnable)
                setVolumeFlip()
            }

            // This id is the keep-screen-on row registered in configViews under the same spelling.
            R.id.vw_creenKeepOn -> {
                PrefsManager.setKeepScreenOn(!PrefsManager.isKeepScreenOn())
                setKeepScreenOn()
            }
        }
    }

    /**
     * Font and flip style can change in FontSettingsAt and FlipModeActivity, so they are refreshed
     * each time this screen comes back to the front.
     */
    override fun onResume() {
        super.onResume()
        setFont()
        setFlipStyle()
    }

    /**
     * Only the four toggles are drawn here; font and flip style wait for onResume.
     */
    fun initDatas() {
        setVolumeFlip()
        setFullScreen()
        setKeepScreenOn()
        setScreenRotation()
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.at_read_settings
    }

    override fun initVariableId(): Int {
        return 2
    }

    override fun getPageName(): String {
        return "阅读设置页面"
    }

    companion object {
        /**
         * With a null activity, no screen is started.
         */
        fun start(activity: Activity?) {
            activity?.startActivity(Intent(activity, ReadSettingsAt::class.java))
        }
    }
}
