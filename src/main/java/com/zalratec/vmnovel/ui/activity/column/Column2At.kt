/*
 * Shows the "more" page for one bookstore block, using a BlockBean passed in the intent.
 * configViews sets the title from block_name. It splits the pipe-separated sub_block_names and
 * sub_block_ids, and only when both are non-empty does it build the ViewPager adapter and the
 * MagicIndicator tabs. The tab count comes from the names and the page count from the ids, so the
 * two lists must have the same length and order. Each page is a ChildBlockFg that receives one
 * numeric block id and its index. Dark theme changes the background, the back icon and the status
 * bar color.
 */
package com.zalratec.vmnovel.ui.activity.column

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.text.TextUtils
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.RelativeLayout
import com.blankj.utilcode.util.BarUtils
import com.gyf.immersionbar.ImmersionBar
import com.zalratec.vmnovel.BaseActivity
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.BlockBean
import com.zalratec.vmnovel.ui.commonViews.ColorFlipPagerTitleView
import com.zalratec.vmnovel.ui.commonViews.TitleView
import com.zalratec.vmnovel.ui.commonfg.ChildBlockFg
import com.zalratec.vmnovel.utils.FunUtils
import kotlinx.android.synthetic.main.at_coumn_2.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class Column2At : BaseActivity() {

    override fun initDatas() {
    }

    override fun configViews() {

        if (FunUtils.isDarkTheme()) {
            layout.setBackgroundResource(R.color._2A313A)
            mTitleBar.setLeftSrc(R.drawable.ic_login_back)
            val lp = mTitleBar.layoutParams as RelativeLayout.LayoutParams
            // In dark theme only, the title bar is pushed down by a top margin equal to the status
            // bar height.
            lp.topMargin = BarUtils.getStatusBarHeight()
        }
        mTitleBar.setOnClickLeftListener(object : TitleView.OnClickLeftListener {
            override fun onClick() {
                finish()
            }
        })

        // The top padding equal to the status bar height is applied in both themes.
        layout.setPadding(0,BarUtils.getStatusBarHeight(),0,0)

        // The activity must be started with a BlockBean extra, as Factory.start does. If it is
        // missing, the non-null cast fails.
        blockBean = intent.getSerializableExtra("blockBean") as BlockBean
        mTitleBar.setTitle(blockBean.block_name)
        if (!TextUtils.isEmpty(blockBean.sub_block_names)) {
            // For example, "Hot|New" with "12|34" gives tabs Hot and New, showing blocks 12 and
            // 34.
            subBlockNames = blockBean.sub_block_names.split("|")
            if (!TextUtils.isEmpty(blockBean.sub_block_ids)) {
                subBlockIds = blockBean.sub_block_ids.split("|")
                // If either string is empty, no adapter or navigator is set and the pager stays
                // empty. The unset lateinit lists are then never read.
                initMagicIndicator()
            }
        }
    }

    lateinit var blockBean: BlockBean
    lateinit var subBlockNames: List<String>
    lateinit var subBlockIds: List<String>

    override fun initStatusBar() {
        if (FunUtils.isDarkTheme()) {
            ImmersionBar.with(this).reset().statusBarDarkFont(false).statusBarColor(R.color._2A313A).init()
        } else
            super.initStatusBar()
    }

    private fun initMagicIndicator() {
        viewPager.adapter = PagerAdp(supportFragmentManager)
        // Setting the limit to the page count keeps every page's fragment alive once it has been
        // created.
        viewPager.offscreenPageLimit = subBlockNames.size
        val indicator = CommonNavigator(this)
        // While tabs scroll, the selected tab is placed at 65% of the navigator's width.
        indicator.scrollPivotX = 0.65f
        indicator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return subBlockNames.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView: ColorFlipPagerTitleView = ColorFlipPagerTitleView(context)
                simplePagerTitleView.text = subBlockNames[index]
                simplePagerTitleView.textSize = 15f
                simplePagerTitleView.normalColor = getResColor(R.color.common_h2)
                simplePagerTitleView.selectedColor = getResColor(R.color.colorPrimary)
                // A tab tap moves the pager. ViewPagerHelper.bind below feeds pager scrolls back
                // into the indicator, which keeps the two in sync.
                simplePagerTitleView.setOnClickListener { viewPager.currentItem = index }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws the line at the fixed lineWidth. With 10dp width, 6dp height
                // and 3dp corner radius it is a short pill.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineHeight = UIUtil.dip2px(context, 6.0).toFloat()
                indicator.lineWidth = UIUtil.dip2px(context, 10.0).toFloat()
                indicator.roundRadius = UIUtil.dip2px(context, 3.0).toFloat()
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(2.0f)
                indicator.setColors(getResColor(R.color.colorPrimary))
                return indicator
            }
        }
        magicIndicator.setNavigator(indicator)
        ViewPagerHelper.bind(magicIndicator, viewPager)
    }

    override fun getLayoutId() = R.layout.at_coumn_2

    override fun getPageName(): String {
        return "书城各栏目查看更多页面"
    }

    companion object Factory {
        fun start(context: Context, blockBean: BlockBean) {
            val starter = Intent(context, Column2At::class.java)
            starter.putExtra("blockBean", blockBean)
            context.startActivity(starter)
        }
    }

    inner class PagerAdp(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        /**
         * The page count comes from the ids, while the navigator counts the names.
         */
        override fun getCount() = subBlockIds.size
        override fun getItem(index: Int): Fragment {
            val fg = ChildBlockFg()
            val bnd = Bundle()
            // Each id must parse as an Int; "12" becomes 12, and a non-numeric id throws
            // NumberFormatException. Every page gets the same resource_from value and differs only
            // by block_id and position.
            bnd.putInt("block_id", subBlockIds[index].toInt())
            bnd.putInt("position", index)
            bnd.putString("resource_from", "ClassifyFg5Child")
            fg.arguments = bnd
            return fg
        }
    }
}
