package com.zalratec.vmnovel.ui.activity.main;

import static com.zalratec.vmnovel.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.zalratec.vmnovel.data.entity.AdBean;
import com.zalratec.vmnovel.ui.activity.main.bookrack.BookRackVM;
import com.zalratec.vmnovel.ui.activity.main.bookrack.SjBannerAdCallback;
import com.zalratec.vmnovel.AppTestSupport;
import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.XsApp;
import com.zalratec.vmnovel.bookserver.BookServer;
import com.zalratec.vmnovel.data.entity.SysInitBean;
import com.zalratec.vmnovel.ui.activity.main.bookcity.BookCityItemFg;
import com.zalratec.vmnovel.ui.activity.main.bookcity.BookCityPlayerFg;
import com.zalratec.vmnovel.ui.activity.main.bookrack.BookRackItemBinding;
import me.goldze.mvvmhabit.base.MultiItemViewModel;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Tests parts of the home pages on their own, outside HomeAt.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePiecesTest {

    /**
     * Binds a bare item of the given type and returns the layout it chose. 0 means no layout was
     * set.
     */
    private static int layoutFor(String type) {
        MultiItemViewModel<?> item = new MultiItemViewModel<>(null);
        item.multiItemType(type);
        ItemBinding<Object> binding = ItemBinding.of(null);
        BookRackItemBinding.getInstance().onItemBind(binding, 0, (MultiItemViewModel) item);
        return binding.layoutRes();
    }

    @Test
    public void shelfRowLayoutFollowsTypeThemeAndTemplate() {
        SysInitBean init = new SysInitBean();
        init.setSys_conf(new SysInitBean.SysConf());
        init.getSys_conf().setTmp_book_rack("1");
        XsApp.getInstance().setSysInitBean(init);
        assertEquals(R.layout.it_book_rack3_header, layoutFor("banner"));
        assertEquals(R.layout.it_bookrack_list, layoutFor("list"));
        assertEquals(R.layout.it_gdt_ad_container, layoutFor("gdt_ad_list"));
        assertEquals(R.layout.it_bookrack_grid, layoutFor("grid"));
        assertEquals(R.layout.it_bookrack_grid_ad, layoutFor("ad_grid"));
        // An unknown type sets no layout.
        assertEquals(0, layoutFor("unknown"));
        // Template "2" with the dark theme switches only the list, grid and ad grid layouts.
        init.getSys_conf().setTmp_book_rack("2");
        init.getSys_conf().setDark_theme(1);
        assertEquals(R.layout.it_bookrack_list_4, layoutFor("list"));
        assertEquals(R.layout.it_bookrack_grid_2, layoutFor("grid"));
        assertEquals(R.layout.it_bookrack_grid_ad2, layoutFor("ad_grid"));
    }

    @Test
    public void shelfBannerShowsTheApiBannerOrFallsBack() throws Exception {
        BookServer server = AppTestSupport.startServer();
        try {
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            LinearLayout root = new LinearLayout(activity);
            FrameLayout container = new FrameLayout(activity);
            ImageView image = new ImageView(activity);
            root.addView(container);
            root.addView(image);
            activity.setContentView(root);
            BookRackVM viewModel = new BookRackVM(activity.getApplication());
            AdBean source = new AdBean();
            source.setSdk_id(6);
            source.setTag_id("6-2-1");
            SjBannerAdCallback callback = new SjBannerAdCallback(source, viewModel, false, container, image);

            // A dummy child is added before each call, so the test can see that the callback
            // removes it.
            container.addView(new View(activity));
            // With no ad from the API, the image is hidden and the container is emptied.
            callback.invoke(null);
            assertEquals("no own banner configured", View.GONE, image.getVisibility());
            assertEquals(0, container.getChildCount());

            AdBean api = new AdBean();
            api.setTag_id("6-2-1");
            api.setImg_url(server.url() + "/img/6-2-1.png");
            container.addView(new View(activity));
            // The image is made visible first, so only a successful load can keep it showing with
            // a drawable.
            image.setVisibility(View.VISIBLE);
            callback.invoke(api);
            // The view model takes the SDK id from the source ad, not from the API ad, which has
            // none set.
            assertEquals(6, viewModel.getBannerSdkId());
            waitFor(() -> container.getChildCount() == 0 && image.getDrawable() != null);
            waitFor(() -> server.adReports.contains("api:6-2-1:0:1"));
            image.performClick();
            waitFor(() -> server.adReports.contains("api:6-2-1:1:1"));

            // An image URL that fails to load hides the image and still empties the container.
            api.setImg_url(server.url() + "/missing");
            container.addView(new View(activity));
            callback.invoke(api);
            waitFor(() -> image.getVisibility() == View.GONE && container.getChildCount() == 0);
        } finally {
            server.stop();
        }
    }

    @Test
    public void audioChannelShowsItsBooksOrTheRetryLayout() throws Exception {
        // Starting and stopping at once leaves nothing to answer the first channel request.
        AppTestSupport.startServer().stop();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BookCityPlayerFg player = new BookCityPlayerFg();
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, player).commitNow();
        View noNet = player.getView().findViewById(R.id.noNetLayout);
        // the server is down: the channels cannot be had
        waitFor(() -> noNet.getVisibility() == View.VISIBLE);
        BookServer server = AppTestSupport.startServer();
        try {
            // The retry button reloads once the server is up.
            player.getView().findViewById(R.id.tvbutton).performClick();
            waitFor(() -> noNet.getVisibility() == View.GONE && player.getFragment() != null
                    && activity.getFragmentManager().findFragmentById(R.id.flContainerPlayer) instanceof BookCityItemFg);
            assertNotNull(player.getFragment().getArguments());
            assertEquals(true, player.getFragment().getArguments().getBoolean("isAudioChannel"));
            // channels that arrive once the page's view is gone reach no observer of that view
            activity.getFragmentManager().beginTransaction().detach(player).commitNow();
            // An array is used so the lambda can increment a counter it captures.
            int[] delivered = {0};
            player.getChannelLiveData().observeForever(channels -> delivered[0]++);
            player.lazyData(true);
            // observeForever delivers the value already held, and lazyData(true) delivers a second
            // one.
            waitFor(() -> delivered[0] == 2);
        } finally {
            server.stop();
        }
    }
}
