package com.zalratec.vmnovel.screens;

import static com.zalratec.vmnovel.AppTestSupport.waitFor;
import static com.zalratec.vmnovel.screens.ScreensTestSupport.config;
import static com.zalratec.vmnovel.screens.ScreensTestSupport.host;
import static com.zalratec.vmnovel.screens.ScreensTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.LinearLayout;
import com.alipay.sdk.app.PayTask;
import com.zalratec.vmnovel.AppTestSupport;
import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.bookserver.BookServer;
import com.zalratec.vmnovel.ui.activity.vip.Vip2At;
import com.zalratec.vmnovel.ui.activity.vip.Vip3At;
import com.zalratec.vmnovel.ui.activity.vip.Vip4At;
import com.zalratec.vmnovel.ui.activity.vip.VipAt;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VipAtTest {
    private BookServer server;

    @Before public void setUp() throws Exception { server = AppTestSupport.startServer(); }

    @After public void tearDown() {
        server.stop();
        // The paid flag is static, so it is reset to keep it from leaking into later tests.
        PayTask.setPaidForTest(false);
    }

    /**
     * Offers load asynchronously, so this waits for all 3 rows.
     */
    private static LinearLayout offers(Activity page) {
        LinearLayout offers = page.findViewById(R.id.llVipOffers);
        waitFor(() -> offers.getChildCount() == 3);
        return offers;
    }

    @Test
    public void templatePicksThePage() {
        // Templates 2, 3 and 4 pick their own pages; any other value, here 9, falls back to VipAt.
        String[][] cases = {{"2", Vip2At.class.getName()}, {"3", Vip3At.class.getName()}, {"4", Vip4At.class.getName()}, {"9", VipAt.class.getName()}};
        for (String[] c : cases) {
            config().setTmp_vip(c[0]);
            Activity host = host();
            VipAt.Starter.startWithBookId(host, 4);
            assertEquals(c[1], shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void offersLoadAndAnUnpaidOrderOpensNoVip() throws Exception {
        config().setTmp_vip("3");
        ActivityController<Vip3At> page = open(Vip3At.class, h -> VipAt.Starter.startWithBookId(h, 4));
        LinearLayout offers = offers(page.get());
        ScreensTestSupport.screenshot(page.get(), "vip3");
        assertTrue(((android.widget.TextView) offers.getChildAt(0)).getText().toString().startsWith("月卡会员 · 30天 · ¥18.00"));
        // The second row orders offer 2; the order request carries the book id passed to start.
        offers.getChildAt(1).performClick();
        // An unpaid result shows a toast.
        waitFor(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("POST /api/vip/order") && r.contains("offer_id=2") && r.contains("book_id=4")));
        // Returning to the page after an unpaid order must not show any dialog.
        page.pause().resume();
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        page.destroy();
    }

    @Test
    public void paidOrderShowsTheOpenedDialogOnceOnReturn() {
        config().setTmp_vip("4");
        ActivityController<Vip4At> page = open(Vip4At.class, h -> VipAt.Starter.startWithBookId(h, 0));
        // This page shows a dialog as soon as it opens; it is dismissed so the next dialog can be
        // told apart.
        AlertDialog recommend = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(recommend.isShowing());
        recommend.dismiss();
        PayTask.setPaidForTest(true);
        offers(page.get()).getChildAt(0).performClick();
        // The payment result arrives asynchronously, so the page is resumed until a new dialog
        // replaces the first one.
        waitFor(() -> {
            page.pause().resume();
            return ShadowAlertDialog.getLatestAlertDialog() != recommend;
        });
        AlertDialog opened = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(opened.isShowing());
        opened.dismiss();
        // A second return must not show the dialog again: the latest dialog stays the dismissed
        // one.
        page.pause().resume();
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        page.destroy();
    }
}
