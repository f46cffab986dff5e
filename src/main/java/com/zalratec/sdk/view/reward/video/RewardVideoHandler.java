/*
 * Loads a rewarded video through a vendor video ad object and turns its callbacks into handler
 * events and listener calls. loadAd requires the listener to be a RewardVideoAdListener and stores
 * it for the callbacks. It then sets the app id from the config beans and creates the video ad for
 * the configured slot. Any exception during that setup is rethrown as AdSdkException with code 25.
 * Show, click and failure callbacks also go through the base handler's handleShow, handleClick and
 * handleError, and a show also reports the response.
 */
package com.zalratec.sdk.view.reward.video;

import com.zalratec.s.sdk.common.runtime.event.AdEventFilter;
import com.zalratec.s.sdk.core.ServiceLocator;
import com.zalratec.s.sdk.core.ad.AdReporter;
import com.zalratec.s.sdk.ad.response.AdResponse;
import com.zalratec.s.sdk.ad.response.ConfigBeans;
import com.zalratec.s.sdk.client.AdError;
import com.zalratec.s.sdk.client.AdListeneable;
import com.zalratec.s.sdk.client.AdRequest;
import com.zalratec.s.sdk.client.video.RewardVideoAdListener;
import com.zalratec.s.sdk.client.video.RewardVideoAdListenerExt;
import com.zalratec.s.sdk.common.log.Logger;
import com.zalratec.s.sdk.exception.AdSdkException;
import com.zalratec.s.sdk.view.activity2.AdHandler;

import vendor.ads.core.init.AdSdkManager;

public class RewardVideoHandler extends AdHandler{

    private com.baidu.mobads.p0.a_2 videoAd;
    /**
     * Set in loadAd and read by every callback.
     */
    private RewardVideoAdListener rewardListener;

    @Override
    protected AdEventFilter createRuntime() {
        // This handler supplies no event filter.
        return null;
    }

    @Override
    public boolean show() {
        // Showing is left entirely to the base handler.
        return super.show();
    }

    @Override
    protected void loadAd(AdResponse response, AdListeneable listener, ConfigBeans configBeans) throws AdSdkException {
        final AdResponse adResponse = response;

        try{
            AdRequest request = response.getRequest();
            // A listener of another type throws ClassCastException, which the catch below wraps
            // with code 25.
            this.rewardListener = (RewardVideoAdListener)listener;

            ((AdSdkManager)null).getInstance(request.getContext()).setAppId(configBeans.getAppId());
            videoAd = new com.baidu.mobads.p0.a_2(request.getContext(), configBeans.getSlotId(),
                    new com.baidu.mobads.p0.a_2.b_2() {

                        @Override
                        public void onAdClick() {
                            Logger.debug("BDRWVIDEOHDLERIMPL", "onAdClick enter");
                            handleClick();
                            rewardListener.onAdClicked();
                        }

                        @Override
                        public void onAdClose(float playProgress) {
                            // Playback progress is ignored; closing only dismisses.
                            Logger.debug("BDRWVIDEOHDLERIMPL", "onAdClose enter");
                            rewardListener.onAdDismissed();
                        }

                        @Override
                        public void onAdFailed(String reason) {
                            Logger.debug("BDRWVIDEOHDLERIMPL", "onAdFailed enter");
                            // Failures use code 50000 with the reason text passed to the callback.
                            AdError error = new AdError(50000, reason);
                            handleError(error);
                            rewardListener.onAdError(error);
                        }

                        @Override
                        public void onAdShow() {
                            Logger.debug("BDRWVIDEOHDLERIMPL", "onAdShow enter");
                            handleShow();
                            rewardListener.onAdShow();
                            // A single show callback fires both onAdShow and onAdExposure, then
                            // reports the response.
                            rewardListener.onAdExposure();
                            ServiceLocator.get(AdReporter.class).report(adResponse);
                        }

                        @Override
                        public void onVideoDownloadFailed() {
                            Logger.debug("BDRWVIDEOHDLERIMPL", "onVideoDownloadFailed enter");
                            // Uses the same code 50000 as onAdFailed but, unlike it, does not call
                            // handleError.
                            AdError error = new AdError(50000, "视频加载失败");
                            rewardListener.onAdError(error);
                        }

                        @Override
                        public void onVideoDownloadSuccess() {
                            Logger.debug("BDRWVIDEOHDLERIMPL", "onVideoDownloadSuccess enter");
                            // Only RewardVideoAdListenerExt has onAdLoaded; a plain listener gets no
                            // load notification.
                            if(rewardListener instanceof RewardVideoAdListenerExt){
                                ((RewardVideoAdListenerExt) rewardListener).onAdLoaded(RewardVideoHandler.this);
                            }
                        }

                        @Override
                        public void playCompletion() {
                            rewardListener.onAdVideoCompleted();
                        }
                    });
            this.videoAd.b();
            this.videoAd.e();
        }catch (Exception e){
            e.printStackTrace();
            // Wraps anything thrown during setup, including a failed cast or missing config, with
            // code 25.
            throw  new AdSdkException(25, e);
        }
    }

    @Override
    public boolean recycle() {
        super.recycle();
        // Returns true whatever the base recycle did; the video ad object is not released here.
        return true;
    }
}
