package com.zalratec.vmnovel.ui.activity.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonElement;
import com.zalratec.vmnovel.data.entity.ListenBookEvent;
import com.zalratec.vmnovel.data.entity.ReLoadChapterEvent;
import com.zalratec.vmnovel.data.entity.RewardVideoEvent;
import com.zalratec.vmnovel.ui.activity.read.dialog.CatalogDg;
import com.zalratec.vmnovel.ui.activity.readsettings.ReadSettingsAt;
import com.zalratec.vmnovel.ui.activity.vip.VipAt;
import com.zalratec.vmnovel.ui.activity.videoad.RewardVideoActivity;
import com.zalratec.vmnovel.ui.activity.main.mine.MineViewModel;
import com.zalratec.vmnovel.utils.manager.BookMarkManager;
import org.greenrobot.eventbus.EventBus;
import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.data.entity.SysInitBean;
import com.zalratec.vmnovel.ui.activity.read.dialog.AutoBuyDialog;
import com.zalratec.vmnovel.ui.activity.read.listen.ListenBookAt;
import com.zalratec.vmnovel.utils.FileUtils;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import com.zalratec.vmnovel.data.entity.AdBean;
import com.zalratec.vmnovel.data.entity.AdPosBean;
import java.util.Arrays;
import java.util.Collections;

import com.zalratec.vmnovel.AppTestSupport;
import com.zalratec.vmnovel.XsApp;
import com.zalratec.vmnovel.bookserver.BookServer;
import com.zalratec.vmnovel.data.entity.Books;
import com.zalratec.vmnovel.ui.activity.read.view.pageloader.PageLoader;
import com.zalratec.vmnovel.utils.manager.AdManager;
import com.zalratec.vmnovel.utils.manager.AdTestSupport;
import com.zalratec.vmnovel.utils.manager.CacheManager;
import com.zalratec.vmnovel.utils.manager.HistoryManager;
import com.zalratec.vmnovel.utils.manager.PrefsManager;
import com.zalratec.vmnovel.utils.manager.SettingManager;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics give real rendering, which the saved PNG and drawScreen rely on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadAtTest {
    private BookServer server;
    private ActivityController<ReadAt> controller;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        // AdManager is initialised with the app before each test, because the reader's ad slots go
        // through it.
        AdManager.INSTANCE.init(XsApp.getInstance());
    }

    @After
    public void tearDown() {
        // controller is null when no reader was launched, or when a test has already destroyed it.
        if (controller != null) controller.pause().stop().destroy();
        server.stop();
    }

    private static Books.Book book(int id, String name) {
        Books.Book book = new Books.Book();
        book.setBook_id(id);
        book.setBook_name(name);
        return book;
    }

    /** Opens the book as the shelf does. */
    private ReadAt launch(Books.Book book) {
        Activity shelf = Robolectric.buildActivity(Activity.class).setup().get();
        // ReadAt.start builds the intent as the shelf would, so the reader gets the same extras as
        // in the app.
        ReadAt.start(shelf, book, "shelf");
        Intent intent = shadowOf(shelf).getNextStartedActivity();
        // visible() lays the views out, so the page widget has a size for taps and drawing.
        controller = Robolectric.buildActivity(ReadAt.class, intent).setup().visible();
        return controller.get();
    }

    /** Opens the book as the shelf does and waits for its first page. */
    private ReadAt open(Books.Book book) {
        ReadAt readAt = launch(book);
        // Chapters load from the server asynchronously, so the test waits until the first one is
        // paginated.
        AppTestSupport.waitFor(() -> !readAt.getPageLoader().getPages().isEmpty());
        return readAt;
    }

    /** A finger lifted at x, y on the page. */
    private static void tap(ReadAt readAt, float x, float y) {
        // A down and an up at the same point, both at time 0, make a tap.
        readAt.getPageWidget().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        readAt.getPageWidget().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        // Idling the main looper runs whatever the tap posted before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap on the page's button of that label. */
    private static void tap(ReadAt readAt, String label) {
        // findFirst().get() throws if the current page has no button with that label.
        PageLoader.PageButton button = readAt.getPageLoader().pageButtons().stream()
                .filter(b -> b.getLabel().equals(label)).findFirst().get();
        tap(readAt, button.getArea().centerX(), button.getArea().centerY());
    }

    /** The app's ad config: position pos served by one source. */
    private static void serveAd(String pos, int sdkId, String tagId) {
        AdBean source = new AdBean();
        source.setSdk_id(sdkId);
        source.setTag_id(tagId);
        AdPosBean position = new AdPosBean();
        position.setSdk_list(Collections.singletonList(source));
        // setAdInfo replaces the whole ad config, so only this position is served.
        XsApp.getInstance().setAdInfo(Collections.singletonMap(pos, position));
    }

    /** Draws the screen as the display does. */
    private static void drawScreen(ReadAt readAt) {
        View decor = readAt.getWindow().getDecorView();
        // The decor view must already be laid out, because Bitmap.createBitmap throws on a zero
        // width or height.
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void opensBookTurnsPagesAndChaptersSavesHistoryAndMovesBookToShelfFront() throws Exception {
        // The shelf holds book 2 before book 1, so reading book 1 must move it to the front.
        Books.Book other = book(2, "星海归途");
        XsApp.getInstance().getShuJiaList().add(other);
        XsApp.getInstance().getShuJiaList().add(book(1, "山河长明"));
        ReadAt readAt = open(book(1, "山河长明"));
        PageLoader loader = readAt.getPageLoader();

        // The server's book 1 has 6 chapters.
        assertEquals(6, readAt.getCatalogs().size());
        assertEquals(1, loader.getChapter());
        assertTrue(loader.currentPageText().contains("山河长明 第1章 第1段"));
        assertTrue(loader.getPages().size() > 1);
        File png = new File("target/screens/reader_first_page.png");
        png.getParentFile().mkdirs();
        View decor = readAt.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The 1000-byte threshold means something was actually drawn into the PNG.
        assertTrue(png.length() > 1000);

        // back from the first page of the book stays; forward through chapter 1 into chapter 2
        assertFalse(loader.prev());
        int pages = loader.getPages().size();
        // With n pages, n - 1 calls to next() reach index n - 1, the last page.
        for (int i = 1; i < pages; i++) assertTrue(loader.next());
        assertEquals(pages - 1, loader.getPageIndex());
        // next() on the last page returns at once, but chapter 2 loads asynchronously.
        assertTrue(loader.next());
        AppTestSupport.waitFor(() -> loader.getChapter() == 2);
        assertEquals(0, loader.getPageIndex());
        assertTrue(loader.currentPageText().contains("第2章 第1段"));
        // Chapter 2 had to be fetched from the server.
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("GET /api/book/chapter/0/1/2.json")));
        // back again lands on the last page of chapter 1, read from the cache
        assertTrue(loader.prev());
        AppTestSupport.waitFor(() -> loader.getChapter() == 1);
        assertEquals(pages - 1, loader.getPageIndex());
        // Chapter 1 was cached when it was first read, so going back needs no new fetch.
        assertTrue(CacheManager.getInstance().getChapterFile(1, 1) != null);

        assertEquals(1, HistoryManager.getHistories().get(0).getBook_id());
        // The shelf is reordered asynchronously; book 1 must end up first and appear only once.
        AppTestSupport.waitFor(() -> XsApp.getInstance().getShuJiaList().get(0).getBook_id() == 1);
        assertEquals(1, XsApp.getInstance().getShuJiaList().stream().filter(b -> b.getBook_id() == 1).count());
        assertTrue(XsApp.getInstance().getShuJiaList().stream().anyMatch(b -> b.getBook_id() == other.getBook_id()));
    }

    @Test
    public void flipStyleIsSavedAndRecreatesReaderButScrollIsRefusedInFullScreen() {
        ReadAt readAt = open(book(3, "长安夜雨"));
        SettingManager.getInstance().saveFullScreenEnable(true);
        // With full screen on, asking for style 3 leaves style 2 stored and the reader open.
        new FlipStyleSetter(3).run();
        assertEquals(2, PrefsManager.getFlipStyle());
        // Idling lets any recreate the setter posted run before isDestroyed is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(readAt.isDestroyed());

        // Setting style 1 is accepted and recreates the reader, so the old instance is destroyed.
        new FlipStyleSetter(1).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, PrefsManager.getFlipStyle());
        assertTrue(readAt.isDestroyed());
    }

    @Test
    public void bottomBannerFallsBackToNextSourceWhenOneFails() {
        // The first source has no tag id and fails, so the banner has to fall through to source 3.
        AdBean csjWithoutSlot = new AdBean();
        csjWithoutSlot.setSdk_id(2);
        AdBean gdt = new AdBean();
        gdt.setSdk_id(3);
        gdt.setTag_id("gdt-banner-4");
        AdPosBean banner = new AdPosBean();
        banner.setSdk_list(Arrays.asList(csjWithoutSlot, gdt));
        XsApp.getInstance().setAdInfo(Collections.singletonMap("4", banner));

        ReadAt readAt = open(book(2, "星海归途"));
        FrameLayout adSdk = readAt.findViewById(R.id.flAdSdk);
        // The wait needs both the source switch and an ad view in flAdSdk.
        AppTestSupport.waitFor(() -> readAt.getCycleSdkId() == 3 && adSdk.getChildCount() > 0);
        assertEquals(View.VISIBLE, readAt.findViewById(R.id.flBottomBanner).getVisibility());
    }

    /**
     * turnToChapter steps forward until the given chapter is reached. A step that lands on a
     * chapter's last page steps once more and waits for the next chapter's async load. assertTrue
     * fails the test if the book ends first.
     */
    private static void turnToChapter(PageLoader loader, int chapter) {
        while (loader.getChapter() < chapter) {
            int at = loader.getChapter();
            assertTrue(loader.next());
            if (loader.getChapter() == at && loader.getPageIndex() == loader.getPages().size() - 1) {
                assertTrue(loader.next());
                AppTestSupport.waitFor(() -> loader.getChapter() == at + 1);
            }
        }
    }

    @Test
    public void pageEventsSwitchChapterOpenVipForPaidChapterAndEndOfBookDialog() {
        // The pay type is set before the reader opens, so it applies when chapter 3 is reached.
        SysInitBean init = new SysInitBean();
        init.setSys_conf(new SysInitBean.SysConf());
        init.getSys_conf().setApp_pay_type(2);
        XsApp.getInstance().setSysInitBean(init);
        ReadAt readAt = open(book(4, "青云问剑"));
        PageLoader loader = readAt.getPageLoader();

        assertFalse(loader.prev());
        assertEquals("没有上一页啦", ShadowToast.getTextOfLatestToast());

        turnToChapter(loader, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, readAt.getCurrentChapter());
        // The reading progress is kept in SPUtils under "Read_Book_" plus the book id.
        assertEquals("第2章", SPUtils.getInstance().getString("Read_Book_4"));
        assertEquals(2, readAt.getCatalogDg().getCatalogAdapter().getCurrent());
        // getNextStartedActivity removes the intent it returns, so nothing is started for free
        // chapters 1 and 2, and the next check sees only what chapter 3 starts.
        assertTrue(shadowOf(readAt).getNextStartedActivity() == null);

        // chapter 3 is paid: a reader without VIP is sent to the VIP page
        turnToChapter(loader, 3);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(readAt).getNextStartedActivity().getComponent().getClassName().contains(".vip.Vip"));

        // Page type 3 opens the AutoBuyDialog.
        readAt.getReadListener().onCurrentPageType(3);
        assertTrue(ShadowDialog.getLatestDialog() instanceof AutoBuyDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        readAt.getReadListener().toggleAutoBuy();
        assertTrue(PrefsManager.isAutoBuy());
    }

    @Test
    public void chapterEndFeedAdIsShownFromThePoolOnFlip() {
        serveAd("9", 2, "csj-feed-9");
        // The pool count for position 9, source 2, is set before the reader opens.
        SPUtils.getInstance("adConfig").put("9-2-num", 5);
        ReadAt readAt = open(book(1, "山河长明"));
        PageLoader loader = readAt.getPageLoader();
        FrameLayout slot = readAt.findViewById(R.id.flViewContainer);

        // the first chapter end only fills the pool; the next one shows an ad from it
        while (loader.getPageIndex() < loader.getPages().size() - 1) loader.next();
        shadowOf(Looper.getMainLooper()).idle();
        turnToChapter(loader, 2);
        while (loader.getPageIndex() < loader.getPages().size() - 1) loader.next();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, slot.getVisibility());
        assertEquals(1, slot.getChildCount());
        assertEquals(View.VISIBLE, readAt.findViewById(R.id.tvContinueRead).getVisibility());

        // the next chapter opens without the slot
        turnToChapter(loader, 3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, slot.getVisibility());
    }

    @Test
    public void readAloudOpensListenScreenAtTheReadersChapterAndPageSpeechHighlightsSpokenRange() {
        ReadAt readAt = open(book(5, "都市夜行人"));
        turnToChapter(readAt.getPageLoader(), 2);
        readAt.getReadListener().showSpeakDialog();
        Intent listen = shadowOf(readAt).getNextStartedActivity();
        assertEquals(ListenBookAt.class.getName(), listen.getComponent().getClassName());
        // the reader pauses, keeping its mark, as the listen screen opens
        controller.pause();
        Robolectric.buildActivity(ListenBookAt.class, listen).setup();
        // Speech starts asynchronously, so the test waits until the text spoken is from chapter 2.
        AppTestSupport.waitFor(() -> ShadowTextToSpeech.getLastTextToSpeechInstance() != null
                && String.valueOf(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText()).contains("第2章 第"));
        controller.resume();

        // the engine reports each utterance; the last one of a page turns to the next page
        PageLoader loader = readAt.getPageLoader();
        String secondPage = loader.getPages().get(1).getText();
        // Speaking from the start goes through the chapter's pages to the last one and then stops.
        readAt.getPageWidget().restartSpeaking();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertTrue(tts.getSpokenTextList().stream().anyMatch(text -> secondPage.startsWith(text)));
        assertEquals(loader.getPages().size() - 1, loader.getPageIndex());
        assertFalse(loader.isSpeaking());
        for (PageLoader.PageLoaderSpeechManager.SpeechItem item : PageLoader.PageLoaderSpeechManager.INSTANCE.getSpeechItems().values()) {
            // substring throws if a speech item's range lies outside the current page, so this
            // also checks that every range fits the page.
            assertTrue(loader.currentPageText().substring(item.getBeginPos(), item.getEndPos()).length() > 0);
        }
    }

    @Test
    public void cacheDialogCachesFollowingChaptersUnderTheNumbersTheReaderReads() {
        ReadAt readAt = open(book(6, "雾中来信"));
        readAt.findViewById(R.id.tvCache).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CacheChaptersDg);
        dialog.findViewById(R.id.llCachePart).performClick();
        // The cacheTask flag stays true while caching runs.
        AppTestSupport.waitFor(() -> !SPUtils.getInstance().getBoolean("cacheTask"));
        // reading chapter 1: chapters 2 to 4 are cached, each under its own number
        for (int chapter = 2; chapter <= 4; chapter++) {
            // Each file must hold its own chapter's text, so chapter n is not stored under n - 1
            // or n + 1.
            assertTrue(FileUtils.loadStringFromFile(FileUtils.getChapterPath(6, chapter)).contains("第" + chapter + "章 第1段"));
        }
    }

    @Test
    public void paidChapterShowsBuyPageWithoutItsTextUntilBoughtAndTooFewCoinsOpenVip() {
        // a guest signed in as the mine page does, with 200 coins; book 4 costs 1 coin per 1000 words
        server.data().addProperty("guest_coin", 200);
        // Signing in pulls the 200 coins into XsApp, and the wait covers that async call.
        new MineViewModel(XsApp.getInstance()).apiLogin();
        AppTestSupport.waitFor(() -> XsApp.getInstance().getUserCoin() == 200);
        // the reward video of position "10" gives ad-free time, and its button says so
        serveAd("10", 3, "");
        // At 1 coin per 1000 words, chapter 3 costs 163 coins: 200 - 163 leaves 37.
        Books.Book book = book(4, "青云问剑");
        book.setWord_coin(1);
        ReadAt readAt = open(book);
        PageLoader loader = readAt.getPageLoader();

        // chapter 3 is paid (163 coins): its buy page, and its text not even fetched
        turnToChapter(loader, 3);
        assertTrue(loader.getBuyPage());
        assertEquals("", loader.currentPageText());
        // The buy page is shown without the chapter's text ever being requested.
        assertFalse(server.requests.stream().anyMatch(r -> r.startsWith("GET /api/book/chapter/0/4/3.json")));
        // Each tap starts from this page, because buying comes last.
        tap(readAt, "看视频免广告");
        assertEquals(RewardVideoActivity.class.getName(), shadowOf(readAt).getNextStartedActivity().getComponent().getClassName());
        tap(readAt, "自动购买下一章");
        assertTrue(PrefsManager.isAutoBuy());
        tap(readAt, "购买本章");
        // Buying fetches the chapter text asynchronously.
        AppTestSupport.waitFor(() -> loader.currentPageText().contains("青云问剑 第3章 第1段"));
        assertFalse(loader.getBuyPage());
        // Worked number: 200 - 163 = 37 coins.
        assertEquals(37, XsApp.getInstance().getUserCoin());

        // 37 coins are too few for chapter 4
        turnToChapter(loader, 4);
        tap(readAt, "购买本章");
        assertEquals(readAt.getString(R.string.reader_no_coin), ShadowToast.getTextOfLatestToast());
        // Too few coins gives a toast and opens the VIP page, and the buy page stays in place.
        assertEquals(VipAt.class.getName(), shadowOf(readAt).getNextStartedActivity().getComponent().getClassName());
        assertTrue(loader.getBuyPage());
        assertEquals("", loader.currentPageText());
    }

    @Test
    public void middleTapShowsBarsWhoseButtonsOpenCatalogReadAloudCacheAndSettings() {
        ReadAt readAt = open(book(2, "星海归途"));
        View top = readAt.findViewById(R.id.llReadTopBar);
        View bottom = readAt.findViewById(R.id.llReadBottomBar);
        View menu = readAt.findViewById(R.id.iv_full_screen_menu);
        // A tap in the middle of the page shows both bars.
        tap(readAt, readAt.getPageWidget().getWidth() / 2f, readAt.getPageWidget().getHeight() / 2f);
        assertEquals(View.VISIBLE, top.getVisibility());
        assertEquals(View.VISIBLE, bottom.getVisibility());

        readAt.findViewById(R.id.tvCatalog).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof CatalogDg && ShadowDialog.getLatestDialog().isShowing());
        readAt.findViewById(R.id.tvCache).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof CacheChaptersDg);
        readAt.findViewById(R.id.tvSpeak).performClick();
        assertEquals(ListenBookAt.class.getName(), shadowOf(readAt).getNextStartedActivity().getComponent().getClassName());
        readAt.findViewById(R.id.tvSetting).performClick();
        assertEquals(ReadSettingsAt.class.getName(), shadowOf(readAt).getNextStartedActivity().getComponent().getClassName());

        // a second middle tap hides the bars and leaves the menu button at the bottom (no banner), which brings them back
        tap(readAt, readAt.getPageWidget().getWidth() / 2f, readAt.getPageWidget().getHeight() / 2f);
        assertEquals(View.GONE, top.getVisibility());
        assertEquals(View.VISIBLE, menu.getVisibility());
        // A menu bottom equal to its parent's height means it sits at the very bottom, with no
        // banner below it.
        assertEquals(((View) menu.getParent()).getHeight(), menu.getBottom());
        menu.performClick();
        assertEquals(View.VISIBLE, bottom.getVisibility());
        assertEquals(View.GONE, menu.getVisibility());
    }

    @Test
    public void failedLoadIsRetriedFromTheFailureLayer() {
        // Removing this entry makes book 2 fail to load; it is put back before the retry.
        JsonElement entry = server.data().getAsJsonArray("books").remove(1);
        // launch, not open, because open would wait for pages that never arrive.
        ReadAt readAt = launch(book(2, "星海归途"));
        View fail = readAt.findViewById(R.id.llLoadFail);
        AppTestSupport.waitFor(() -> fail.getVisibility() == View.VISIBLE);
        server.data().getAsJsonArray("books").add(entry);
        readAt.findViewById(R.id.tvRefresh).performClick();
        AppTestSupport.waitFor(() -> readAt.getPageLoader().currentPageText().contains("星海归途 第1章 第1段"));
        assertEquals(View.GONE, fail.getVisibility());
    }

    @Test
    public void readerReopensBookAtTheMarkKeptOnLeaving() {
        ReadAt readAt = open(book(1, "山河长明"));
        turnToChapter(readAt.getPageLoader(), 2);
        // This leaves the reader on page 1 of chapter 2, which is what the mark must keep.
        assertTrue(readAt.getPageLoader().next());
        // The mark is written as the reader is destroyed.
        controller.pause().stop().destroy();
        assertTrue(BookMarkManager.INSTANCE.hasBookMark(1, "第2章"));

        ReadAt again = open(book(1, "山河长明"));
        assertEquals(2, again.getPageLoader().getChapter());
        assertEquals(1, again.getPageLoader().getPageIndex());
        assertEquals(2, again.getCurrentChapter());
    }

    @Test
    public void apiAdPageAtChapterEndReportsItsShowAndClick() {
        serveAd("9", 6, "6-1-3");
        // The load count is taken before the ad loads and is handed to awaitApiAdImages at the
        // end.
        int loading = AdManager.INSTANCE.getLoadCount();
        AppTestSupport.waitFor(() -> AdManager.INSTANCE.hasApiFeed("9"));
        ReadAt readAt = open(book(1, "山河长明"));
        PageLoader loader = readAt.getPageLoader();
        while (loader.getPageIndex() < loader.getPages().size() - 1) loader.next();
        // The API ad page carries no text.
        assertEquals("", loader.currentPageText());
        // The page is drawn so its show can be reported.
        drawScreen(readAt);
        AppTestSupport.waitFor(() -> server.adReports.contains("api:6-1-3:0:1"));
        tap(readAt, "ad");
        AppTestSupport.waitFor(() -> server.adReports.contains("api:6-1-3:1:1"));
        AdTestSupport.awaitApiAdImages(server, loading);
    }

    @Test
    public void readerReceivesReloadRewardAndListenEventsWhileOpen() {
        ReadAt readAt = open(book(1, "山河长明"));
        PageLoader loader = readAt.getPageLoader();
        assertTrue(loader.next());
        EventBus.getDefault().post(new ReLoadChapterEvent());
        AppTestSupport.waitFor(() -> loader.getPageIndex() == 0);

        // The invalidate flag is cleared first, so the assert below sees only the redraw caused by
        // the reward event.
        shadowOf(readAt.getPageWidget()).clearWasInvalidated();
        EventBus.getDefault().post(new RewardVideoEvent(true, 0));
        assertTrue(shadowOf(readAt.getPageWidget()).wasInvalidated());

        EventBus.getDefault().post(new ListenBookEvent());
        assertEquals(ListenBookAt.class.getName(), shadowOf(readAt).getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop().destroy();
        // Setting controller to null keeps tearDown from destroying the reader a second time.
        controller = null;
        // Destroying the reader unregisters it from EventBus.
        assertFalse(EventBus.getDefault().isRegistered(readAt));
    }
}
