package com.zalratec.vmnovel.ui.activity.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.zalratec.vmnovel.AppConstants;
import com.zalratec.vmnovel.AppTestSupport;
import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.XsApp;
import com.zalratec.vmnovel.bookserver.BookServer;
import com.zalratec.vmnovel.data.entity.AdBean;
import com.zalratec.vmnovel.data.entity.AdPosBean;
import com.zalratec.vmnovel.data.entity.Books;
import com.zalratec.vmnovel.ui.activity.fontsettings.FontSettingsAt;
import com.zalratec.vmnovel.ui.activity.read.dialog.AutoBuyDialog;
import com.zalratec.vmnovel.ui.activity.read.view.PageWidget;
import com.zalratec.vmnovel.ui.activity.read.view.pageloader.PageLoader;
import com.zalratec.vmnovel.ui.activity.readflipmodeselect.FlipModeActivity;
import com.zalratec.vmnovel.ui.activity.readsettings.ReadSettingsAt;
import com.zalratec.vmnovel.utils.manager.AdManager;
import com.zalratec.vmnovel.utils.manager.AdTestSupport;
import com.zalratec.vmnovel.ui.activity.videoad.RewardVideoActivity;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The reader applies the reading settings, turns pages by itself and hides ads in ad-free time. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadSettingsReaderTest {
    private BookServer server;
    private ActivityController<ReadAt> controller;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        AdManager.INSTANCE.init(XsApp.getInstance());
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        server.stop();
    }

    /**
     * Category 1 is what the book-end dialog lists other books from.
     */
    private ReadAt open() {
        Books.Book book = new Books.Book();
        book.setBook_id(1);
        book.setCategory_id(1);
        Activity shelf = Robolectric.buildActivity(Activity.class).setup().get();
        ReadAt.start(shelf, book, "shelf");
        controller = Robolectric.buildActivity(ReadAt.class, shadowOf(shelf).getNextStartedActivity()).setup().visible();
        ReadAt readAt = controller.get();
        AppTestSupport.waitFor(() -> !readAt.getPageLoader().getPages().isEmpty());
        return readAt;
    }

    /**
     * startedBy takes the next started intent off the queue, checks its class and builds that
     * activity.
     */
    private static <T extends Activity> T startedBy(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the reading settings as the app does; the row with that id is tapped. */
    private static ReadSettingsAt settings(int... rows) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ReadSettingsAt.Companion.start(host);
        ReadSettingsAt page = startedBy(host, ReadSettingsAt.class);
        // Rows are clicked in the order given, each click changing its setting.
        for (int row : rows) page.findViewById(row).performClick();
        return page;
    }

    private static void chooseFlipStyle(int style) {
        ReadSettingsAt page = settings(R.id.sv_flip);
        ((LinearLayout) startedBy(page, FlipModeActivity.class).findViewById(R.id.llChoices)).getChildAt(style).performClick();
    }

    /**
     * xy holds x, y pairs: the first is DOWN, the last is UP and any between are MOVE, each i ms
     * after the down. A single pair sends only DOWN, with no UP.
     */
    private static void touch(View view, float... xy) {
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < xy.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i, action, xy[i], xy[i + 1], 0));
        }
    }

    @Test
    public void flipStyleDecidesSwipeDirectionAndStyle3Scrolls() {
        chooseFlipStyle(4);
        ReadAt readAt = open();
        PageWidget widget = readAt.getPageWidget();
        PageLoader loader = readAt.getPageLoader();
        float w = widget.getWidth(), h = widget.getHeight();
        // Under style 4 a horizontal swipe turns no page, but a vertical one does.
        touch(widget, w * 0.8f, h / 2, w * 0.2f, h / 2, w * 0.1f, h / 2);
        assertEquals(0, loader.getPageIndex());
        touch(widget, w / 2, h * 0.8f, w / 2, h * 0.4f, w / 2, h * 0.2f);
        assertEquals(1, loader.getPageIndex());
        // The reader is destroyed so the next open reads the newly chosen style.
        controller.pause().stop().destroy();

        chooseFlipStyle(3);
        readAt = open();
        PageLoader scrolled = readAt.getPageLoader();
        int start = scrolled.getPageIndex(); // the book reopens at its mark
        // A drag from 0.6h to 0.4h scrolls by 0.2h without changing the page.
        touch(readAt.getPageWidget(), w / 2, h * 0.6f, w / 2, h * 0.5f, w / 2, h * 0.4f);
        assertEquals(start, scrolled.getPageIndex());
        assertEquals(h * 0.2f, scrolled.getScrollOffset(), 1f);
        // Each long drag scrolls by 0.8h; up to 5 are made, stopping once the page changes.
        for (int i = 0; i < 5 && scrolled.getPageIndex() == start; i++) touch(readAt.getPageWidget(), w / 2, h * 0.9f, w / 2, h * 0.5f, w / 2, h * 0.1f);
        assertEquals(start + 1, scrolled.getPageIndex());
    }

    @Test
    public void autoTurnKeepsTurningAtTheChosenIntervalUntilStopped() {
        ReadAt readAt = open();
        PageLoader loader = readAt.getPageLoader();
        View profit = readAt.findViewById(R.id.readProfitView);
        readAt.findViewById(R.id.tvAutoTurn).performClick();
        // The first item is the 10-second interval.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        assertEquals(10, SPUtils.getInstance().getInt("autoTurnPageTime"));
        assertEquals(View.VISIBLE, profit.getVisibility());
        // page after page, into the next chapter and on
        int pages = loader.getPages().size();
        // With n pages, n - 1 intervals of 10 s reach the last page.
        for (int i = 1; i < pages; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(pages - 1, loader.getPageIndex());
        // One more interval crosses into chapter 2, which loads asynchronously; the next interval
        // turns to its page 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        AppTestSupport.waitFor(() -> loader.getChapter() == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(1, loader.getPageIndex());

        profit.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, profit.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(1, loader.getPageIndex());
    }

    private static void configureAds() {
        AdBean csj = new AdBean();
        csj.setSdk_id(2);
        csj.setTag_id("csj-ad");
        AdPosBean pos = new AdPosBean();
        pos.setSdk_list(java.util.Collections.singletonList(csj));
        Map<String, AdPosBean> adInfo = new HashMap<>();
        adInfo.put("4", pos);
        // Positions 4 and 9 share the same source.
        adInfo.put("9", pos);
        XsApp.getInstance().setAdInfo(adInfo);
        SPUtils.getInstance("adConfig").put("9-2-num", 5);
    }

    /** Turns to the last page of each of the first chapters; the second chapter end shows the pooled ad. */
    private static void readTwoChapterEnds(PageLoader loader) {
        for (int chapter = 1; chapter <= 2; chapter++) {
            AppTestSupport.waitFor(() -> !loader.getPages().isEmpty());
            while (loader.getPageIndex() < loader.getPages().size() - 1) loader.next();
            shadowOf(Looper.getMainLooper()).idle();
            if (chapter == 1) {
                loader.next();
                AppTestSupport.waitFor(() -> loader.getChapter() == 2);
            }
        }
    }

    @Test
    public void adFreeTimeHidesBannerAndChapterEndAds() {
        configureAds();
        // as RewardVideoActivity keeps the server's answer to a watched reward video
        XsApp.getInstance().setFreeExpire(System.currentTimeMillis() + 600_000);
        ReadAt readAt = open();
        readTwoChapterEnds(readAt.getPageLoader());
        assertEquals(View.GONE, readAt.findViewById(R.id.flBottomBanner).getVisibility());
        FrameLayout slot = readAt.findViewById(R.id.flViewContainer);
        assertEquals(View.GONE, slot.getVisibility());
        assertEquals(0, slot.getChildCount());
    }

    @Test
    public void adFreeTimeGrantedWhileReadingTakesTheBannerAndApiAdPageAtOnce() {
        AdTestSupport.addAd(server, "4", 3, "3-1-4");
        AdTestSupport.addAd(server, "9", 6, "6-1-3");
        AdTestSupport.addAd(server, "19", 3, "3-1-19");
        server.data().getAsJsonObject("adinfo").getAsJsonObject("19").addProperty("interval", 1);
        AdTestSupport.signInAndLoadConfig();
        int loading = AdManager.INSTANCE.getLoadCount();
        ReadAt readAt = open();
        PageLoader loader = readAt.getPageLoader();
        // a chapter forward offers the reward video; chapter 2 ends on the API ad page
        while (loader.getPageIndex() < loader.getPages().size() - 1) loader.next();
        // The API feed must be ready before chapter 2 opens, or chapter 2 would not end on the API
        // ad page.
        AppTestSupport.waitFor(() -> AdManager.INSTANCE.hasApiFeed("9"));
        loader.next();
        AppTestSupport.waitFor(() -> loader.getChapter() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        // The offer dialog is taken now, before further paging can show another dialog.
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        while (loader.getPageIndex() < loader.getPages().size() - 1) loader.next();
        assertEquals("ad", loader.pageButtons().get(0).getLabel());
        assertEquals(View.VISIBLE, readAt.findViewById(R.id.flBottomBanner).getVisibility());

        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<RewardVideoActivity> video = Robolectric.buildActivity(RewardVideoActivity.class, shadowOf(readAt).getNextStartedActivity()).setup();
        // The video screen finishes by itself once the reward is in.
        AppTestSupport.waitFor(() -> video.get().isFinishing());
        video.pause().stop().destroy();
        // The ad-free time and the hidden banner both arrive asynchronously.
        AppTestSupport.waitFor(() -> XsApp.getInstance().getFreeExpire() > System.currentTimeMillis()
                && readAt.findViewById(R.id.flBottomBanner).getVisibility() == View.GONE);
        // The ad page loses its button and now shows text.
        assertTrue(loader.pageButtons().isEmpty());
        assertFalse(loader.currentPageText().isEmpty());
        AdTestSupport.awaitApiAdImages(server, loading);
    }

    @Test
    public void readerAppliesScreenKeyFullScreenAndFontSettings() throws Exception {
        // The font has to be in AppConstants.fontDir before the settings list fonts.
        File fontFile = new File(AppConstants.fontDir, "Arvo-Bold.ttf");
        fontFile.getParentFile().mkdirs();
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("fonts/Arvo-Bold.ttf")) {
            // REPLACE_EXISTING keeps Files.copy from throwing when the file is already there.
            Files.copy(in, fontFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        ReadSettingsAt page = settings(R.id.vw_creenKeepOn, R.id.sv_screen_rotation, R.id.sv_full_screen, R.id.sv_font);
        ((LinearLayout) startedBy(page, FontSettingsAt.class).findViewById(R.id.llChoices)).getChildAt(1).performClick();

        ReadAt readAt = open();
        PageLoader loader = readAt.getPageLoader();
        assertTrue((readAt.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LOCKED, readAt.getRequestedOrientation());
        assertNotEquals(Typeface.DEFAULT, loader.getTypeface());
        // volume keys turn pages (on by default); with full-screen turning a tap on the left goes forward
        readAt.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        // Volume down turns one page forward.
        assertEquals(1, loader.getPageIndex());
        PageWidget widget = readAt.getPageWidget();
        // A down and an up at the same point make a tap on the left tenth of the page.
        touch(widget, widget.getWidth() * 0.1f, widget.getHeight() / 2f, widget.getWidth() * 0.1f, widget.getHeight() / 2f);
        assertEquals(2, loader.getPageIndex());
    }

    @Test
    public void readMoreDialogAtBookEndListsOtherBooksOfTheCategoryAndOpensOne() {
        ReadAt readAt = open();
        PageLoader loader = readAt.getPageLoader();
        // Chapters are numbered from 1, so the catalog size is the last chapter.
        readAt.openChapter(readAt.getCatalogs().size());
        AppTestSupport.waitFor(() -> loader.getChapter() == readAt.getCatalogs().size());
        while (loader.next()) shadowOf(Looper.getMainLooper()).idle();
        AutoBuyDialog dialog = (AutoBuyDialog) ShadowDialog.getLatestDialog();
        AppTestSupport.waitFor(() -> rows(dialog).getChildCount() > 0);
        // Only one other book shares category 1.
        assertEquals(1, rows(dialog).getChildCount());
        assertEquals("青云问剑", ((TextView) rows(dialog).getChildAt(0)).getText().toString());
        rows(dialog).getChildAt(0).performClick();
        Intent next = shadowOf(readAt).getNextStartedActivity();
        assertEquals(ReadAt.class.getName(), next.getComponent().getClassName());
        // The book travels as JSON in the "book" extra.
        assertTrue(next.getStringExtra("book").contains("\"book_id\":4"));
        assertTrue("the list carries whether the book is finished", next.getStringExtra("book").contains("\"book_is_action\":1"));
    }

    private static LinearLayout rows(AutoBuyDialog dialog) {
        // The dialog's rows sit in the first child of its android.R.id.custom frame.
        return (LinearLayout) ((FrameLayout) dialog.findViewById(android.R.id.custom)).getChildAt(0);
    }
}
