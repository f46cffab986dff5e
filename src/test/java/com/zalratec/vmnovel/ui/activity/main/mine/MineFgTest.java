package com.zalratec.vmnovel.ui.activity.main.mine;

import static com.zalratec.vmnovel.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.AppTestSupport;
import com.zalratec.vmnovel.bookserver.BookServer;
import com.zalratec.vmnovel.data.entity.LoginInOrOutEvent;
import com.zalratec.vmnovel.utils.manager.PrefsManager;
import io.reactivex.disposables.Disposable;
import java.util.ArrayList;
import java.util.List;
import me.goldze.mvvmhabit.bus.RxBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Each test runs the Mine page against its own local BookServer, started in setUp and stopped in
 * tearDown.
 */
@RunWith(RobolectricTestRunner.class)
public class MineFgTest {
    private BookServer server;

    @Before public void setUp() throws Exception { server = AppTestSupport.startServer(); }

    @After public void tearDown() { server.stop(); }

    private MineFg showMine() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MineFg mine = new MineFg();
        // commitNow adds the fragment synchronously, so its view and view model exist when
        // showMine returns.
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        return mine;
    }

    @Test
    public void withoutTokenSignsInAsGuestAndShowsTheUser() {
        List<Object> events = new ArrayList<>();
        // The subscription is made before the page is shown so the login event cannot be missed,
        // and it is disposed right after the wait so later events are not counted.
        Disposable d = RxBus.getDefault().toObservable(LoginInOrOutEvent.class).subscribe(events::add);
        MineFg mine = showMine();
        // The wait needs both the stored token and the shown user id, because the login type and
        // the event count are checked right after.
        waitFor(() -> !PrefsManager.getUserToken().isEmpty() && mine.getMineVm().getUserId().get().endsWith("10001"));
        d.dispose();
        assertEquals(1, PrefsManager.getLoginInfo().getLogin_type());
        assertEquals(1, events.size());
        assertFalse(mine.getMineVm().getIslogined().get());
        // Pending bindings are run so the bound name is in the TextView before it is read.
        mine.getBinding().executePendingBindings();
        RelativeLayout userInfo = mine.getView().findViewById(R.id.rl_userInfo);
        // The third child of rl_userInfo holds the shown user name.
        assertEquals("游客10001", ((TextView) userInfo.getChildAt(2)).getText().toString());
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("POST /api/user/login")));
    }

    @Test
    public void unknownTokenOnServerLeadsToANewGuestLogin() {
        com.zalratec.vmnovel.data.entity.LoginInfo stale = new com.zalratec.vmnovel.data.entity.LoginInfo();
        stale.setToken("expired-token");
        stale.setLogin_type(1);
        PrefsManager.setLoginInfo(stale);
        MineFg mine = showMine();
        // The stored token is stale, so the page checks user info first and then signs in again
        // under a new token.
        waitFor(() -> !"expired-token".equals(PrefsManager.getUserToken()));
        assertNotEquals("expired-token", PrefsManager.getUserToken());
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("GET /api/user/info")));
    }
}
