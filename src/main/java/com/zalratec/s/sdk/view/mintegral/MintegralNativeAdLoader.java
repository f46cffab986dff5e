package com.zalratec.s.sdk.view.mintegral;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.Frame;
import com.mintegral.msdk.out.MtgNativeHandler;
import com.mintegral.msdk.out.NativeListener;
import com.mintegral.msdk.out.SDKInitStatusListener;
import com.zalratec.s.sdk.ad.response.AdResponse;
import com.zalratec.s.sdk.ad.response.ConfigBeans;
import com.zalratec.s.sdk.client.AdError;
import com.zalratec.s.sdk.client.AdListeneable;
import com.zalratec.s.sdk.client.NativeAdData;
import com.zalratec.s.sdk.common.log.Logger;
import com.zalratec.s.sdk.common.runtime.event.AdEvent;
import com.zalratec.s.sdk.common.runtime.event.EventDispatcher;
import com.zalratec.s.sdk.exception.AdSdkException;
import com.zalratec.s.sdk.request.AdSdkHelper;
import com.zalratec.s.sdk.view.activity2.NativeAdDataPreprocessor;
import com.zalratec.s.sdk.view.activity2.NativeAdHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Loads campaigns through one MtgNativeHandler. It relays SDK callbacks as EventDispatcher events
 * that each MintegralNativeAd filters.
 */
public class MintegralNativeAdLoader extends NativeAdHandler {
    private MtgNativeHandler mtgHandler;
    private ArrayList<NativeAdData> loadedAds;
    private boolean initialized = false;
    private NativeListener.NativeAdListener nativeAdListener = new NativeListener.NativeAdListener() {
        @Override
        public void onAdLoadError(String errorMsg) {
            AdError adError = new AdError(160000, errorMsg);
            Logger.d("HLNAD_IMPL", "onNoAD enter , " + adError);
            EventDispatcher.dispatch(AdEvent.create("error", adResponse, adError));
        }

        @Override
        public void onAdLoaded(List<Campaign> campaigns, int i) {
            Logger.d("HLNAD_IMPL", "onAdLoaded enter , template = " + i);
            if (campaigns == null || campaigns.size() == 0) {
                EventDispatcher.dispatch(AdEvent.create("error", adResponse, new AdError(110000, "数据为空")));
                return;
            }
            Logger.d("HLNAD_IMPL", "onAdLoaded list.size = " + campaigns.size());
            // Every campaign's ad shares the same handler, which this loader releases in recycle.
            loadedAds = new ArrayList<NativeAdData>();
            for (Campaign ad : campaigns) {
                Logger.d("HLNAD_IMPL", "ad = " + ad.toString());
                loadedAds.add(new NativeAdDataPreprocessor(adResponse, new MintegralNativeAd(mtgHandler, ad, adResponse)));
            }
            nativeAds.addAll(loadedAds);
            EventDispatcher.dispatch(AdEvent.create("loaded", adResponse.setIndex(1), loadedAds));
        }

        @Override
        public void onAdClick(Campaign ad) {
            Logger.d("HLNAD_IMPL", "onAdClick campaign , " + ad.getId());
            // The Campaign is the event data because ads match clicks by campaign id.
            EventDispatcher.dispatch(AdEvent.create("hl_native_click", adResponse, ad));
        }

        @Override
        public void onLoggingImpression(int i) {
            Logger.d("HLNAD_IMPL", "onLoggingImpression ,    " + i);
            // The impression carries only an int, so every bound ad listening for this action
            // hears it.
            EventDispatcher.dispatch(AdEvent.create("hl_native_shown", adResponse, Integer.valueOf(i)));
        }

        @Override
        public void onAdFramesLoaded(List<Frame> list) {
            Logger.d("HLNAD_IMPL", "onAdFramesLoaded , list  = " + list);
        }
    };

    @Override
    protected void handleAd(final AdResponse response, AdListeneable listeneable, final ConfigBeans beans) throws AdSdkException {
        try {
            Logger.d("HLNAD_IMPL", "handleAd enter , " + response.getRequest());
            final boolean supportVideo = adContext.isSupportVideo();
            AdSdkHelper.initSdk(adContext.getContext(), beans.getAppId(), beans.getAppName(), new SDKInitStatusListener() {
                @Override
                public void onInitSuccess() {
                    try {
                        // Only the first successful init on this loader builds the handler and
                        // starts a load.
                        if (initialized) {
                            Logger.d("HLNAD_IMPL", "has init return");
                            return;
                        }
                        initialized = true;
                        Logger.d("HLNAD_IMPL", "isSupportVideo true");
                        String placementId = "";
                        String unitId = "";
                        String slotId = beans.getSlotId();
                        // slot id has the form "placementId:unitId"
                        if (!TextUtils.isEmpty(slotId) && slotId.contains(":")) {
                            // Only the first two colon-separated parts are used. Without a colon,
                            // both ids keep their initial values.
                            String[] str = slotId.split(":");
                            placementId = str[0];
                            unitId = str[1];
                            Logger.d("HLNAD_IMPL", "placementId = " + placementId + ",unitId = " + unitId);
                        }
                        Map properties = MtgNativeHandler.getNativeProperties(placementId, unitId);
                        int adCount = adContext.getAdRequestCount();
                        properties.put("ad_num", adCount);
                        if (supportVideo) {
                            properties.put("videoSupport", true);
                            properties.put("native_video_width", 720);
                            properties.put("native_video_height", 480);
                        }
                        Activity activity = adContext.getActivity();
                        Context context = adContext.getContext();
                        // The application context is preferred so the handler does not hold the
                        // activity.
                        if (activity != null) context = activity.getApplicationContext();
                        mtgHandler = new MtgNativeHandler(properties, context);
                        mtgHandler.setAdListener(nativeAdListener);
                        mtgHandler.load();
                    } catch (Exception e) {
                        // Exceptions here are printed and not rethrown; the caller hears an error.
                        e.printStackTrace();
                        EventDispatcher.dispatch(AdEvent.create("error", adResponse, new AdError(160001, String.valueOf(e))));
                    }
                }

                @Override
                public void onInitFail() {
                    EventDispatcher.dispatch(AdEvent.create("error", adResponse, new AdError(160002, "mintegral init fail")));
                }
            });
        } catch (Exception e) {
            // Only synchronous failures during setup are wrapped here.
            throw new AdSdkException(7, e);
        }
    }




    @Override
    public boolean recycle() {
        if (mtgHandler != null)
            mtgHandler.release();
        return super.recycle();
    }

}
