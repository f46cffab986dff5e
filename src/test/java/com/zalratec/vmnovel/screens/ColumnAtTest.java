package com.zalratec.vmnovel.screens;

import static com.zalratec.vmnovel.AppTestSupport.waitFor;
import static com.zalratec.vmnovel.screens.ScreensTestSupport.open;
import static com.zalratec.vmnovel.screens.ScreensTestSupport.startedBy;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalratec.vmnovel.AppTestSupport;
import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.bookserver.BookServer;
import com.zalratec.vmnovel.data.entity.BlockBean;
import com.zalratec.vmnovel.ui.activity.column.Column2At;
import com.zalratec.vmnovel.ui.activity.column.ColumnAt;
import com.zalratec.vmnovel.ui.activity.detail.DetailAt;
import com.zalratec.vmnovel.ui.commonViews.TitleView;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColumnAtTest {
    private BookServer server;

    @Before public void setUp() throws Exception { server = AppTestSupport.startServer(); }

    @After public void tearDown() { server.stop(); }

    @Test
    public void bookListPagesToTheEndAndOpensTheDetail() throws Exception {
        // With 2 per page and 5 books in the block, the pages hold 2, 2 and 1.
        server.data().addProperty("page_size", 2);
        ColumnAt page = open(ColumnAt.class, h -> ColumnAt.Factory.start(h, 4, 8)).get();
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) page.findViewById(R.id.mRecyclerView)).getAdapter();
        waitFor(() -> adapter.getData().size() == 2);
        assertEquals("书单", ((TitleView) page.findViewById(R.id.mTitleBar)).getTitle());
        assertEquals("分类精选", ((TextView) page.findViewById(R.id.tvHeaderTitle)).getText().toString());
        // The header shows the block total, not the number loaded so far.
        assertEquals("共5本书", ((TextView) page.findViewById(R.id.tvHeaderNum)).getText().toString());
        ScreensTestSupport.screenshot(page, "column");
        SmartRefreshLayout refresh = page.findViewById(R.id.mRefresh);
        // Each load-more adds one page: 2 → 4 → 5. The third load finds nothing and leaves 5.
        for (int size : new int[] {4, 5, 5}) {
            assertTrue(refresh.autoLoadMore());
            waitFor(() -> !refresh.isLoading());
            assertEquals(size, adapter.getData().size());
        }
        // Once there is no more data, exactly one footer is added.
        assertTrue(refresh.isNoMoreData());
        assertEquals(1, adapter.getFooterLayoutCount());
        // A refresh goes back to the first page and clears the no-more-data state.
        assertTrue(refresh.autoRefresh());
        waitFor(() -> !refresh.isRefreshing() && adapter.getData().size() == 2);
        assertFalse(refresh.isNoMoreData());
        ((RecyclerView) page.findViewById(R.id.mRecyclerView)).findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(2, startedBy(page, DetailAt.class).getIntent().getIntExtra("bookId", 0));
    }

    @Test
    public void unknownBlockStillEndsTheRefresh() {
        // The server knows no block 99; the refresh must still end rather than stay spinning.
        ColumnAt page = open(ColumnAt.class, h -> ColumnAt.Factory.start(h, 99, 0)).get();
        SmartRefreshLayout refresh = page.findViewById(R.id.mRefresh);
        // Waits for the initial load to reach the server before the manual refresh.
        waitFor(() -> server.requests.stream().anyMatch(r -> r.contains("block_id=99")));
        assertTrue(refresh.autoRefresh());
        waitFor(() -> !refresh.isRefreshing());
    }

    @Test
    public void subBlockTabsSwitchThePages() throws Exception {
        BlockBean block = new BlockBean();
        block.setBlock_name("精选");
        // Names and ids are split on "|" and paired by position: tab 0 is id 1, tab 1 is id 2.
        block.setSub_block_names("主编推荐|新书上架");
        block.setSub_block_ids("1|2");
        Column2At page = open(Column2At.class, h -> Column2At.Factory.start(h, block)).get();
        ViewPager pager = page.findViewById(R.id.viewPager);
        CommonNavigator navigator = (CommonNavigator) ((MagicIndicator) page.findViewById(R.id.magicIndicator)).getNavigator();
        assertEquals("精选", ((TitleView) page.findViewById(R.id.mTitleBar)).getTitle());
        ((TextView) navigator.getPagerTitleView(1)).performClick();
        assertEquals(1, pager.getCurrentItem());
        waitFor(() -> {
            // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>".
            android.app.Fragment shown = page.getFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":1");
            // The second page counts as loaded once its item list has 3 rows.
            return shown != null && shown.getView() != null
                    && ((LinearLayout) shown.getView().findViewById(R.id.llPageItems)).getChildCount() == 3;
        });
        // The first page stays built and hidden after the switch, still holding its own block id.
        android.app.Fragment first = page.getFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":0");
        assertEquals(1, first.getArguments().getInt("block_id"));
        assertTrue(first.isHidden());
        ScreensTestSupport.screenshot(page, "column2");
    }
}
