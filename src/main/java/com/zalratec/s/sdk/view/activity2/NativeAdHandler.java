/*
 * Native-ad handler that keeps loaded ad data objects and releases them on recycle. Its event
 * filter is a runtime made by the config center's manager for the configured runtime type. recycle
 * first runs the base handler's recycle. It then recycles each held ad, or, when the request's ESP
 * parameter has bit 2048 set, only drops them from the list.
 */
package com.zalratec.s.sdk.view.activity2;

import com.zalratec.s.sdk.common.runtime.event.AdEventFilter;
import com.zalratec.s.sdk.core.AdConfigCenter;
import com.zalratec.s.sdk.client.NativeAdData;
import com.zalratec.s.sdk.common.log.Logger;

import java.util.ArrayList;
import java.util.List;

public abstract class NativeAdHandler extends AdHandler {

    /**
     * Ads held by this handler until recycle clears them.
     */
    protected List<NativeAdData> nativeAds = new ArrayList<>();

    @Override
    protected AdEventFilter createRuntime() {
        return AdConfigCenter.INSTANCE.getManager().createRuntime(AdConfigCenter.RUNTIME_TYPE);
    }

    /**
     * 回收资源
     */
    @Override
    public boolean recycle() {
        Logger.debug("Recycler", getClass().getSimpleName() + " recycle");
        super.recycle();

        boolean autoRecycle = false;
        if (adRequest != null) {
            autoRecycle = adRequest.hasParameterBitValue("com.sdk.key.ESP", 2048);
        }

        Logger.info("BasicAdHandler", getClass().getSimpleName() + " recycle, autoRecycle = " + autoRecycle);
        if (!autoRecycle) {
            if (nativeAds != null && nativeAds.size() > 0) {
                for (int i=0; i < nativeAds.size(); i++) {
                    // Each ad is recycled before the list is cleared.
                    nativeAds.get(i).recycle();
                }
                nativeAds.clear();
            }
        } else {
            if (nativeAds != null && nativeAds.size() > 0) {
                nativeAds.clear();
            }
        }
        // Always reports success, whatever the ads' own recycle calls return.
        return true;
    }

}
