/*
 * Shows one classify or rank fragment in this screen, chosen at runtime. Factory.start puts typeId
 * and typeName into the intent. initData reads them, picks a fragment class from typeId and the
 * FunUtils.tmp_classify or tmp_rank string, and passes typeId, typeName and isAct = true to it as
 * arguments before adding it to flContainer. initParam only sets the status bar style to match the
 * dark-theme check.
 */
package com.zalratec.vmnovel.ui.activity.classify

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.blankj.utilcode.util.FragmentUtils
import com.gyf.immersionbar.ImmersionBar
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.databinding.AtClassifyRankBinding
import com.zalratec.vmnovel.ui.activity.main.classify.ClassifyDefaultFg
import com.zalratec.vmnovel.ui.activity.main.classify.ClassifyThreeFg
import com.zalratec.vmnovel.ui.activity.main.classify.ClassifyTwoFg
import com.zalratec.vmnovel.ui.activity.main.classify.Classify4Fg
import com.zalratec.vmnovel.ui.activity.main.rank.RankCategoryFg
import com.zalratec.vmnovel.ui.activity.main.rank.RankDefaultFg
import com.zalratec.vmnovel.ui.activity.main.rank.RankFirstFg
import com.zalratec.vmnovel.ui.activity.main.rank.RankFifthFg
import com.zalratec.vmnovel.ui.activity.main.rank.Rank4Fg
import com.zalratec.vmnovel.utils.FunUtils
import me.goldze.mvvmhabit.base.BaseAt

class ClassifyRankAt : BaseAt<AtClassifyRankBinding, ClassifyVM>() {

    override fun initParam() {
        if (FunUtils.isDarkTheme())
            // In dark theme the status bar gets light icons on the _2A313A background; otherwise
            // the bar is reset with dark icons and no color is set.
            ImmersionBar.with(this).reset().statusBarDarkFont(false).statusBarColor(R.color._2A313A).init()
        else
        ImmersionBar.with(this).reset().statusBarDarkFont(true).init()
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.at_classify_rank
    }

    override fun initData() {
        // A missing extra defaults to 1, which is neither 5 nor 8, so it falls through to the rank
        // branch.
        val typeId = intent.getIntExtra("typeId", 1)
        // typeId 5 picks a classify page, 8 the default classify page, any other a rank page
        val fg = when (typeId) {
            5->{
                // For example, tmp_classify "3" gives ClassifyThreeFg; a null value or any value
                // other than "2", "3" or "4" gives ClassifyDefaultFg.
                when(FunUtils.tmp_classify){
                    "2"->ClassifyTwoFg()
                    "3"->ClassifyThreeFg()
                    "4"->Classify4Fg()
                    else->ClassifyDefaultFg()
                }
            }
            8->{
                ClassifyDefaultFg()
            }
            else->{
                // "1" and any unmatched tmp_rank value both resolve to RankFirstFg.
                when(FunUtils.tmp_rank){
                    "1"->RankFirstFg()
                    "2"->RankDefaultFg()
                    "3"->RankCategoryFg()
                    "4"->Rank4Fg()
                    "5"->RankFifthFg()
                    else->RankFirstFg()
                }
            }
        }
        // Arguments have to be attached before the fragment is added. typeName may be null if the
        // intent was not built through Factory.start.
        val bdl = Bundle()
        bdl.putBoolean("isAct",true)
        bdl.putInt("typeId",typeId)
        bdl.putString("typeName",intent.getStringExtra("typeName"))
        fg.arguments = bdl
        // This adds the fragment instead of replacing it, so every run of initData puts another
        // fragment into the container.
        FragmentUtils.add(supportFragmentManager, fg, binding.flContainer.id)
    }

    override fun getPageName(): String {
        return "分类排行页面"
    }

    override fun initVariableId(): Int {
        return 2
    }

    companion object Factory {
        /**
         * typeName defaults to an empty string, so an intent built here always carries both
         * extras.
         */
        fun start(context: Context,typeId:Int,typeName:String = "") {
            val starter = Intent(context, ClassifyRankAt::class.java)
            starter.putExtra("typeId", typeId)
            starter.putExtra("typeName", typeName)
            context.startActivity(starter)
        }
    }

}
