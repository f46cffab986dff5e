package com.zalratec.vmnovel.screens;

import static com.zalratec.vmnovel.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.SPUtils;
import com.zalratec.vmnovel.AppTestSupport;
import com.zalratec.vmnovel.bookserver.BookServer;
import com.zalratec.vmnovel.utils.ThunderUtil;
import java.lang.reflect.Method;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThunderUtilTest {
    private BookServer server;

    @Before public void setUp() throws Exception { server = AppTestSupport.startServer(); }

    @After public void tearDown() { server.stop(); }

    private long fetches() {
        // Counts only the fetches of the thunder page among all requests.
        return server.requests.stream().filter(r -> r.startsWith("GET /p/thunder")).count();
    }

    /** ThunderUtil.getThunder() (the fetch) or ThunderUtil.thunder (the flag); Java sees both as getThunder. */
    private static Object call(Class<?> returnType) throws Exception {
        // The two methods share a name, so the return type tells them apart.
        for (Method m : ThunderUtil.class.getDeclaredMethods()) {
            if (m.getName().equals("getThunder") && m.getReturnType() == returnType) return m.invoke(ThunderUtil.INSTANCE);
        }
        throw new AssertionError("no getThunder returning " + returnType);
    }

    @Test
    public void switchOpensOnlyForTheCodeAndFetchesOnceInThreeDays() throws Exception {
        SPUtils sp = SPUtils.getInstance("thunder");
        // This page leaves the switch off.
        server.data().addProperty("thunder_page", "<p>#vm_000000#</p>");
        call(void.class);
        // The fetch time is stored after the fetch; a second call inside the window sends no
        // request.
        waitFor(() -> sp.getLong("thunder_time") > 0);
        assertFalse(sp.getBoolean("thunder_switch"));
        call(void.class);
        assertEquals(1, fetches());

        // Clearing the stored time lets the next call fetch again.
        sp.put("thunder_time", 0L);
        // This page turns the switch on.
        server.data().addProperty("thunder_page", "<p>iCode #vm_123456# </p>");
        call(void.class);
        waitFor(() -> sp.getBoolean("thunder_switch"));
        assertTrue((Boolean) call(boolean.class));
        assertEquals(2, fetches());
    }
}
