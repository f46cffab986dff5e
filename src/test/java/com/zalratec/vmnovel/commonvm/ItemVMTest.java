package com.zalratec.vmnovel.commonvm;

import static com.zalratec.vmnovel.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;
import com.blankj.utilcode.util.SPUtils;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.zalratec.vmnovel.AppTestSupport;
import com.zalratec.vmnovel.bookserver.BookServer;
import com.zalratec.vmnovel.data.entity.CommentBean;
import com.zalratec.vmnovel.utils.manager.AdManagerCSJ;
import com.zalratec.vmnovel.utils.manager.AdManagerGDT;
import com.zalratec.vmnovel.utils.manager.AdTestSupport;
import me.goldze.mvvmhabit.base.BaseViewModel;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Each test gets a fresh book server and a plain activity, and the server is stopped after each.
 */
@RunWith(RobolectricTestRunner.class)
public class ItemVMTest {
    private BookServer server;
    private Activity activity;
    private BaseViewModel<?> owner;

    @Before public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        owner = new BaseViewModel<>(RuntimeEnvironment.getApplication());
    }

    @After public void tearDown() { server.stop(); }

    /**
     * Counts ad reports that match the string exactly.
     */
    private long reports(String report) {
        return server.adReports.stream().filter(report::equals).count();
    }

    @Test
    public void shelfFeedAdItemRegistersTheCsjAdAndReportsShowAndClick() {
        AdTestSupport.addAd(server, "12", 2, "2-1-12");
        AdTestSupport.signInAndLoadConfig();
        // With 12-2-num set to 3, the preload must fill the shelf list with three ads.
        SPUtils.getInstance("adConfig").put("12-2-num", 3);
        AdManagerCSJ.INSTANCE.preShuJiaListFeed();
        waitFor(() -> AdManagerCSJ.INSTANCE.getMShuJiaList().size() == 3);
        TTFeedAd ad = AdManagerCSJ.INSTANCE.popShuJiaListFeed();
        FeedAdItemVM item = new FeedAdItemVM(owner, ad, "12");
        FrameLayout row = new FrameLayout(activity);
        item.getCurrentView().execute(row);
        // Binding the row sends one report and the click another. The last assertion checks a
        // third report was sent exactly once.
        waitFor(() -> reports("api:2-1-12:0:1") == 1);
        row.performClick();
        waitFor(() -> reports("api:2-1-12:1:1") == 1);
        assertEquals(1, reports("api:2-1-12:2:3"));
    }

    @Test
    public void nativeAdItemAddsTheGdtViewOnce() {
        AdTestSupport.addAd(server, "12", 3, "3-1-12");
        AdTestSupport.signInAndLoadConfig();
        SPUtils.getInstance("adConfig").put("12-3-num", 2);
        AdManagerGDT.INSTANCE.preloadFeed(activity, "12");
        waitFor(() -> AdManagerGDT.INSTANCE.hasFeedViewAd("12"));
        NativeExpressADView ad = (NativeExpressADView) AdManagerGDT.INSTANCE.getReadFeedAdView(activity, "12");
        NativeAdItemVM item = new NativeAdItemVM(owner, ad);
        FrameLayout row = new FrameLayout(activity);
        item.getCurrentView().execute(row);
        // Running the command twice on the same row must not add the ad view a second time.
        item.getCurrentView().execute(row);
        assertEquals(1, row.getChildCount());
        assertSame(ad, row.getChildAt(0));
        // a recycled row that holds another ad takes this one; the old row lets it go
        FrameLayout recycled = new FrameLayout(activity);
        recycled.addView(new FrameLayout(activity));
        item.getCurrentView().execute(recycled);
        assertEquals(0, row.getChildCount());
        assertEquals(1, recycled.getChildCount());
        assertSame(ad, recycled.getChildAt(0));
    }

    @Test
    public void commentPraiseToggleUpdatesTheItemAndTheServer() {
        AdTestSupport.signInAndLoadConfig();
        CommentBean comment = new CommentBean();
        comment.setId(7);
        comment.setBook_id(1);
        comment.setLikes(3);
        CommentItemVM item = new CommentItemVM(owner, comment);
        // The first execute marks the comment praised, raises the count 3 → 4 and posts type=1.
        // The second undoes both and posts type=0.
        item.getCommandPraise().execute();
        assertTrue(item.isPraise().get());
        assertEquals("4", item.getPraiseCount().get());
        waitFor(() -> server.requests.stream().anyMatch(r -> r.startsWith("POST /api/comment/praise") && r.contains("type=1")));
        item.getCommandPraise().execute();
        assertFalse(item.isPraise().get());
        assertEquals("3", item.getPraiseCount().get());
        waitFor(() -> server.requests.stream().anyMatch(r -> r.startsWith("POST /api/comment/praise") && r.contains("type=0")));
    }
}
