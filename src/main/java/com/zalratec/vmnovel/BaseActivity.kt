package com.zalratec.vmnovel

import android.app.Dialog
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.widget.ProgressBar
import com.gyf.immersionbar.ImmersionBar

/**
 * Base of the app's plain (non data-binding) screens: sets the layout, then lets the screen set up
 * its views and load its data; offers the loading dialog and colour lookups.
 */
open class BaseActivity : AppCompatActivity() {
    private var loadingDialog: Dialog? = null

    /** The screen's layout; 0 for a screen that sets its content itself. */
    open fun getLayoutId(): Int = 0

    open fun getPageName(): String = javaClass.simpleName

    open fun configViews() {}

    open fun initDatas() {}

    /** Dark status bar text on the default bar; screens with a dark theme override it. */
    open fun initStatusBar() {
        ImmersionBar.with(this).reset().statusBarDarkFont(true).init()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (getLayoutId() == 0) return
        setContentView(getLayoutId())
        initStatusBar()
        configViews()
        initDatas()
    }

    fun getResColor(id: Int): Int = ContextCompat.getColor(this, id)

    fun showDialog() {
        val dialog = loadingDialog ?: Dialog(this).also {
            it.setContentView(ProgressBar(this))
            loadingDialog = it
        }
        if (!isFinishing) dialog.show()
    }

    fun dismissDialog() {
        loadingDialog?.let { if (it.isShowing) it.dismiss() }
    }

    override fun onDestroy() {
        dismissDialog()
        super.onDestroy()
    }
}
