package com.zalratec.vmnovel.ui.activity.read;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.zalratec.vmnovel.BaseActivity;
import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.XsApp;
import com.zalratec.vmnovel.data.entity.AdBean;
import com.zalratec.vmnovel.data.entity.AdPosBean;
import com.zalratec.vmnovel.api.callback.ApiObserver;
import com.zalratec.vmnovel.data.entity.BookCatalogs;
import com.zalratec.vmnovel.data.entity.Books;
import com.zalratec.vmnovel.data.entity.RecreateReadEvent;
import com.zalratec.vmnovel.data.network.BookApi;
import com.zalratec.vmnovel.ui.activity.read.view.PageWidget;
import com.zalratec.vmnovel.ui.activity.read.view.pageloader.PageLoader;

import com.zalratec.vmnovel.data.entity.ListenBookEvent;
import com.zalratec.vmnovel.data.entity.ReLoadChapterEvent;
import com.zalratec.vmnovel.data.entity.RewardVideoEvent;
import com.zalratec.vmnovel.data.entity.support.BookMarkBean;
import com.zalratec.vmnovel.ui.activity.read.dialog.AutoBuyDialog;
import com.zalratec.vmnovel.ui.activity.read.dialog.CatalogDg;
import com.zalratec.vmnovel.ui.activity.read.view.pageloader.PageLoaderChapterLoadedCallback;
import com.zalratec.vmnovel.ui.activity.readsettings.ReadSettingsAt;
import com.zalratec.vmnovel.ui.activity.vip.VipAt;
import com.zalratec.vmnovel.utils.BDSpeakUtil;
import com.zalratec.vmnovel.utils.DialogUtils;
import com.zalratec.vmnovel.utils.FunUtils;
import com.zalratec.vmnovel.utils.ToastUtils;
import com.zalratec.vmnovel.utils.manager.BookMarkManager;
import com.zalratec.vmnovel.utils.manager.FontManager;
import com.zalratec.vmnovel.utils.manager.PrefsManager;
import com.zalratec.vmnovel.utils.manager.SettingManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import me.goldze.mvvmhabit.bus.RxBus;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * The reading screen: loads the book's catalog from the book server, opens the book at its mark
 * (else its first chapter) in the page widget, saves the book to the reading history and moves it
 * to the front of the shelf.
 */
public class ReadAt extends BaseActivity {
    /**
     * start and onCreate must use these same keys. The book travels as Gson JSON.
     */
    private static final String EXTRA_BOOK = "book";
    private static final String EXTRA_FROM = "from";

    private Books.Book book;
    private String from;
    private List<BookCatalogs.BookCatalog> catalogs = new ArrayList<>();
    /** The 1-based chapter the reader is in. */
    private int currentChapter = 1;
    private PageWidget pageWidget;
    private PageLoader pageLoader;
    /** The top and bottom bars start hidden (at_read). */
    private boolean hideReadBar = true;
    /** The bottom banner source (sdk_id) shown or being loaded, and its index in position "4". */
    private int cycleSdkId = -1;
    /**
     * Only grows. The source is picked modulo the list size.
     */
    private int bannerIndex;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private ReadListener readListener;
    private CatalogDg catalogDg;
    private AutoBuyDialog readMoreDialog;
    /** Forward chapter turns since the last read-video dialog. */
    private int cycleCount;
    /** Set when the read menu is shown. */
    private boolean flipState;
    /** The reader on screen, for the auto page turn. */
    private static WeakReference<ReadAt> current = new WeakReference<>(null);
    /** Turns a page and the next one at the stored interval; a turn's ad slot may set another delay. */
    private final Runnable autoTurnPage = () -> {
        // The next turn is scheduled before this one. A stop from next() can then cancel it.
        readListener.scheduleAutoTurn(false);
        // next() false means nothing is left to turn. Auto turn ends, and the turn just scheduled
        // is removed.
        if (!pageLoader.next()) stopAutoTurnPage();
    };

    /** Opens the reader on a book; from names the screen it was opened from (for the logs). */
    public static void start(Context context, Books.Book book, String from) {
        Intent intent = new Intent(context, ReadAt.class);
        intent.putExtra(EXTRA_BOOK, new Gson().toJson(book));
        intent.putExtra(EXTRA_FROM, from);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.at_read);
        book = new Gson().fromJson(getIntent().getStringExtra(EXTRA_BOOK), Books.Book.class);
        from = getIntent().getStringExtra(EXTRA_FROM);
        pageWidget = findViewById(R.id.pageWidget);
        pageLoader = new PageLoader(book, getResources().getDisplayMetrics().density);
        pageWidget.setPageLoader(pageLoader);
        readListener = new ReadListener(this);
        pageLoader.setListener(readListener);
        pageWidget.setListener(readListener);
        findViewById(R.id.tvAutoTurn).setOnClickListener(v -> DialogUtils.showAutoTurnPageDialog(this));
        findViewById(R.id.readProfitView).setOnClickListener(v -> readListener.hideProfitView());
        // Set after pageLoader and readListener exist, because autoTurnPage uses both.
        current = new WeakReference<>(this);
        // currentChapter and catalogs are read at click time, not now.
        findViewById(R.id.tvCache).setOnClickListener(v -> new CacheChaptersDg(this, book, catalogs, currentChapter).show());
        findViewById(R.id.tvCatalog).setOnClickListener(v -> readListener.onSettingClick());
        findViewById(R.id.tvSpeak).setOnClickListener(v -> readListener.showSpeakDialog());
        findViewById(R.id.tvSetting).setOnClickListener(v -> ReadSettingsAt.Companion.start(this));
        findViewById(R.id.iv_full_screen_menu).setOnClickListener(v -> toggleBarsNow());
        findViewById(R.id.tvRefresh).setOnClickListener(v -> retryLoad());
        // Paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        // Disposed in onDestroy, so a dead reader is not recreated.
        disposables.add(RxBus.getDefault().toObservable(RecreateReadEvent.class).subscribe(e -> recreate()));
        // The history is written on the io scheduler. "" only starts the chain.
        Observable.just("").map(new SaveHistoryFunc(book)).subscribeOn(Schedulers.io()).subscribe(EmptyCacheAction.Companion.getInstance());
        // Its own thread, so opening the reader does not wait on the shelf.
        new Thread(new ShelfRefresher(book)).start();
        loadCatalogs();
        // Forced: shows source index 0 first.
        loadBottomBanner(true);
    }

    /**
     * Loads the bottom banner (ad position "4"): with force the current source again, else the next
     * one, which BottomBannerRunnable skips when it is the current source already (a full turn).
     */
    public void loadBottomBanner(boolean force) {
        Map<String, AdPosBean> adInfo = XsApp.getInstance().getAdInfoMap();
        // A missing map, position "4" or source list hides the banner.
        List<AdBean> sources = adInfo == null || adInfo.get("4") == null ? null : adInfo.get("4").getSdk_list();
        // Also hidden while the ad-free time (ms, as currentTimeMillis) is still ahead.
        if (sources == null || sources.isEmpty() || XsApp.getInstance().getFreeExpire() > System.currentTimeMillis()) {
            showBottomBanner(false);
            return;
        }
        // E.g. with 3 sources, index 4 shows source 1.
        if (!force) bannerIndex++;
        showBottomBanner(true);
        // runOnUiThread, so callers off the main thread may use this.
        runOnUiThread(new BottomBannerRunnable(sources.get(bannerIndex % sources.size()), this, force));
    }

    public void showBottomBanner(boolean show) {
        findViewById(R.id.flBottomBanner).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public int getCycleSdkId() {
        return cycleSdkId;
    }

    public void setCycleSdkId(int sdkId) {
        cycleSdkId = sdkId;
    }

    private void loadCatalogs() {
        BookApi.getInstance().getCatalogs(book.getBook_id()).subscribe(new ApiObserver<BookCatalogs>() {
            @Override
            public Class<BookCatalogs> getClassType() {
                return BookCatalogs.class;
            }

            @Override
            public void onSuccess(BookCatalogs data) {
                // An empty catalog counts as a failure, so the retry layer shows.
                if (data.getResult() == null || data.getResult().isEmpty()) {
                    onFail("no chapters");
                    return;
                }
                // Replaced before CatalogDg is built, so the dialog lists these chapters.
                catalogs = data.getResult();
                pageLoader.setCatalogs(catalogs);
                catalogDg = new CatalogDg(ReadAt.this, catalogs);
                // getBookMarks must return at least one entry; the first is the book's position.
                BookMarkBean mark = BookMarkManager.INSTANCE.getBookMarks(book.getBook_id()).get(0);
                // A mark outside 1..catalog size keeps chapter 1.
                if (mark.getChapter() >= 1 && mark.getChapter() <= catalogs.size()) currentChapter = mark.getChapter();
                // The mark's page is used only when its chapter was taken; otherwise page 0.
                pageLoader.openChapter(currentChapter, false, PageLoaderChapterLoadedCallback.INSTANCE,
                        currentChapter == mark.getChapter() ? mark.getPosition() : 0);
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                findViewById(R.id.llLoadFail).setVisibility(View.VISIBLE);
            }
        });
    }

    /** The failure layer's retry: the catalog again when it failed, else the current chapter. */
    private void retryLoad() {
        // catalogs is empty only while no catalog load has succeeded.
        if (catalogs.isEmpty()) loadCatalogs();
        else pageLoader.openChapter(currentChapter);
    }

    /** Keeps the reading position as the book's mark. */
    @Override
    protected void onPause() {
        super.onPause();
        // Below 1, no chapter is open yet, and no mark is saved.
        if (pageLoader.getChapter() < 1) return;
        BookMarkBean mark = new BookMarkBean();
        mark.setBookId(book.getBook_id());
        mark.setChapter(pageLoader.getChapter());
        mark.setPosition(pageLoader.getPageIndex());
        // Chapters are 1-based, hence -1.
        mark.setDesc(catalogs.get(pageLoader.getChapter() - 1).getChapter_name());
        BookMarkManager.INSTANCE.saveBookMark(mark);
    }

    @Override
    protected void onDestroy() {
        // Unhooked before teardown, so no event reaches a dying reader.
        EventBus.getDefault().unregister(this);
        disposables.clear();
        pageWidget.stopSpeak();
        // Speech is stopped first, then the engine is released.
        BDSpeakUtil.release();
        super.onDestroy();
    }

    public Books.Book getBook() {
        return book;
    }

    public int getCurrentChapter() {
        return currentChapter;
    }

    public void setCurrentChapter(int chapter) {
        currentChapter = chapter;
    }

    public List<BookCatalogs.BookCatalog> getCatalogs() {
        return catalogs;
    }

    public PageWidget getPageWidget() {
        return pageWidget;
    }

    public PageLoader getPageLoader() {
        return pageLoader;
    }

    public View findCachedViewById(int id) {
        return findViewById(id);
    }

    public boolean isHideReadBar() {
        return hideReadBar;
    }

    /** Hides the top and bottom bars. */
    public void hideBarsNow() {
        hideReadBar = true;
        findViewById(R.id.llReadTopBar).setVisibility(View.GONE);
        findViewById(R.id.llReadBottomBar).setVisibility(View.GONE);
    }

    /** Shows the bars when hidden, hides them when shown. */
    public void toggleBarsNow() {
        hideReadBar = !hideReadBar;
        findViewById(R.id.llReadTopBar).setVisibility(hideReadBar ? View.GONE : View.VISIBLE);
        findViewById(R.id.llReadBottomBar).setVisibility(hideReadBar ? View.GONE : View.VISIBLE);
        // Showing the bars hides the full-screen button; hiding them does not bring it back.
        if (!hideReadBar) findViewById(R.id.iv_full_screen_menu).setVisibility(View.GONE);
    }

    public ReadListener getReadListener() {
        return readListener;
    }

    /** Opens a 1-based chapter at its first page. */
    public void openChapter(int chapter) {
        pageLoader.openChapter(chapter);
    }

    /** Loads the current chapter again (after it was bought or VIP was opened); also from EventBus. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reloadChapter(ReLoadChapterEvent event) {
        pageLoader.openChapter(currentChapter);
    }

    /** A reward video was granted: the ad-free time takes the bottom banner and the API ad page away at once. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRewardVideo(RewardVideoEvent event) {
        // Forced, so the ad-free time just granted hides the banner at once.
        loadBottomBanner(true);
        pageLoader.dropApiAd();
        pageWidget.refreshPage();
    }

    /** Reading aloud was granted: it starts as from the bars. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListenBook(ListenBookEvent event) {
        readListener.showSpeakDialog();
    }

    /** A VIP reader gets the chapter again; others are sent to the VIP page. */
    public void handleVipCheck() {
        if (XsApp.isVip) reloadChapter(new ReLoadChapterEvent());
        else VipAt.Starter.startWithBookId(this, book.getBook_id());
    }

    /**
     * Buys with coins the current chapter (buyCurrent) or the next one; autoBuy 2 with auto-buy on,
     * 1 a single purchase. Too few coins sends the reader to the top-up page.
     */
    public void calcCoin(boolean buyCurrent, int autoBuy) {
        // At chapter 3: buyCurrent gives index 2 (chapter 3), otherwise index 3 (chapter 4).
        int index = buyCurrent ? currentChapter - 1 : currentChapter;
        // Past the last chapter, or before the first, nothing happens.
        if (index < 0 || index >= catalogs.size()) return;
        BookCatalogs.BookCatalog chapter = catalogs.get(index);
        // Checked against the local balance before any request. The price comes from word count
        // and word_coin.
        if (XsApp.getInstance().getUserCoin() < FunUtils.calcCoin(chapter.getWords_count(), book.getWord_coin())) {
            ToastUtils.showSingleLongToast(getString(R.string.reader_no_coin));
            VipAt.Starter.startWithBookId(this, book.getBook_id());
            return;
        }
        BookApi.getInstance().buyChapter(book.getBook_id(), chapter.get_id(), autoBuy).subscribe(new ApiObserver<CoinResp>() {
            @Override
            public Class<CoinResp> getClassType() {
                return CoinResp.class;
            }

            @Override
            public void onSuccess(CoinResp data) {
                // A non-success code or no result goes to onFail, which shows the failure toast.
                if (!FunUtils.isSuccess(data.code) || data.result == null) {
                    onFail("buy chapter: " + data.code);
                    return;
                }
                // The balance is the server's figure after the purchase.
                XsApp.getInstance().setCoin(data.result.coin);
                FunUtils.setBuyThisChapter(book.getBook_id(), chapter.get_id());
                // Only the current chapter is reloaded; the next one is marked bought for when it
                // opens.
                if (buyCurrent) reloadChapter(new ReLoadChapterEvent());
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                ToastUtils.showSingleLongToast(getString(R.string.reader_buy_failed));
            }
        });
    }

    /** The answer of a chapter purchase: the coins left. */
    static class CoinResp {
        int code;
        Result result;

        static class Result {
            int coin;
        }
    }

    /** The first page is laid out: the failure layer goes. */
    public void onReadPageReady() {
        findViewById(R.id.llLoadFail).setVisibility(View.GONE);
    }

    public void setFlipState(boolean flipState) {
        this.flipState = flipState;
    }

    public CatalogDg getCatalogDg() {
        return catalogDg;
    }

    public int getCycleCount() {
        return cycleCount;
    }

    public void setCycleCount(int cycleCount) {
        this.cycleCount = cycleCount;
    }

    /** Forward chapters between read-video dialogs: position 19's interval, 5 without one. */
    public static int getVideoChapterInterval() {
        Map<String, AdPosBean> adInfo = XsApp.getInstance().getAdInfoMap();
        AdPosBean pos = adInfo == null ? null : adInfo.get("19");
        // A missing position, or an interval of 0 or less, gives 5.
        return pos != null && pos.getInterval() > 0 ? pos.getInterval() : 5;
    }

    /**
     * Turns the page of the reader on screen after delay ms (replacing a turn still waiting); auto turn
     * is on, shown by readProfitView, until stopped.
     */
    public static void setAutoTurnPageDelay(int delay) {
        ReadAt readAt = current.get();
        // With no live reader the call does nothing.
        if (readAt == null || readAt.isDestroyed()) return;
        readAt.findViewById(R.id.readProfitView).setVisibility(View.VISIBLE);
        View root = readAt.findViewById(R.id.rlBookReadRoot);
        // At most one turn is pending; a new delay replaces the old one.
        root.removeCallbacks(readAt.autoTurnPage);
        root.postDelayed(readAt.autoTurnPage, delay);
    }

    /** Stops the auto page turn of the reader on screen. */
    public static void stopAutoTurnPage() {
        ReadAt readAt = current.get();
        // Unlike setAutoTurnPageDelay, this does not check isDestroyed.
        if (readAt == null) return;
        readAt.findViewById(R.id.readProfitView).setVisibility(View.GONE);
        readAt.findViewById(R.id.rlBookReadRoot).removeCallbacks(readAt.autoTurnPage);
    }

    /** The reading settings: keep screen on, rotation lock and font (flip style and keys are read as used). */
    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on each resume, so changes made in ReadSettingsAt apply on return.
        if (PrefsManager.isKeepScreenOn()) getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        else getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setRequestedOrientation(PrefsManager.isScreenRotationLock() ? ActivityInfo.SCREEN_ORIENTATION_LOCKED : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        FontManager.loadFont(FontManager.getCurrentFont(), typeface -> {
            // Only a different Typeface instance is set.
            if (typeface != pageLoader.getTypeface()) pageLoader.setTypeface(typeface);
            // Kotlin's lambda type needs Unit returned from Java.
            return kotlin.Unit.INSTANCE;
        });
    }

    /** With volume-key turning on, volume down turns forward and volume up back. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With the setting off, the volume keys keep their normal use.
        if (SettingManager.getInstance().isVolumeFlipEnable() && (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP)) {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) pageLoader.next();
            else pageLoader.prev();
            // Consumed, so the volume does not change.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public static void showCatalogDialogAt(ReadAt readAt) {
        // Null until the catalog has loaded.
        if (readAt.catalogDg == null) return;
        readAt.catalogDg.setBookName(readAt.book.getBook_name());
        // Marks the current chapter before scrolling to it.
        readAt.catalogDg.getCatalogAdapter().setCurrentChapter(readAt.currentChapter);
        readAt.catalogDg.selectChapter(readAt.currentChapter);
        readAt.catalogDg.show();
    }

    public static CatalogDg getCatalogDg(ReadAt readAt) {
        return readAt.catalogDg;
    }

    public static AutoBuyDialog getReadMoreDialog(ReadAt readAt) {
        return readAt.readMoreDialog;
    }

    public static void setReadMoreDialog(ReadAt readAt, AutoBuyDialog dialog) {
        readAt.readMoreDialog = dialog;
    }

    public static int getCurrentChapter(ReadAt readAt) {
        return readAt.currentChapter;
    }

    public static List<BookCatalogs.BookCatalog> getCatalogs2(ReadAt readAt) {
        return readAt.catalogs;
    }

    public static PageWidget getPageWidget(ReadAt readAt) {
        return readAt.pageWidget;
    }

    public static boolean isHideReadBar(ReadAt readAt) {
        return readAt.hideReadBar;
    }

    public static void hideBars(ReadAt readAt) {
        readAt.hideBarsNow();
    }

    public static void toggleBars(ReadAt readAt) {
        readAt.toggleBarsNow();
    }
}
