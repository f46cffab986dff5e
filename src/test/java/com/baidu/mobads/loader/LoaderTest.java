package com.baidu.mobads.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.baidu.mobads.core.AdLoader;
import com.baidu.mobads.interfaces.RequestListener;
import com.baidu.mobads.openad.events.UrlLoaderEvent;
import com.baidu.mobads.openad.network.UrlLoadResponse;

import dalvik.system.DexClassLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LoaderTest {

    @Test
    public void callbacksRunOnTheMainLooperWithTheirParams() {
        final List<String> heard = new ArrayList<>();
        RequestListener listener = new RequestListener() {
            @Override
            public void onRequestLoaded(HashMap params) {
                heard.add("loaded " + params.get("slot"));
            }

            @Override
            public void onRequestError(HashMap params) {
                heard.add("error " + params.get("slot"));
            }
        };
        HashMap<String, String> params = new HashMap<>();
        params.put("slot", "s1");
        // Both posts are queued on the main looper, so nothing is heard until it is idled, and
        // then they arrive in posting order.
        RequestHandler handler = new RequestHandler();
        handler.postLoaded(listener, params);
        handler.postError(listener, params);
        assertTrue(heard.isEmpty());
        ShadowLooper.idleMainLooper();
        assertEquals("[loaded s1, error s1]", heard.toString());
    }

    @Test
    public void loadCompleteEventCarriesResponseDataAndUuid() {
        final List<UrlLoaderEvent> events = new ArrayList<>();
        UrlLoadCompleteReporter reporter = new UrlLoadCompleteReporter();
        // Listeners are keyed by the event type string. The event carries the response body as its
        // data and the uuid passed alongside it.
        reporter.addEventListener("URLLoader.Load.Complete", events::add);
        reporter.notifyLoadComplete(new UrlLoadResponse("{\"ad\":1}"), "uuid-1");
        assertEquals(1, events.size());
        assertEquals("uuid-1", events.get(0).getUuid());
        assertEquals("{\"ad\":1}", events.get(0).getData());
    }

    @Test
    public void stateResetsAndPluginLoaderIsMadeOnce() {
        // reset must clear both the held loader and the initialized flag.
        AdLoaderState.instance = new AdLoader();
        AdLoaderState.initialized = true;
        AdLoaderState.reset();
        assertNull(AdLoaderState.instance);
        assertFalse(AdLoaderState.initialized);

        Context context = RuntimeEnvironment.getApplication();
        // The plugin class loader is built on first use, and the same object comes back on later
        // calls.
        DexClassLoader loader = PluginClassLoaderProvider.getPluginLoader(context);
        assertNotNull(loader);
        assertSame(loader, PluginClassLoaderProvider.getPluginLoader(context));
    }
}
