/*
 * Builds the app's home screen: a bottom bar of up to five TabView tabs, each tied by position to
 * one fragment in a list, and a side drawer that can hold a separate fragment. initData chooses
 * labels, icons and fragments from FunUtils.tmp_home_tab and related style values. It also fills
 * tabMap so events can address tabs by HomeTabEvent key, then adds all fragments and shows one.
 * Tab clicks swap the visible fragment by index, while RxBus subscriptions made in subscribeEvent
 * switch tabs, set red dots, open the drawer and react to ad-cache events. Back presses close the
 * drawer first, then need a second press within one second to leave.
 */
package com.zalratec.vmnovel.ui.activity.main

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.widget.DrawerLayout
import android.util.Base64
import android.util.SparseArray
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FragmentUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.zalratec.vmnovel.AppConstants
import com.zalratec.vmnovel.PrefKeys
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.CSJFeedEvent
import com.zalratec.vmnovel.data.entity.ExitRecommendEvent
import com.zalratec.vmnovel.data.entity.FindBookEvent
import com.zalratec.vmnovel.data.entity.GdtFeedEvent
import com.zalratec.vmnovel.data.entity.HomeTabEvent
import com.zalratec.vmnovel.data.entity.KSFeedEvent
import com.zalratec.vmnovel.data.entity.ListenBookEvent
import com.zalratec.vmnovel.data.entity.OpenHomeDrawerEvent
import com.zalratec.vmnovel.data.entity.ReLoadChapterEvent
import com.zalratec.vmnovel.data.entity.RedDotFlagEvent
import com.zalratec.vmnovel.data.entity.RewardVideoCacheEvent
import com.zalratec.vmnovel.data.entity.TDFeedEvent
import com.zalratec.vmnovel.data.entity.UpdateBookFlagEvent
import com.zalratec.vmnovel.data.entity.WakeUpEvent
import com.zalratec.vmnovel.databinding.AtHomeBinding
import com.zalratec.vmnovel.ui.activity.feedback.FeedbackAt
import com.zalratec.vmnovel.ui.activity.main.bookcity.BookCityAltFg
import com.zalratec.vmnovel.ui.activity.main.bookcity.BookCityCategoryFg
import com.zalratec.vmnovel.ui.activity.main.bookcity.BookCityFg
import com.zalratec.vmnovel.ui.activity.main.bookcity.BookCityMainFg
import com.zalratec.vmnovel.ui.activity.main.bookcity.BookCityRankFg
import com.zalratec.vmnovel.ui.activity.main.bookrack.BookRackEditFg
import com.zalratec.vmnovel.ui.activity.main.bookrack.BookRackFg
import com.zalratec.vmnovel.ui.activity.main.bookrack.BookRackGridFg
import com.zalratec.vmnovel.ui.activity.main.bookrack.BookRackListFg
import com.zalratec.vmnovel.ui.activity.main.classify.ClassifyDefaultFg
import com.zalratec.vmnovel.ui.activity.main.mine.MineAdFg
import com.zalratec.vmnovel.ui.activity.main.mine.MineAltFg
import com.zalratec.vmnovel.ui.activity.main.mine.MineFg
import com.zalratec.vmnovel.ui.activity.main.mine.MineSimpleFg
import com.zalratec.vmnovel.ui.activity.main.rank.Rank4Fg
import com.zalratec.vmnovel.ui.activity.main.rank.RankCategoryFg
import com.zalratec.vmnovel.ui.activity.main.rank.RankDefaultFg
import com.zalratec.vmnovel.ui.activity.main.rank.RankFirstFg
import com.zalratec.vmnovel.ui.activity.main.rank.RankFifthFg
import com.zalratec.vmnovel.ui.activity.main.view.TabView
import com.zalratec.vmnovel.utils.DialogUtils
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.MLog
import com.zalratec.vmnovel.utils.manager.AdManager
import com.zalratec.vmnovel.utils.manager.AdManagerCSJ
import com.zalratec.vmnovel.utils.manager.AdManagerGDT
import com.zalratec.vmnovel.utils.manager.AdManagerKS
import com.zalratec.vmnovel.utils.manager.AdManagerTD
import com.zalratec.vmnovel.utils.manager.PrefsManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.at_home.*
import me.goldze.mvvmhabit.base.BaseAt
import me.goldze.mvvmhabit.bus.RxBus
import org.greenrobot.eventbus.EventBus

/**
 * Implements View.OnClickListener so that one onClick handles tab1 to tab5; the binding and view
 * model come from BaseAt, and the layout comes from initContentView.
 */
class HomeAt : BaseAt<AtHomeBinding, HomeVM>(), View.OnClickListener {

    /**
     * The tab drawn as selected. onClick compares against it to ignore repeat taps, and it stays
     * uninitialised until initData picks tab1 or tab2.
     */
    lateinit var currentTab: TabView
    lateinit var currentFg: Fragment
    /**
     * Holds one fragment per visible tab, in tab order. onClick shows index 0 for tab1 up to 4 for
     * tab5, so each style branch must add fragments in the same order as its tabs.
     */
    var fragments: MutableList<Fragment> = ArrayList()
    /**
     * Set only in style "1", where it is hosted in the drawer container rather than in the tab
     * list; the drawer handler checks isInitialized before using it.
     */
    lateinit var mineFg: Fragment

    /**
     * Maps HomeTabEvent tab keys to the TabView that shows that section in the current style; for
     * example, style "3" maps TAB_SHUJIA to tab2 and TAB_SHUCHENG to tab1. A key that a style does
     * not put returns null, so every lookup uses ?. and then does nothing.
     */
    var tabMap: SparseArray<TabView> = SparseArray()

    companion object {
        private const val PUSH_EXTRAS_KEY = "PUSH_EXTRAS"
        private const val EXIT_INTERVAL_MS = 1000L

        // Starts the home screen with a PUSH_EXTRAS string. Only onNewIntent reads it, and there
        // "10", the default, switches to whichever of tab1 or tab2 is titled 书架.
        fun startWithExtras(context: Context?, extras: String? = "10") {
            val intent = Intent(context, HomeAt::class.java).putExtra(PUSH_EXTRAS_KEY, extras)
            context?.startActivity(intent)
        }

        // Opens the home screen for a book; initTab tells a book id from a tab key.
        fun start(context: Context?, bookId: Int) = startAtTab(context, bookId)

        // Puts the value under the "14" int extra. initData reads that extra with a default of 0,
        // so passing 0 counts as no request and initTab is skipped.
        fun startAtTab(context: Context?, tab: Int) {
            val intent = Intent(context, HomeAt::class.java).putExtra("14", tab)
            context?.startActivity(intent)
        }

        // Reads the number from sysInitBean's sys_conf and keeps "0" when any part is null. The
        // mqqwpa chat link opens only when the number is not "0" and the package is installed;
        // otherwise FeedbackAt opens. If startActivity throws, for example because no activity
        // handles the link, a toast is shown instead.
        fun openCustomerQQ(context: Context?) {
            val sysInit = XsApp.getInstance().sysInitBean
            var qq = "0"
            if (sysInit?.sys_conf != null && sysInit.sys_conf!!.qq_valid_number != null) {
                qq = sysInit.sys_conf!!.qq_valid_number!!
            }
            if (qq != "0" && AppUtils.isAppInstalled("com.tencent.mobileqq")) {
                val url = "mqqwpa://im/chat?chat_type=wpa&uin=$qq"
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                try {
                    context?.startActivity(intent)
                } catch (e: Exception) {
                    ToastUtils.showShort("客服QQ异常")
                }
            } else {
                FeedbackAt.start(context!!)
            }
        }



        // Encodes the UTF-8 bytes of the literal to Base64, logs the result, then decodes it and
        // logs that. Base64.DEFAULT wraps the encoded text at 76 characters, which decode accepts,
        // so the second log equals the literal.
        fun roundTripBase64() {
            val text = "5Yaw5a+S5Y2D5Y+kIOS4h+eJqeWwpOmdmQrlv4PlrpzmsJTpnZkg5pyb5oiR54us56WeCuW/g+elnuWQiOS4gCDmsJTlrpznm7jpmo8K5oOz6KeB6Iul5L2ZIOS4h+WPmOS4jeaDigrml6Dll5Tml6Dnl7Qg5peg5qyy5peg5rGCCuaXoOiIjeaXoOW8gyDml6DkuLrml6DmiJE=".toByteArray()

            val base64Bytes = Base64.encode(text, Base64.DEFAULT)

            MLog.e("=========>>> 加密后：" + String(base64Bytes))

            val decodeBytes = Base64.decode(base64Bytes, Base64.DEFAULT)

            MLog.e("=========>>> 解密密后：" + String(decodeBytes))
        }
    }

    /**
     * reset() drops options from any earlier call, so each call re-applies one of two setups in
     * full. Dark theme gets a transparent navigation bar and light status-bar text; otherwise the
     * bar uses colorStatusBar with dark text. onClick calls this on every tab switch.
     */
    private fun initBar() {
        if (FunUtils.isDarkTheme()) {
            ImmersionBar.with(this).reset()
                    .navigationBarColor(R.color.transparent)
                    .statusBarDarkFont(false).init()
        }else{
            ImmersionBar.with(this).reset()
                    .navigationBarColor(R.color.colorStatusBar)
                    .statusBarDarkFont(true).init()
        }
    }

    override fun getPageName(): String = AppConstants.HOME_PAGE_NAME

    /**
     * Runs initBar first. On first launch, meaning "firstlaunch" is missing or true, it stores
     * false and the launch time before showing the privacy dialog, so later launches skip the
     * dialog whatever the user does in it.
     */
    override fun initParam() {
        initBar()
        val firstlaunch = SPUtils.getInstance().getBoolean("firstlaunch", true)
        if(firstlaunch){
            SPUtils.getInstance().put("firstlaunch", false);
            SPUtils.getInstance().put("firstLaunchTime", System.currentTimeMillis());
            DialogUtils.showPrivacyDialog(this)
        }
    }

    override fun initData() {
        super.initData()
        subscribeEvent()
        // Locked closed so the user cannot swipe the drawer open; only OpenHomeDrawerEvent opens
        // or closes it.
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        // Index of the tab and fragment shown first. A value of 1 selects tab2 and fragments[1],
        // and any other value selects tab1 and fragments[0], so styles "1" and "5" open on the
        // book city tab.
        var switchIndex = 0
        // Each style sets tab labels and icons, hides unused tabs, fills tabMap and adds fragments
        // in tab order.
        when (FunUtils.tmp_home_tab) {
            "1" -> {
                //书架 书城 分类 排行
                switchIndex = 1
                //1.设置tab属性
                tab1.setup("书架", R.drawable.ic_home_tab1_shujia, R.drawable.ic_home_tab1_shujia_checked)
                tab2.setup("书城", R.drawable.ic_home_tab1_sc, R.drawable.ic_home_tab1_sc_checked)
                tab3.setup("分类", R.drawable.ic_home_tab1_classify, R.drawable.ic_home_tab1_classify_checked)
                tab4.setup("排行", R.drawable.ic_home_tab1_rank, R.drawable.ic_home_tab1_rank_checked)

                // Style "1" maps no TAB_MINE, so RedDotFlagEvent has no tab to mark here; the mine
                // page lives in the drawer instead.
                tabMap.put(HomeTabEvent.TAB_SHUJIA,tab1)
                tabMap.put(HomeTabEvent.TAB_SHUCHENG,tab2)
                tabMap.put(HomeTabEvent.TAB_FENLEI,tab3)
                tabMap.put(HomeTabEvent.TAB_RANK,tab4)
                //2.隐藏TAB
                tab5.visibility = View.GONE
                //3.设置Fg
                //3.1 书架
                if (FunUtils.tmp_book_rack == "2") {
                    fragments.add(BookRackGridFg())
                } else {
                    fragments.add(BookRackFg())
                }
                //3.2 书城
                when (FunUtils.tmp_book_city) {
                    "1" -> {
                        fragments.add(BookCityFg())
                    }
                    "4" -> {
                        fragments.add(BookCityRankFg())
                    }
                    "5" -> {
                        fragments.add(BookCityCategoryFg())
                    }
                    else -> {
                        fragments.add(BookCityMainFg())
                    }
                }
                //3.3 分类样式
                when (FunUtils.tmp_classify) {
                    "1" -> {
                        fragments.add(ClassifyDefaultFg.newInstance())
                    }
                    "5" -> {
                        fragments.add(ClassifyDefaultFg.newInstance(6))
                    }
                    else -> {
                        fragments.add(ClassifyDefaultFg())
                    }
                }
                //3.4 排行样式
                when (FunUtils.tmp_rank) {
                    "1" -> {
                        fragments.add(RankFirstFg())
                    }
                    "3" -> {
                        fragments.add(RankCategoryFg())
                    }
                    "5" -> {
                        fragments.add(RankFifthFg())
                    }
                    else -> fragments.add(RankDefaultFg())
                }
                //3.5 我的
                mineFg = MineFg()
                // Added straight to the drawer container and not to fragments, so it never takes a
                // tab index.
                FragmentUtils.add(supportFragmentManager, mineFg, binding.drawerContainer.id)
                //暗黑主题底部
                if (FunUtils.isDarkTheme()){
                    // Dark theme darkens the bottom bar and hides its divider line; only styles
                    // "1" and "4" do this.
                    binding.bottomBar.setBackgroundColor(getResColor(R.color._2A313A))
                    binding.viewBottomLine.visibility = View.GONE
                }
            }
            "2" -> {
                switchIndex = 0
                //书架、精选、我的
                //1.设置tab属性
                tab1.setup("书架")
                tab2.setup("精选")
                tab3.setup("我的")
                //2.隐藏Tab
                tab4.visibility = View.GONE
                tab5.visibility = View.GONE
                //3.设置功能Tab
                tabMap.put(HomeTabEvent.TAB_SHUJIA,tab1)
                tabMap.put(HomeTabEvent.TAB_SHUCHENG,tab2)
                tabMap.put(HomeTabEvent.TAB_MINE,tab3)
                //4.设置Fg
                fragments.add(BookRackGridFg())
                fragments.add(BookCityMainFg())
                fragments.add(MineSimpleFg())
            }
            "3" -> {
                switchIndex = 0

                tab1.setup("首页", R.drawable.ic_home_tab3_sc, R.drawable.ic_home_tab3_sc_checked)
                tab2.setup("书架", R.drawable.ic_home_tab3_shujia, R.drawable.ic_home_tab3_shujia_checked)
                tab3.setup("我的", R.drawable.ic_home_tab3_mine, R.drawable.ic_home_tab3_mine_checked)
                // The book city comes first here, so TAB_SHUCHENG points at tab1 and the bookshelf
                // at tab2, matching fragments[0] and fragments[1].
                tabMap.put(HomeTabEvent.TAB_SHUJIA,tab2)
                tabMap.put(HomeTabEvent.TAB_SHUCHENG,tab1)
                tabMap.put(HomeTabEvent.TAB_MINE,tab3)
                tab4.visibility = View.GONE
                tab5.visibility = View.GONE

                //书城
                if (FunUtils.tmp_book_city == "3") {
                    fragments.add(BookCityAltFg())
                } else {
                    fragments.add(BookCityFg())
                }
                fragments.add(BookRackListFg())
                //个人中心
                fragments.add(MineAltFg())
            }
            "4" ->{
                switchIndex = 0
                tab1.setup("书城", R.drawable.ic_home_tab4_sc, R.drawable.ic_home_tab4_sc_checked)
                tab2.setup("书架", R.drawable.ic_home_tab4_shujia, R.drawable.ic_home_tab4_shujia_checked)
                tab3.setup("书荒", R.drawable.ic_home_tab4_rank, R.drawable.ic_home_tab4_rank_checked)
                tab4.setup("我的", R.drawable.ic_home_tab4_mine, R.drawable.ic_home_tab4_mine_checked)

                tabMap.put(HomeTabEvent.TAB_SHUJIA,tab2)
                tabMap.put(HomeTabEvent.TAB_SHUCHENG,tab1)
                tabMap.put(HomeTabEvent.TAB_RANK,tab3)
                tabMap.put(HomeTabEvent.TAB_MINE,tab4)

                tab5.visibility = View.GONE
                //书城
                if (FunUtils.tmp_book_city == "3") {
                    fragments.add(BookCityAltFg())
                } else {
                    fragments.add(BookCityFg())
                }
                fragments.add(BookRackEditFg())
                // Tab3 is labelled 书荒 in both cases; when tmp_rank is "5", a ClassifyDefaultFg
                // built with 8 and that title replaces Rank4Fg.
                if (FunUtils.tmp_rank == "5") {
                    fragments.add(ClassifyDefaultFg.newInstance(8,"书荒"))
                }else{
                    fragments.add(Rank4Fg())
                }
                fragments.add(MineAdFg())
                //暗黑主题底部
                if (FunUtils.isDarkTheme()){
                    binding.bottomBar.setBackgroundColor(getResColor(R.color._2A313A))
                    binding.viewBottomLine.visibility = View.GONE
                }
            }
            "5" ->{
                switchIndex = 1
                //书架 书城 分类 排行 我的
                tab1.setup("书架", R.drawable.ic_home_tab3_shujia, R.drawable.ic_home_tab3_shujia_checked)
                tab2.setup("书城", R.drawable.ic_home_tab3_sc, R.drawable.ic_home_tab3_sc_checked)
                tab3.setup("分类", R.drawable.ic_home_tab1_classify, R.drawable.ic_home_tab1_classify_checked)
                tab4.setup("排行", R.drawable.ic_home_tab1_rank, R.drawable.ic_home_tab1_rank_checked)
                tab5.setup("我的", R.drawable.ic_home_tab3_mine, R.drawable.ic_home_tab3_mine_checked)
                tabMap.put(HomeTabEvent.TAB_SHUJIA,tab1)
                tabMap.put(HomeTabEvent.TAB_SHUCHENG,tab2)
                tabMap.put(HomeTabEvent.TAB_FENLEI,tab3)
                tabMap.put(HomeTabEvent.TAB_RANK,tab4)
                tabMap.put(HomeTabEvent.TAB_MINE,tab5)
                //书架
                fragments.add(BookRackListFg())
                //书城
                if (FunUtils.tmp_book_city == "3") {
                    fragments.add(BookCityAltFg())
                } else {
                    fragments.add(BookCityFg())
                }
                //分类
                fragments.add(ClassifyDefaultFg.newInstance())
                //排行
                if (FunUtils.tmp_rank == "3") {
                    fragments.add(RankCategoryFg())
                }else{
                    fragments.add(RankFifthFg())
                }
                //个人中心
                fragments.add(MineAltFg())
            }
            else -> {
                switchIndex = 0
            }
        }
        currentTab = if (switchIndex == 1) {
            tab2
        }else{
            tab1
        }
        currentTab.setonSelected(true)
        currentFg = fragments[switchIndex]
        // Adds every fragment to flFragment and shows only the one at switchIndex. Later switches
        // call FragmentUtils.showHide on the same list, so all fragments stay added.
        FragmentUtils.add(supportFragmentManager, fragments, binding.flFragment.id, switchIndex)
        tab1.setOnClickListener(this)
        tab2.setOnClickListener(this)
        tab3.setOnClickListener(this)
        tab4.setOnClickListener(this)
        tab5.setOnClickListener(this)

        viewModel.initHome(this)
        // Preloads a reward video for position "13"; the RewardVideoCacheEvent handler below
        // answers that position by posting ListenBookEvent.
        AdManager.preloadRewardVidoe("13", this)
        // A non-zero "14" extra, set by start or startAtTab, goes to viewModel.initTab after the
        // tabs and fragments exist.
        val intExtra = intent.getIntExtra("14", 0)
        if (intExtra != 0) {
            viewModel.initTab(this, intExtra)
        }
    }


    /**
     * Every subscription observes on the main thread because its handler touches views or starts
     * UI work. Each Disposable is handed to the view model through setDisposable.
     */
    private fun subscribeEvent() {
        val updateBookFlagSubscription: Disposable = RxBus.getDefault().toObservable(UpdateBookFlagEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { event ->
                var has_new = false
                // Marks the bookshelf tab when any shelf book has has_new == 1 and clears the mark
                // otherwise; an empty list gives false.
                if (XsApp.getInstance().shuJiaList.size > 0) {
                    for (book in XsApp.getInstance().shuJiaList) {
                        if (book.has_new == 1) {
                            has_new = true
                            break
                        }
                    }
                }
                tabMap.get(HomeTabEvent.TAB_SHUJIA)?.setFlag(has_new)
            }
        val redDotFlagSubscription: Disposable = RxBus.getDefault().toObservable(RedDotFlagEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { event ->
                if ("9" == event.type) {
                    // Only type "9" is handled, and the flag value comes from the stored red-dot
                    // state rather than from the event.
                    tabMap.get(HomeTabEvent.TAB_MINE)?.setFlag((PrefsManager.getRedDotNotify("9")))
                }
            }
        val homeTabSubscription: Disposable = RxBus.getDefault().toObservable(HomeTabEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { e ->
                //切换主页底部tab
                val tabView = tabMap.get(e.tab)
                // performClick goes through onClick, so the fragment switch, analytics event and
                // bar reset are the same as for a real tap; an unmapped tab key does nothing.
                tabView?.performClick()
            }
        val openHomeDrawerSubscription: Disposable = RxBus.getDefault().toObservable(OpenHomeDrawerEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { event ->
                if (event.isOpen) {
                    binding.drawerLayout.openDrawer(Gravity.START)
                    // mineFg exists only in style "1", so this check avoids an
                    // UninitializedPropertyAccessException in the other styles.
                    if (::mineFg.isInitialized && mineFg is MineFg) {
                        (mineFg as MineFg).mineVm.refresh()
                    }
                } else {
                    binding.drawerLayout.closeDrawer(Gravity.START)
                }
            }
        // Each feed event preloads through its own ad manager for the event's position, with this
        // activity as context.
        val csjFeedSubscription: Disposable = RxBus.getDefault().toObservable(CSJFeedEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { event ->
                AdManagerCSJ.preLoadAdView(this, event.adPosition)
            }
        val gdtFeedSubscription: Disposable = RxBus.getDefault().toObservable(GdtFeedEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { event ->
                AdManagerGDT.preloadFeed(this, event.adPosition)
            }
        // Runs FunUtils.openPassCode with this activity on every WakeUpEvent.
        val wakeUpSubscription: Disposable = RxBus.getDefault().toObservable(WakeUpEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { event ->
                FunUtils.openPassCode(this)
            }
        val rewardCacheSubscription: Disposable = RxBus.getDefault().toObservable(RewardVideoCacheEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { event ->
                XsApp.getInstance().onEvent(AppConstants.REWARD_CACHE_EVENT, AppConstants.REWARD_CACHE_VALUE)
                // Records the cache analytics event for every position, then acts on adPosition.
                // "10" and "19" call loadBooks(), "16" calls loadBooks(1), "13" and "21" post
                // ListenBookEvent, and "18" marks today's dialog key and then posts
                // ReLoadChapterEvent. Any other position only records the event.
                when (event.adPosition) {
                    "10" -> {
                        viewModel.loadBooks()
                    }
                    "19" -> {
                        viewModel.loadBooks()
                    }
                    "16" -> {
                        viewModel.loadBooks(1)
                    }
                    "13", "21" -> {
                        // Posted on EventBus rather than RxBus, so only EventBus subscribers
                        // receive it.
                        EventBus.getDefault().post(ListenBookEvent())
                    }
                    "18" -> {
                        // The key ends with PrefKeys.today, so the stored true applies to that
                        // day's key only.
                        val key = "readDailyRestDialog" + PrefKeys.today
                        SPUtils.getInstance().put(key, true)
                        EventBus.getDefault().post(ReLoadChapterEvent())
                    }
                }
            }
        val tdFeedSubscription: Disposable = RxBus.getDefault().toObservable(TDFeedEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { event ->
                AdManagerTD.preloadFeed(this, event.adPosition)
            }

        val ksFeedSubscription: Disposable = RxBus.getDefault().toObservable(KSFeedEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { event ->
                    AdManagerKS.preloadFeed(this, event.adPosition)
                }

        // Asks the view model to show a recommendation for the event's book id.
        val exitRecommendSubscription: Disposable = RxBus.getDefault().toObservable(ExitRecommendEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { event ->
                viewModel.showRecommend(event.bookId)
            }

        // Uses the same initTab path as the "14" launch extra, passing the event's book id.
        val findBookSubscription: Disposable = RxBus.getDefault().toObservable(FindBookEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { event ->
                viewModel.initTab(this, event.bookId)
            }
        //添加到管理器
        viewModel.setDisposable(findBookSubscription)
        viewModel.setDisposable(wakeUpSubscription)
        viewModel.setDisposable(updateBookFlagSubscription)
        viewModel.setDisposable(redDotFlagSubscription)
        viewModel.setDisposable(homeTabSubscription)
        viewModel.setDisposable(openHomeDrawerSubscription)
        viewModel.setDisposable(csjFeedSubscription)
        viewModel.setDisposable(gdtFeedSubscription)
        viewModel.setDisposable(rewardCacheSubscription)
        viewModel.setDisposable(tdFeedSubscription)
        viewModel.setDisposable(exitRecommendSubscription)
        viewModel.setDisposable(ksFeedSubscription)
    }

    /**
     * Ignores a tap on the tab that is already selected. Otherwise it deselects the old tab,
     * re-applies the bars, shows the fragment at the tapped tab's position and logs the tab name,
     * then selects the new tab. v is cast to TabView, so only the five tabs can use this listener.
     */
    override fun onClick(v: View) {
        val tab = v as TabView
        if (currentTab == tab) {
            return
        }
        currentTab.setonSelected(false)
        currentTab = tab
        initBar()

        when(v){
            tab1 -> {
                FragmentUtils.showHide(0, fragments)
                XsApp.getInstance().onEvent(AppConstants.TAB_CLICK_KEY, "tab1")
            }
            tab2 -> {
                FragmentUtils.showHide(1, fragments)
                XsApp.getInstance().onEvent(AppConstants.TAB_CLICK_KEY, "tab2")
            }
            tab3 -> {
                FragmentUtils.showHide(2, fragments)
                XsApp.getInstance().onEvent(AppConstants.TAB_CLICK_KEY, "tab3")
            }
            tab4 -> {
                FragmentUtils.showHide(3, fragments)
                XsApp.getInstance().onEvent(AppConstants.TAB_CLICK_KEY, "tab4")
            }
            tab5 -> {
                FragmentUtils.showHide(4, fragments)
                XsApp.getInstance().onEvent(AppConstants.TAB_CLICK_KEY, "tab5")
            }
        }
        currentTab.setonSelected(true)
    }

    /**
     * Back first closes an open drawer. Otherwise, a press more than EXIT_INTERVAL_MS after the
     * saved time is consumed with a hint and its time is saved. For example, with presses at 5000
     * and 5600 ms, the first saves 5000; the second comes 600 ms later and reaches super.onKeyDown
     * for normal back handling. Other keys always go to super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (binding.drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                binding.drawerLayout.closeDrawer(Gravity.LEFT)
                return true
            }
            val currentTime = System.currentTimeMillis()
            if (currentTime - viewModel.lastExitTime() > EXIT_INTERVAL_MS) {
                viewModel.saveExitTime(currentTime)
                ToastUtils.showShort("再按一次退出")
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * setIntent makes later getIntent calls return this intent. Only "10" acts: it checks tab1 and
     * then tab2 for the title 书架, because styles put the bookshelf in either slot, and the click
     * does nothing if that tab is already selected.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            setIntent(intent)
            //初始化推送参数
            val pushExtras: String? = intent.getStringExtra(PUSH_EXTRAS_KEY)
            if ("10" == pushExtras) { //跳转到书架
                if (tab1.getTabTitle() == "书架") {
                    tab1.performClick()
                } else if (tab2.getTabTitle() == "书架") {
                    tab2.performClick()
                }
            }
        }
    }

    override fun onRestart() {
        super.onRestart()
        // Refreshes the view model's state each time the activity comes back after being stopped.
        viewModel.refresh(this)
    }

    override fun initContentView(savedInstanceState: Bundle?): Int = R.layout.at_home

    /**
     * 初始化ViewModel的id
     *
     * @return BR的id
     */
    override fun initVariableId(): Int = 2
}
