/*
 * Loads a mix of native ads and view ads and hands each one to the client wrapped as a MultiAdData
 * with its type recorded. A native ad binds its own listener. For a view ad, the wrapper records
 * the client's listener in a static registry, and onEvent later looks it up to forward clicks and
 * exposures. Recycling a wrapper unregisters its listener, and dismiss events are ignored.
 */
package com.zalratec.s.sdk.view.loader;

import android.view.View;

import com.zalratec.s.sdk.ad.response.AdResponse;
import com.zalratec.s.sdk.core.AdConfigCenter;
import com.zalratec.s.sdk.client.AdError;
import com.zalratec.s.sdk.client.AdListeneable;
import com.zalratec.s.sdk.client.AdRequest;
import com.zalratec.s.sdk.client.NativeAdData;
import com.zalratec.s.sdk.client.data.AdData;
import com.zalratec.s.sdk.client.data.AdDataListener;
import com.zalratec.s.sdk.client.data.BindParameters;
import com.zalratec.s.sdk.client.data.MultiAdData;
import com.zalratec.s.sdk.client.data.MultiAdDataLoadListener;
import com.zalratec.s.sdk.client.feedlist.AdView;
import com.zalratec.s.sdk.common.log.Logger;
import com.zalratec.s.sdk.common.recycle.AdRecyclable;
import com.zalratec.s.sdk.common.runtime.event.AdEventFilter;
import com.zalratec.s.sdk.request.AppLauncher;
import com.zalratec.s.sdk.exception.AdSdkException;
import com.zalratec.sdk.view.handler.AdHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class MultiAdDataLoader extends AdHandlerBase {

    private MultiAdDataLoadListener listener;

    private MultiAdDataLoader(AdRequest request) {
        super(request);
    }

    @Override
    protected boolean onEvent(String action, AdResponse response, Object data) {

        Logger.d("MLTADDDPCHER", "onReceiveEventAction action = " + action);
        if ("error".equals(action)) {
            listener.onAdError((AdError) data);
        } else if ("click".equals(action)) {
            notifyListener(data, "click");
        } else if ("dismiss".equals(action)) {
        } else if ("exposure".equals(action)) {
            notifyListener(data, "exposure");
        } else if ("loaded".equals(action) && data != null && data instanceof List) {
            List<AdData> adDataList = (List<AdData>) data;
            // The client receives wrappers in the same order as the loaded list.
            List<MultiAdData> multiAdDataList = wrapAdData(adDataList);
            listener.onAdLoaded(multiAdDataList);
        }
        // Every action is reported as handled.
        return true;
    }

    @Override
    protected AdEventFilter buildEventChain() {
        return AdConfigCenter.EventChainFactory.create(AdConfigCenter.DEFAULT_KEY);
    }

    /**
     * Only click and exposure are forwarded. Because lookup returns EMPTY when nothing is
     * registered, an unbound view ad's events go nowhere.
     */
    private void notifyListener(Object data, String action) {
        if (data != null && data instanceof AdData) {
            AdDataListener l = AdDataListenerRegistry
                    .lookup((AdData) data);
            if (l != null) {
                if ("click".equals(action)) {
                    l.onADClicked();
                } else if ("exposure".equals(action)) {
                    l.onADExposed();
                }
            }
        }
    }

    private List<MultiAdData> wrapAdData(List<AdData> adDataList) {
        List<MultiAdData> mlist = new ArrayList(adDataList.size());
        AdData adData;
        for (int i = 0; i < adDataList.size(); i++) {
            adData = adDataList.get(i);
            mlist.add(new MultiAdDataWrapper(adData));
        }
        return mlist;
    }


    public static boolean load(AdRequest request, AdListeneable listener) {
        MultiAdDataLoader loader = new MultiAdDataLoader(request);
        return loader.startLoad(listener);
    }

    @Override
    public void onLoadError(AdRequest r, AdError error, AdListeneable listener) {
        if (listener != null) {
            MultiAdDataLoadListener l = ((MultiAdDataLoadListener) listener);
            l.onAdError(error);
        }
    }

    @Override
    protected void performLoad(AdHandler handler, AdResponse r, AdListeneable listener)
            throws AdSdkException {
        // Stored first because onEvent calls this field for errors and loaded lists.
        this.listener = (MultiAdDataLoadListener)
                resolveListener(listener, MultiAdDataLoadListener.EMPTY);
        handler.handleAd(r, listener);
    }

    @Override
    protected boolean isRetryEnabled() {
        return false;
    }

    private static class MultiAdDataWrapper extends AdRecyclable implements MultiAdData {
        private AdData adData;
        private String uniqueId;
        /**
         * 1 for AdView and 0 for NativeAdData. The AdView check runs first, so an object that is
         * both gets type 1.
         */
        private int dataType;

        public MultiAdDataWrapper(AdData adData) {
            this.adData = adData;
            uniqueId = UUID.randomUUID().toString();
            if (adData instanceof AdView) {
                dataType = 1;
            } else if (adData instanceof NativeAdData) {
                dataType = 0;
            }
        }

        /**
         * A native ad builds its own view with the listener. A view ad just registers the listener
         * and returns the view from the parameters.
         */
        public View bindView(BindParameters parameters, AdDataListener listener) {
            View adDataContainderView = null;
            if (dataType == 0) {
                NativeAdData nativeAdData = (NativeAdData) adData;
                adDataContainderView = nativeAdData.bindAdData(parameters, listener);
            } else if (dataType == 1) {
                // This registration is the only way view-ad click and exposure events can reach
                // the client's listener.
                AdDataListenerRegistry.register(adData, listener);
                adDataContainderView = parameters.getView();
            }
            return adDataContainderView;
        }

        @Override
        public Object bindAdData(BindParameters parameters, AdDataListener listener) {
            return bindView(parameters, listener);
        }

        @Override
        public <T extends AdData> T getAdData() {
            return (T) adData;
        }

        @Override
        public int getAdDataType() {
            return dataType;
        }

        /**
         * Drops the registry entry after the base recycle and always returns true.
         */
        @Override
        public boolean recycle() {
            super.recycle();
            AdDataListenerRegistry.unregister(adData);
            return true;
        }

        @Override
        public void resume() {
            // Only native ads are resumed; view ads ignore the call.
            if (dataType == 0) {
                ((NativeAdData) adData).resume();
            }
        }
    }


    private static class AdDataListenerRegistry {

        /**
         * Static, so entries outlive any one loader. They are keyed by AppLauncher.identityOf, and
         * registering the same ad again replaces its listener.
         */
        private static ConcurrentHashMap<Integer, AdDataListener> listeners = new ConcurrentHashMap<>();

        public static boolean register(AdData adData, AdDataListener lis) {
            int identityHashCode = AppLauncher.identityOf(adData);
            Logger.d("MultiAdDataListenerManager", "put enter , identity = " + identityHashCode);
            listeners.put(identityHashCode, lis);
            return true;
        }

        public static AdDataListener lookup(AdData adData) {
            int identityHashCode = AppLauncher.identityOf(adData);
            AdDataListener lis = listeners.get(identityHashCode);
            Logger.d("MultiAdDataListenerManager", "get enter , identity = "
                    + identityHashCode + " , lisRef = " + lis);
            // Never returns null: a missing entry yields EMPTY.
            if (lis != null) {
                Logger.d("MultiAdDataListenerManager", "get = " + lis);
                return lis;
            } else {
                return AdDataListener.EMPTY;
            }
        }

        public static boolean unregister(AdData adData) {
            int identityHashCode = AppLauncher.identityOf(adData);
            Logger.d("MultiAdDataListenerManager", "remove enter , identity = "
                    + identityHashCode);
            AdDataListener lis = listeners.remove(identityHashCode);
            if (lis != null) {
                Logger.d("MultiAdDataListenerManager", "remove = " + lis);
            }
            // Returns true whether or not an entry existed.
            return true;
        }
    }
}
