package com.zalratec.vmnovel.screens;

import static com.zalratec.vmnovel.screens.ScreensTestSupport.config;
import static com.zalratec.vmnovel.screens.ScreensTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import com.zalratec.vmnovel.AppTestSupport;
import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.bookserver.BookServer;
import com.zalratec.vmnovel.ui.activity.classify.ClassifyRankAt;
import com.zalratec.vmnovel.ui.activity.main.classify.ClassifyThreeFg;
import com.zalratec.vmnovel.ui.activity.main.rank.Rank4Fg;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClassifyRankAtTest {
    private BookServer server;

    @Before public void setUp() throws Exception { server = AppTestSupport.startServer(); }

    @After public void tearDown() { server.stop(); }

    @Test
    public void hostsTheClassifyOrRankPageOfTheTemplate() throws Exception {
        // config() starts from an empty config each call, so only the template set here applies.
        config().setTmp_classify("3");
        // With these arguments the host shows the classify fragment.
        ClassifyRankAt classify = open(ClassifyRankAt.class, h -> ClassifyRankAt.Factory.start(h, 5, "分类")).get();
        Fragment page = classify.getFragmentManager().findFragmentById(R.id.flContainer);
        assertTrue(page instanceof ClassifyThreeFg);
        // A fragment hosted by this activity gets isAct true and the title passed to start as
        // typeName.
        assertTrue(page.getArguments().getBoolean("isAct"));
        assertEquals("分类", page.getArguments().getString("typeName"));
        ScreensTestSupport.screenshot(classify, "classify_rank");
        classify.findViewById(R.id.ivBack).performClick();
        assertTrue(classify.isFinishing());

        // This replaces the whole config, so the classify setting above no longer applies.
        config().setTmp_rank("4");
        ClassifyRankAt rank = open(ClassifyRankAt.class, h -> ClassifyRankAt.Factory.start(h, 1, "")).get();
        assertTrue(rank.getFragmentManager().findFragmentById(R.id.flContainer) instanceof Rank4Fg);
    }
}
