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
import com.zalratec.vmnovel.ui.activity.feedback.FeedbackAt;
import com.zalratec.vmnovel.ui.activity.launch.LaunchAt;
import com.zalratec.vmnovel.ui.activity.main.bookrack.OpenHomeDrawerAction;
import com.zalratec.vmnovel.ui.activity.main.classify.ClassifyDefaultFg;
import com.zalratec.vmnovel.ui.activity.main.mine.MineFg;
import com.zalratec.vmnovel.ui.activity.main.view.TabView;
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

@RunWith(RobolectricTestRunner.class)
public class HomeAtTest {
    private BookServer server;
    private SysInitBean init;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        init = new SysInitBean();
        init.setSys_conf(new SysInitBean.SysConf());
        XsApp.getInstance().setSysInitBean(init);
    }

    @After public void tearDown() { server.stop(); }

    private ActivityController<HomeAt> homeController(String layout, Intent intent) {
        init.getSys_conf().setTmp_home_tab(layout);
        ActivityController<HomeAt> controller = intent == null ? Robolectric.buildActivity(HomeAt.class) : Robolectric.buildActivity(HomeAt.class, intent);
        controller.setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private HomeAt home(String layout) { return homeController(layout, null).get(); }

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
        assertTrue(XsApp.getInstance().getEvents().contains("tab_click:tab3"));
        RxBus.getDefault().post(new HomeTabEvent(HomeTabEvent.TAB_SHUJIA));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shownIndex(home));
        assertSame(home.findViewById(com.zalratec.vmnovel.R.id.tab1), home.getCurrentTab());
    }

    @Test
    public void drawerOpensWithTheMinePageAndBackClosesItThenTwoQuickBacksExit() throws Exception {
        HomeAt home = home("1");
        OpenHomeDrawerAction.getInstance().call();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(drawerOpen(home));
        assertTrue(home.getMineFg() instanceof MineFg);
        waitFor(() -> ((MineFg) home.getMineFg()).getMineVm().getUserId().get().startsWith("ID: 1000"));
        RxBus.getDefault().post(new OpenHomeDrawerEvent(false));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(drawerOpen(home));

        RxBus.getDefault().post(new OpenHomeDrawerEvent(true));
        shadowOf(Looper.getMainLooper()).idle();
        pressBack(home);
        assertFalse(drawerOpen(home));
        assertFalse(home.isFinishing());
        pressBack(home);
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        Thread.sleep(1100);
        pressBack(home);
        assertFalse("more than 1 s apart", home.isFinishing());
        pressBack(home);
        assertTrue(home.isFinishing());
    }

    private static boolean drawerOpen(HomeAt home) {
        AtHomeBinding binding = ReflectionHelpers.getField(home, "binding");
        return binding.drawerLayout.isDrawerOpen(android.view.Gravity.START);
    }

    private static void pressBack(HomeAt home) {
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
        assertFalse(SPUtils.getInstance().getBoolean(PrefKeys.firstLaunchKey, true));
        dialog.dismiss();
        home("2");
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void pushExtrasTenJumpsToTheShelfAndStartersOpenHomeAsAsked() {
        ActivityController<HomeAt> controller = homeController("3", null);
        HomeAt.Companion.startWithExtras(controller.get(), "10");
        controller.newIntent(shadowOf(controller.get()).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("书架", controller.get().getCurrentTab().getTabTitle());
        assertEquals(1, shownIndex(controller.get()));

        HomeAt.Companion.startAtTab(controller.get(), HomeTabEvent.TAB_RANK);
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
        assertTrue("the data set's shelf has new chapters", flag(shelf));
        for (Books.Book book : XsApp.getInstance().getShuJiaList()) book.setHas_new(0);
        RxBus.getDefault().post(new UpdateBookFlagEvent());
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
        assertTrue(SPUtils.getInstance().getBoolean("readDailyRestDialog" + PrefKeys.INSTANCE.getToday(), false));
        assertTrue(recorder.events.get(0) instanceof ReLoadChapterEvent);
        assertTrue(recorder.events.get(1) instanceof ListenBookEvent);

        int shelfLoads = (int) server.requests.stream().filter(r -> r.startsWith("GET /api/shelf")).count();
        RxBus.getDefault().post(new RewardVideoCacheEvent("10"));
        waitFor(() -> server.requests.stream().filter(r -> r.startsWith("GET /api/shelf")).count() > shelfLoads);

        RxBus.getDefault().post(new WakeUpEvent());
        shadowOf(Looper.getMainLooper()).idle();
        Intent wake = shadowOf(home).getNextStartedActivity();
        assertEquals(LaunchAt.class.getName(), wake.getComponent().getClassName());
        assertEquals("backToForeground", wake.getStringExtra(LaunchAt.PUSH_EXTRAS));

        RxBus.getDefault().post(new ExitRecommendEvent(1));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("青云问剑"));

        RxBus.getDefault().post(new FindBookEvent(5));
        waitFor(() -> XsApp.getInstance().getShuJiaList().stream().anyMatch(b -> b.getBook_id() == 5));
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(shelf, home.getCurrentTab());
    }

    private static boolean flag(TabView tab) {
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
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=12345", chat.getDataString());
    }
}
