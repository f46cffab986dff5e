/*
 * Loads and reports reward-video ads. create builds a handler for one request and starts load with
 * the caller's listener. loadAd keeps that listener, cast to RewardVideoAdListener, for later
 * events and hands the uncast listener to the AdHandler chosen for the response. dispatchEvent
 * maps each event name to the matching listener callback, and buildEventConfig adds the four video
 * event names to the event filter.
 */
package com.zalratec.s.sdk.view.loader;

import com.zalratec.s.sdk.core.AdConfigCenter;
import com.zalratec.s.sdk.ad.response.AdResponse;
import com.zalratec.s.sdk.client.AdController;
import com.zalratec.s.sdk.client.AdError;
import com.zalratec.s.sdk.client.AdListeneable;
import com.zalratec.s.sdk.client.AdRequest;
import com.zalratec.s.sdk.client.video.RewardVideoAdListener;
import com.zalratec.s.sdk.client.video.RewardVideoAdListenerExt;
import com.zalratec.s.sdk.common.runtime.event.AdEventFilter;
import com.zalratec.s.sdk.exception.AdSdkException;
import com.zalratec.sdk.view.handler.AdHandler;

/**
 * 激励广告处理器
 */
public class RewardVideoHandler extends AdHandlerBase {
    static final String TAG =  "i";


    private RewardVideoHandler(AdRequest request) {
        super(request);
    }

    /**
     * Each call builds a fresh handler, so no listener or state carries over between requests; the
     * result is whatever load reports.
     */
    public static boolean create(AdRequest request, AdListeneable realAdEventListener) {
        RewardVideoHandler rewardVideoHandler = new RewardVideoHandler(request);
        return rewardVideoHandler.load(realAdEventListener);
    }

    @Override
    protected AdEventFilter buildEventConfig() {
        // Adds the four video-specific event names to the event filter, so the matching branches
        // in dispatchEvent can be reached.
        return AdConfigCenter.EventChainFactory
                .create()
                .add("video_reward")
                .add("video_completed")
                .add("video_loaded")
                .add("video_cached");
    }

    private RewardVideoAdListener adListener;

    @Override
    public void loadAd(AdHandler adHandler, AdResponse adResponse, AdListeneable realEventListener)
            throws AdSdkException {
        // Stores the listener through orDefault with RewardVideoAdListener.EMPTY; dispatchEvent
        // reads this field, so loadAd must run before any event is dispatched.
        adListener = (RewardVideoAdListener) orDefault(realEventListener,RewardVideoAdListener.EMPTY);
        // The handler gets the listener as passed in, not the cast copy, which keeps to
        // AdHandler's rule against converting listeners inside a handler.
        adHandler.handleAd(adResponse, realEventListener);
    }

    @Override
    public void handleError(AdRequest request ,AdError error,AdListeneable listener){
        // A null listener means the error is dropped; a non-null one must be a
        // RewardVideoAdListener or the cast fails.
        if(listener!=null ){
            ((RewardVideoAdListener) listener).onAdError(error);
        }
    }

    @Override
    protected boolean dispatchEvent(String eventType, AdResponse adResponse, Object extra) {
        if ("error".equals(eventType)) {
            adListener.onAdError((AdError) extra);
        }else if ("dismiss".equals(eventType)) {
            adListener.onAdDismissed();
        }else if ("click".equals(eventType)) {
            adListener.onAdClicked();
        }else if ("show".equals(eventType)) {
            adListener.onAdShow();
        }else if ("exposure".equals(eventType)) {
            adListener.onAdExposure();
        }else if ("video_reward".equals(eventType)) {
            // 无需回调
        } else if ("video_completed".equals(eventType)) {
            adListener.onAdVideoCompleted();
        } else if ("video_loaded".equals(eventType)) {
            // onAdLoaded exists only on RewardVideoAdListenerExt, so plain listeners never hear
            // about this event.
            if (adListener instanceof RewardVideoAdListenerExt) {
                final AdController EMPTY = AdController.EMPTY;;
                // A missing extra or one of another type becomes AdController.EMPTY, so onAdLoaded
                // never receives null.
                AdController ctr = (extra == null || !(extra instanceof AdController)) ? EMPTY : (AdController) extra;
                ((RewardVideoAdListenerExt)adListener).onAdLoaded(ctr);
            }
        } else if ("video_cached".equals(eventType)) {
            // 无需回调
        }
        // Returns true for every event name, including ones that match no branch and the two that
        // need no callback.
        return true;
    }

}
