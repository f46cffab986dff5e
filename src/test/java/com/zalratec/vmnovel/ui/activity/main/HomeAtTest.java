package com.zalratec.vmnovel.ui.activity.main;

import static com.zalratec.vmnovel.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.gson.Gson;
import com.zalratec.vmnovel.audioHistory.AudioHistoryAt;
import com.blankj.utilcode.util.SPUtils;
import com.zalratec.vmnovel.AppTestSupport;
import com.zalratec.vmnovel.PrefKeys;
import com.zalratec.vmnovel.XsApp;
import com.zalratec.vmnovel.bookserver.BookServer;
import com.zalratec.vmnovel.data.entity.Books;
import com.zalratec.vmnovel.data.entity.ExitRecommendEvent;
import com.zalratec.vmnovel.data.entity.FindBookEvent;
import com.zalratec.vmnovel.data.entity.HomeTabEvent;
import com.zalratec.vmnovel.data.entity.ListenBookEvent;
import com.zalratec.vmnovel.data.entity.OpenHomeDrawerEvent;
import com.zalratec.vmnovel.data.entity.ReLoadChapterEvent;
import com.zalratec.vmnovel.data.entity.RedDotFlagEvent;
import com.zalratec.vmnovel.data.entity.RewardVideoCacheEvent;
import com.zalratec.vmnovel.data.entity.SysInitBean;
import com.zalratec.vmnovel.data.entity.UpdateBookFlagEvent;
import com.zalratec.vmnovel.data.entity.WakeUpEvent;
import com.zalratec.vmnovel.databinding.AtHomeBinding;
import com.zalratec.vmnovel.ui.activity.bookmanage.BookManageAt;
import com.zalratec.vmnovel.ui.activity.column.ColumnAt;
import com.zalratec.vmnovel.ui.activity.detail.DetailAt;
import com.zalratec.vmnovel.ui.activity.feedback.FeedbackAt;
import com.zalratec.vmnovel.ui.activity.history.HistoryAt;
import com.zalratec.vmnovel.ui.activity.launch.LaunchAt;
import com.zalratec.vmnovel.ui.activity.main.classify.ClassifyDefaultFg;
import com.zalratec.vmnovel.ui.activity.main.mine.MineFg;
import com.zalratec.vmnovel.ui.activity.main.view.TabView;
import com.zalratec.vmnovel.ui.activity.read.ReadAt;
import com.zalratec.vmnovel.utils.manager.AdTestSupport;
import com.zalratec.vmnovel.utils.manager.PrefsManager;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import me.goldze.mvvmhabit.bus.RxBus;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric tests of the home screen against a local book server started fresh for each test.
 * Each test builds its own activities with the tab layout it names.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeAtTest {
    private BookServer server;
    private SysInitBean init;

    @Before
    public void setUp() throws Exception {
        // A new SysConf is installed before every test, so a layout or QQ number set by one test
        // never reaches the next.
        server = AppTestSupport.startServer();
        init = new SysInitBean();
        init.setSys_conf(new SysInitBean.SysConf());
        XsApp.getInstance().setSysInitBean(init);
    }

    @After public void tearDown() { server.stop(); }

    /**
     * The layout is written into the config before the activity is built, so setup sees it. A null
     * intent builds the activity with its default intent.
     */
    private ActivityController<HomeAt> homeController(String layout, Intent intent) {
        init.getSys_conf().setTmp_home_tab(layout);
        ActivityController<HomeAt> controller = intent == null ? Robolectric.buildActivity(HomeAt.class) : Robolectric.buildActivity(HomeAt.class, intent);
        controller.setup();
        // Runs work posted during creation, so callers inspect the settled screen.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private HomeAt home(String layout) { return homeController(layout, null).get(); }

    /**
     * Returns the index of the single visible page, or -1 if none is visible. Fails if any page is
     * not added, or if two pages are visible.
     */
    private static int shownIndex(HomeAt home) {
        int shown = -1;
        for (int i = 0; i < home.getFragments().size(); i++) {
            Fragment f = home.getFragments().get(i);
            assertTrue(f.isAdded());
            if (!f.isHidden()) {
                assertEquals("only one page shows", -1, shown);
                shown = i;
            }
        }
        return shown;
    }

    @Test
    public void eachLayoutSetsUpItsTabsAndAddsOnePagePerTab() {
        String[] layouts = {"1", "2", "3", "4", "5"};
        // Each entry pairs with the layout at the same index. For example, layout "1" shows 4 tabs
        // and opens on page 1, and layout "5" shows 5 tabs and also opens on page 1.
        int[] tabs = {4, 3, 3, 4, 5};
        int[] first = {1, 0, 0, 0, 1};
        for (int i = 0; i < layouts.length; i++) {
            HomeAt home = home(layouts[i]);
            int visible = 0;
            for (int id : new int[]{com.zalratec.vmnovel.R.id.tab1, com.zalratec.vmnovel.R.id.tab2, com.zalratec.vmnovel.R.id.tab3,
                    com.zalratec.vmnovel.R.id.tab4, com.zalratec.vmnovel.R.id.tab5}) {
                if (home.findViewById(id).getVisibility() == View.VISIBLE) visible++;
            }
            assertEquals("layout " + layouts[i], tabs[i], visible);
            assertEquals("layout " + layouts[i], tabs[i], home.getFragments().size());
            assertEquals("layout " + layouts[i], first[i], shownIndex(home));
        }
        HomeAt five = home("5");
        assertTrue(five.getFragments().get(2) instanceof ClassifyDefaultFg);
        HomeAt four = home("4");
        assertEquals("书架", four.getTabMap().get(HomeTabEvent.TAB_SHUJIA).getTabTitle());
        assertEquals("书城", four.getTabMap().get(HomeTabEvent.TAB_SHUCHENG).getTabTitle());
    }

    @Test
    public void tappingATabOrPostingHomeTabEventShowsOnlyItsPage() {
        HomeAt home = home("1");
        home.findViewById(com.zalratec.vmnovel.R.id.tab3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shownIndex(home));
        // The tap must also record its analytics event under the tab's id.
        assertTrue(XsApp.getInstance().getEvents().contains("tab_click:tab3"));
        RxBus.getDefault().post(new HomeTabEvent(HomeTabEvent.TAB_SHUJIA));
        shadowOf(Looper.getMainLooper()).idle();
        // In layout 1 the shelf is page 0, so the current tab returns to tab1.
        assertEquals(0, shownIndex(home));
        assertSame(home.findViewById(com.zalratec.vmnovel.R.id.tab1), home.getCurrentTab());
    }

    @Test
    public void drawerOpensWithTheMinePageAndBackClosesItThenTwoQuickBacksExit() throws Exception {
        HomeAt home = home("1");
        waitFor(() -> rows(home, 0).getChildCount() > 0);
        // Row 0 of the shelf page is its header. Its tvMine button opens the drawer.
        rows(home, 0).getChildAt(0).findViewById(com.zalratec.vmnovel.R.id.tvMine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(drawerOpen(home));
        assertTrue(home.getMineFg() instanceof MineFg);
        // Waits until MineFg has loaded the user from the server.
        waitFor(() -> ((MineFg) home.getMineFg()).getMineVm().getUserId().get().startsWith("ID: 1000"));
        RxBus.getDefault().post(new OpenHomeDrawerEvent(false));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(drawerOpen(home));

        RxBus.getDefault().post(new OpenHomeDrawerEvent(true));
        shadowOf(Looper.getMainLooper()).idle();
        // With the drawer open, a back press only closes it.
        pressBack(home);
        assertFalse(drawerOpen(home));
        assertFalse(home.isFinishing());
        // The first back press with the drawer closed only warns with a toast.
        pressBack(home);
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        // Waiting longer than the 1 s window means the next press warns again instead of exiting.
        Thread.sleep(1100);
        pressBack(home);
        assertFalse("more than 1 s apart", home.isFinishing());
        // A second press within 1 s finishes the activity.
        pressBack(home);
        assertTrue(home.isFinishing());
    }

    private static LinearLayout rows(HomeAt home, int page) {
        // Needs the page's view to exist, so the page must already be added.
        return home.getFragments().get(page).getView().findViewById(com.zalratec.vmnovel.R.id.llPageItems);
    }

    /**
     * Clicks and asserts which activity was started. getNextStartedActivity consumes the intent,
     * so each call sees only the launch its own click caused.
     */
    private static Intent tap(HomeAt home, View row, Class<?> opened) {
        row.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(opened.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void aShelfRowShowsItsBookAndOpensItInTheReader() {
        HomeAt home = home("1");
        // The header plus two shelf books gives 3 rows. Row 1 is therefore the first shelf book.
        waitFor(() -> rows(home, 0).getChildCount() == 3);
        View row = rows(home, 0).getChildAt(1);
        Books.Book book = XsApp.getInstance().getShuJiaList().get(0);
        assertEquals(book.getBook_name(), ((TextView) row.findViewById(com.zalratec.vmnovel.R.id.tvBookName)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(com.zalratec.vmnovel.R.id.tvBookUpdate).getVisibility());
        Intent read = tap(home, row, ReadAt.class);
        assertEquals(book.getBook_id(), new Gson().fromJson(read.getStringExtra("book"), Books.Book.class).getBook_id());
        assertEquals("book_rack", read.getStringExtra("from"));
    }

    @Test
    public void shelfHeaderButtonsOpenTheirScreens() {
        // Layout 3 puts the shelf on page 1.
        HomeAt home = home("3");
        waitFor(() -> rows(home, 1).getChildCount() > 0);
        View header = rows(home, 1).getChildAt(0);
        assertEquals("the drawer is layout 1's", View.GONE, header.findViewById(com.zalratec.vmnovel.R.id.tvMine).getVisibility());
        tap(home, header.findViewById(com.zalratec.vmnovel.R.id.tvHistory), HistoryAt.class);
        tap(home, header.findViewById(com.zalratec.vmnovel.R.id.tvAudioHistory), AudioHistoryAt.class);
        tap(home, header.findViewById(com.zalratec.vmnovel.R.id.tvBookManage), BookManageAt.class);
    }

    @Test
    public void shelfBannerShowsTheServersAdAndItsClickOpensTheBooksDetail() {
        AdTestSupport.addAd(server, "2", 6, "6-1-1");
        AdTestSupport.signInAndLoadConfig();
        HomeAt home = home("1");
        waitFor(() -> rows(home, 0).getChildCount() > 0);
        ImageView banner = rows(home, 0).getChildAt(0).findViewById(com.zalratec.vmnovel.R.id.ivBanner);
        // The first ad report is awaited before the click and the second only after it, so both
        // orders are checked.
        waitFor(() -> banner.getVisibility() == View.VISIBLE && banner.getDrawable() != null && server.adReports.contains("api:6-1-1:0:1"));
        Intent detail = tap(home, banner, DetailAt.class);
        // Book id 4 comes from the server's ad data.
        assertEquals(4, detail.getIntExtra("bookId", 0));
        waitFor(() -> server.adReports.contains("api:6-1-1:1:1"));
    }

    @Test
    public void anSdkShelfBannerLeavesTheHeadersImageNoRoom() {
        AdTestSupport.addAd(server, "2", 3, "3-1-2");
        AdTestSupport.signInAndLoadConfig();
        HomeAt home = home("1");
        waitFor(() -> rows(home, 0).getChildCount() > 0);
        View header = rows(home, 0).getChildAt(0);
        // An SDK banner fills flBannerSdk, and the header's own image must then stay hidden.
        waitFor(() -> ((ViewGroup) header.findViewById(com.zalratec.vmnovel.R.id.flBannerSdk)).getChildCount() > 0);
        assertEquals(View.GONE, header.findViewById(com.zalratec.vmnovel.R.id.ivBanner).getVisibility());
    }

    @Test
    public void bookCityAndRankRowsOpenTheirListOrDetailAndDetailReadsTheBook() {
        HomeAt home = home("1");
        // On page 1, row 0 is a column and row 1 is a book. Page 3 is the rank page.
        waitFor(() -> rows(home, 1).getChildCount() > 1 && rows(home, 3).getChildCount() > 0);
        assertEquals(1, tap(home, rows(home, 1).getChildAt(0), ColumnAt.class).getIntExtra("blockId", 0));
        tap(home, rows(home, 3).getChildAt(0), DetailAt.class);
        Intent intent = tap(home, rows(home, 1).getChildAt(1), DetailAt.class);
        assertEquals(1, intent.getIntExtra("bookId", 0));
        DetailAt detail = Robolectric.buildActivity(DetailAt.class, intent).setup().get();
        waitFor(() -> detail.getBook() != null);
        assertEquals(View.GONE, detail.findViewById(com.zalratec.vmnovel.R.id.llPlayer).getVisibility());
        detail.findViewById(com.zalratec.vmnovel.R.id.tvRead).performClick();
        Intent read = shadowOf(detail).getNextStartedActivity();
        assertEquals(ReadAt.class.getName(), read.getComponent().getClassName());
        // The reader's "from" tag records the book city list the book was opened from.
        assertEquals("sc_list-0-1", read.getStringExtra("from"));
    }

    @Test
    public void mineTabOfTheOtherLayoutsShowsTheUserFromTheServer() {
        HomeAt home = home("2");
        // In layout 2 the mine tab is tab3, which is page 2.
        home.findViewById(com.zalratec.vmnovel.R.id.tab3).performClick();
        waitFor(() -> rows(home, 2).getChildCount() == 3
                && ((TextView) rows(home, 2).getChildAt(1)).getText().toString().startsWith("ID: 1000"));
        assertEquals("游客10001", ((TextView) rows(home, 2).getChildAt(0)).getText().toString());
    }

    private static boolean drawerOpen(HomeAt home) {
        // The binding is a private field, so it is read by reflection.
        AtHomeBinding binding = ReflectionHelpers.getField(home, "binding");
        return binding.drawerLayout.isDrawerOpen(android.view.Gravity.START);
    }

    private static void pressBack(HomeAt home) {
        // Both key down and key up are sent, as a real press would deliver them.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void privacyDialogShowsOnFirstLaunchOnly() {
        home("2");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // The first-launch flag is cleared as soon as the dialog shows.
        assertFalse(SPUtils.getInstance().getBoolean(PrefKeys.firstLaunchKey, true));
        dialog.dismiss();
        home("2");
        // With no new dialog, this returns the dismissed one, which must not be showing.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void pushExtrasTenJumpsToTheShelfAndStartersOpenHomeAsAsked() {
        ActivityController<HomeAt> controller = homeController("3", null);
        HomeAt.Companion.startWithExtras(controller.get(), "10");
        // Feeding the started intent back through newIntent makes the same activity handle extras
        // "10". It must move to the shelf, which is page 1 in layout 3.
        controller.newIntent(shadowOf(controller.get()).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("书架", controller.get().getCurrentTab().getTabTitle());
        assertEquals(1, shownIndex(controller.get()));

        HomeAt.Companion.startAtTab(controller.get(), HomeTabEvent.TAB_RANK);
        // The intent from startAtTab builds a fresh layout 1 home, which must open on rank, page
        // 3.
        HomeAt atRank = homeController("1", shadowOf(controller.get()).getNextStartedActivity()).get();
        assertEquals("排行", atRank.getCurrentTab().getTabTitle());
        assertEquals(3, shownIndex(atRank));
    }

    public static class BusRecorder {
        final List<Object> events = new ArrayList<>();
        @Subscribe public void on(ReLoadChapterEvent e) { events.add(e); }
        @Subscribe public void on(ListenBookEvent e) { events.add(e); }
    }

    @Test
    public void eventHubDoesWhatEachEventAsks() {
        HomeAt home = home("2");
        waitFor(() -> XsApp.getInstance().getShuJiaList().size() == 2);
        TabView shelf = home.getTabMap().get(HomeTabEvent.TAB_SHUJIA);
        TabView mine = home.getTabMap().get(HomeTabEvent.TAB_MINE);
        // The server's shelf data starts with new chapters flagged.
        assertTrue("the data set's shelf has new chapters", flag(shelf));
        // Clearing has_new on every book and then posting UpdateBookFlagEvent must hide the shelf
        // dot.
        for (Books.Book book : XsApp.getInstance().getShuJiaList()) book.setHas_new(0);
        RxBus.getDefault().post(new UpdateBookFlagEvent());
        // The pref is set before the event so the event finds the mine dot enabled.
        PrefsManager.setRedDotNotify("9", true);
        RxBus.getDefault().post(new RedDotFlagEvent("9"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(flag(shelf));
        assertTrue(flag(mine));

        BusRecorder recorder = new BusRecorder();
        EventBus.getDefault().register(recorder);
        try {
            RxBus.getDefault().post(new RewardVideoCacheEvent("18"));
            RxBus.getDefault().post(new RewardVideoCacheEvent("13"));
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            EventBus.getDefault().unregister(recorder);
        }
        // The key carries today's date, so it holds only for the current day.
        assertTrue(SPUtils.getInstance().getBoolean("readDailyRestDialog" + PrefKeys.INSTANCE.getToday(), false));
        // The forwarded events must arrive in posting order: the reload event first, the listen
        // event second.
        assertTrue(recorder.events.get(0) instanceof ReLoadChapterEvent);
        assertTrue(recorder.events.get(1) instanceof ListenBookEvent);

        // Shelf loads are counted first, so the wait below passes only if event "10" causes a new
        // one.
        int shelfLoads = (int) server.requests.stream().filter(r -> r.startsWith("GET /api/shelf")).count();
        RxBus.getDefault().post(new RewardVideoCacheEvent("10"));
        waitFor(() -> server.requests.stream().filter(r -> r.startsWith("GET /api/shelf")).count() > shelfLoads);

        RxBus.getDefault().post(new WakeUpEvent());
        shadowOf(Looper.getMainLooper()).idle();
        // On wake-up the launch screen is started again, marked with backToForeground.
        Intent wake = shadowOf(home).getNextStartedActivity();
        assertEquals(LaunchAt.class.getName(), wake.getComponent().getClassName());
        assertEquals("backToForeground", wake.getStringExtra(LaunchAt.PUSH_EXTRAS));

        RxBus.getDefault().post(new ExitRecommendEvent(1));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("青云问剑"));

        // The book must land on the shelf, and the shelf tab must then become current.
        RxBus.getDefault().post(new FindBookEvent(5));
        waitFor(() -> XsApp.getInstance().getShuJiaList().stream().anyMatch(b -> b.getBook_id() == 5));
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(shelf, home.getCurrentTab());
    }

    private static boolean flag(TabView tab) {
        // Depends on TabView's layout: the dot is the second child of its first child.
        return ((ViewGroup) tab.getChildAt(0)).getChildAt(1).getVisibility() == View.VISIBLE;
    }

    @Test
    public void customerQqOpensTheChatWhenSetAndInstalledElseFeedback() {
        HomeAt home = home("2");
        HomeAt.Companion.openCustomerQQ(home);
        assertEquals(FeedbackAt.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        init.getSys_conf().setQq_valid_number("12345");
        HomeAt.Companion.openCustomerQQ(home);
        assertEquals(FeedbackAt.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(home.getPackageManager()).installPackage(qq);
        HomeAt.Companion.openCustomerQQ(home);
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        // The chat URI carries the configured number as uin.
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=12345", chat.getDataString());
    }
}
