package com.zalratec.s.sdk.view.mintegral;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mintegral.msdk.nativex.view.MTGMediaView;
import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.MtgNativeHandler;
import com.mintegral.msdk.out.NativeListener;
import com.mintegral.msdk.out.OnMTGMediaViewListenerPlus;
import com.zalratec.s.sdk.ad.report.tracker.AdTracker;
import com.zalratec.s.sdk.ad.response.AdResponse;
import com.zalratec.s.sdk.client.AdClientContext;
import com.zalratec.s.sdk.client.AdError;
import com.zalratec.s.sdk.client.AdLoadListener;
import com.zalratec.s.sdk.client.NativeAdData;
import com.zalratec.s.sdk.client.NativeAdListener;
import com.zalratec.s.sdk.client.NativeMediaAdDataAdapter;
import com.zalratec.s.sdk.client.VideoSettings;
import com.zalratec.s.sdk.client.data.AdDataListener;
import com.zalratec.s.sdk.client.data.BindParameters;
import com.zalratec.s.sdk.client.media.MediaAdView;
import com.zalratec.s.sdk.client.media.NativeAdMediaListener;
import com.zalratec.s.sdk.common.log.Logger;
import com.zalratec.s.sdk.common.recycle.AdRecyclable;
import com.zalratec.s.sdk.common.runtime.event.AdEvent;
import com.zalratec.s.sdk.common.runtime.event.AdEventFilter;
import com.zalratec.s.sdk.common.runtime.event.AdEventListener;
import com.zalratec.s.sdk.common.runtime.event.EventDispatcher;
import com.zalratec.s.sdk.view.activity2.AdExposureHelper;
import com.zalratec.sdk.view.strategy.AdStrategy;
import com.zalratec.sdk.view.strategy.AdViewLayout;
import com.zalratec.sdk.view.strategy.StrategyAdView;
import com.zalratec.sdk.view.strategy.StrategyAdViewAdapter;
import com.zalratec.s.sdk.view.strategy.cache.AdViewCacheManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapts one Campaign to NativeAdData. Impressions and clicks arrive as "hl_native_shown" and
 * "hl_native_click" events that MintegralNativeAdLoader dispatches from the shared handler's
 * listener. Video clicks arrive directly from the media view listener.
 */
public class MintegralNativeAd extends NativeMediaAdDataAdapter implements AdLoadListener, NativeAdData {
    WeakReference<Activity> activityRef;
    volatile boolean loaded = false;
    volatile boolean exposed = false;
    private AdEventListener eventListener;
    private NativeListener.NativeTrackingListener trackingListener;
    private OnMTGMediaViewListenerPlus mediaViewListener;
    private NativeAdMediaListener mediaListener;
    AdResponse adRequest;
    private AdExposureHelper adController;
    private ArrayList<String> imageList;
    private NativeAdListener adListener;
    Campaign campaign;
    private MtgNativeHandler nativeHandler;
    private boolean mediaBound;
    private boolean videoStarted;
    private boolean videoCompleted;
    StrategyAdView viewStrategy;
    View closeView;
    View contentView;
    volatile WeakReference<AdLoadListener> listenerRef;
    private MTGMediaView mediaView;


    public MintegralNativeAd(MtgNativeHandler mtgNativeHandler, Campaign campaign, AdResponse request) {
        this.eventListener = new AdEventListener() {

            @Override
            public boolean onEvent(AdEvent event) {
                // Shown events carry no campaign, so the first one after bindView counts as this
                // ad's exposure. After that the listener drops the action so later impressions are
                // ignored.
                if ("hl_native_shown".equals(event.getAction())) {
                    if (!exposed) {
                        notifyExposed();
                        EventDispatcher.unregisterAction("hl_native_shown", eventListener);
                    }
                    return false;
                } else if ("hl_native_click".equals(event.getAction())) {
                    // The loader dispatches the clicked Campaign as the event data. Only a click
                    // whose id matches this ad's campaign is reported.
                    Campaign ad = (Campaign) event.getData();
                    if (ad.getId().equals(MintegralNativeAd.this.campaign.getId())) {
                        notifyClicked();
                    }
                }
                return false;
            }
        };
        // Loading, redirection and download callbacks are only logged and change no state.
        this.trackingListener = new NativeListener.NativeTrackingListener() {

            @Override
            public boolean onInterceptDefaultLoadingDialog() {
                return false;
            }

            @Override
            public void onShowLoading(Campaign campaign) {
                Logger.d("HLNAD", "onShowLoading");
            }

            @Override
            public void onDismissLoading(Campaign campaign) {
                Logger.d("HLNAD", "onDismissLoading");
            }

            @Override
            public void onStartRedirection(Campaign campaign, String url) {
                Logger.d("HLNAD", "onStartRedirection");
            }

            @Override
            public void onFinishRedirection(Campaign campaign, String url) {
                Logger.d("HLNAD", "onFinishRedirection");
            }

            @Override
            public void onRedirectionFailed(Campaign campaign, String url) {
                Logger.d("HLNAD", "onRedirectionFailed");
            }

            @Override
            public void onDownloadStart(Campaign campaign) {
                Logger.d("HLNAD", "onDownloadStart");
            }

            @Override
            public void onDownloadFinish(Campaign campaign) {
                Logger.d("HLNAD", "onDownloadFinish");
            }

            @Override
            public void onDownloadProgress(int i) {
                Logger.d("HLNAD", "onDownloadProgress");
            }
        };
        this.mediaViewListener = new OnMTGMediaViewListenerPlus() {

            @Override
            public void onVideoAdClicked(Campaign campaign) {
                Logger.d("HLNAD", "mediaView onVideoAdClicked");
                notifyClicked();
            }

            @Override
            public void onVideoStart() {
                Logger.d("HLNAD", "mediaView onVideoStart");
                // These flags are set before forwarding, so they hold even when no media listener
                // is bound.
                videoStarted = true;
                if (mediaListener != null)
                    mediaListener.onVideoStart();
            }

            @Override
            public void onVideoComplete() {
                Logger.d("HLNAD", "mediaView onVideoComplete");
                videoCompleted = true;
                if (mediaListener != null)
                    mediaListener.onVideoCompleted();
            }

            @Override
            public void onEnterFullscreen() {
                Logger.d("HLNAD", "mediaView onEnterFullscreen");
            }

            @Override
            public void onExitFullscreen() {
                Logger.d("HLNAD", "mediaView onExitFullscreen");
            }

            @Override
            public void onStartRedirection(Campaign campaign, String s) {
                Logger.d("HLNAD", "mediaView onStartRedirection");
            }

            @Override
            public void onFinishRedirection(Campaign campaign, String s) {
                Logger.d("HLNAD", "mediaView onFinishRedirection");
            }

            @Override
            public void onRedirectionFailed(Campaign campaign, String s) {
                Logger.d("HLNAD", "mediaView onRedirectionFailed");
            }
        };
        this.nativeHandler = mtgNativeHandler;
        this.nativeHandler.setTrackingListener(trackingListener);
        this.campaign = campaign;
        this.adRequest = request;
        this.adController = new AdExposureHelper(request, this, 109);
    }

    /**
     * The exposed flag is set before the result is checked, so an empty result still ends further
     * exposure attempts. Event-driven calls only start after bindView has set adListener.
     */
    private void notifyExposed() {
        exposed = true;
        AdExposureHelper.Result result = adController.buildExposureResult();
        if (result.isEmpty()) {
            Logger.d("HLNAD", "adResponse is null");
            return;
        }
        // The tracker fires whether or not the client callback is requested.
        AdTracker tracker = (AdTracker) result.data;
        tracker.track();
        if (result.callback) {
            adListener.onADExposed();
        }
        // This is re-applied with false once the ad is exposed. It replaces the strategy built at
        // bind time with true.
        applyStrategy(contentView, false);
        adController.reportExposure();
    }

    private void notifyClicked() {
        Logger.d("HLNAD", "onADClicked enter");
        AdExposureHelper.Result result = adController.buildClickResult(viewStrategy);
        if (result.isEmpty()) {
            Logger.d("HLNAD", "adResponse is null");
            return;
        }
        // The cache manager is notified before tracking, and even when no client callback follows.
        AdViewCacheManager.notifyStrategy(viewStrategy);
        AdTracker tracker = (AdTracker) result.data;
        tracker.track();
        if (result.callback) {
            adListener.onADClicked();
        }
        adController.onStrategyClicked(viewStrategy);
    }

    @Override
    public void attach(Activity activity) {
        activityRef = new WeakReference<Activity>(activity);
    }

    @Override
    public View bindAdData(BindParameters parameters, final AdDataListener listener) {
            return bindAdDataInternal(parameters, listener);
    }

    @Override
    public void bindMediaView(MediaAdView mediaView, NativeAdMediaListener listener) {
        VideoSettings videoSettings = adRequest.getRequest().getVideoSettings();
        bindMediaView(mediaView, videoSettings, listener);
    }

    @Override
    public View bindView(View targetView, ViewGroup.LayoutParams targetParam,
                         FrameLayout.LayoutParams layoutParams,
                         List<View> clickableViews, final NativeAdListener listener) {
        return bindView(targetView, targetParam, layoutParams, clickableViews, null, listener);
    }

    @Override
    public int getAdPatternType() {
        return 0;
    }

    @Override
    public int getDataSource() {
        return adController.getPosition();
    }

    @Override
    public String getDesc() {
        return campaign.getAppDesc();
    }

    @Override
    public String getIconUrl() {
        return campaign.getIconUrl();
    }

    @Override
    public List<String> getImageList() {
        // Built lazily as a one-element list holding the campaign image. The same list instance is
        // returned on later calls.
        if (imageList == null) {
            imageList = new ArrayList<String>();
            imageList.add(campaign.getImageUrl());
        }
        return imageList;
    }

    @Override
    public String getImageUrl() {
        return campaign.getImageUrl();
    }

    @Override
    public int getMediaHeight() {
        return super.getMediaHeight();
    }

    @Override
    public int getMediaWidth() {
        return super.getMediaWidth();
    }

    @Override
    public String getTitle() {
        return campaign.getAppName();
    }

    @Override
    public boolean isAppAd() {
        return true;
    }

    @Override
    public boolean isBindedMediaView() {
        return mediaBound;
    }

    @Override
    public boolean isLoaded() {
        return true;
    }

    @Override
    public boolean isVideoAd() {
        return true;
    }

    @Override
    public boolean load(AdLoadListener listener) {
        Logger.d("HLNAD", "load enter , isLoaded = " + isLoaded() + " , title = " + getTitle());
        if (listener != null) {
            listener.onLoadCompleted();
        }
        return false;
    }

    @Override
    public void onLoadCompleted() {
        // getLoadListener never returns null. It falls back to AdLoadListener.EMPTY when there is
        // no reference or it has been cleared.
        AdLoadListener loadListener = getLoadListener();
        Logger.d("HLNAD", "onVideoCached enter , title = " + getTitle() + " , adLoadListener = " + loadListener);
        loaded = true;
        loadListener.onLoadCompleted();
    }

    @Override
    public void onLoadError(AdError error) {
        AdLoadListener loadListener = getLoadListener();
        Logger.d("HLNAD", "onVideoCacheFailed enter , title = " + getTitle() + " , adError = " + error);
        loadListener.onLoadError(error);
    }

    @Override
    public void resume() {

    }

    @Override
    public boolean recycle() {
        super.recycle();
        // A fresh filter with both actions is built to match the one used in bindView.
        EventDispatcher.unregister(buildEventFilter(),eventListener);
        if (viewStrategy != null) {
            viewStrategy.recycle();
            viewStrategy = null;
        }
        if (null != adRequest) {
            adRequest = null;
        }
        if (null != closeView) {
            closeView = null;
        }
        if (null != activityRef) {
            activityRef = null;
        }
        if (mediaView != null) {
            // Tears down the SDK media view before dropping the reference.
            mediaView.destory();
            mediaView = null;
        }
        return false;
    }

    private AdEventFilter buildEventFilter() {
        AdEventFilter filter = AdEventFilter.obtain();
        filter.addAction("hl_native_shown");
        filter.addAction("hl_native_click");
        return filter;
    }

    @Override
    public View bindView(View targetView, ViewGroup.LayoutParams targetParam, FrameLayout.LayoutParams layoutParams, List<View> clickableViews, View closeView, final NativeAdListener listener) {
        // Defaults to full width and content height.
        if (targetParam == null) targetParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Logger.d("HLNAD", "bindView enter, view instanceof NativeAdContainer" + targetView.toString());
        this.closeView = closeView;
        ViewGroup parent = (ViewGroup) targetView.getParent();
        this.adListener = listener;
        boolean parentIsAdViewLayout = false;
        AdViewLayout adViewLayout = null;
        contentView = targetView;
        // If targetView is already an AdViewLayout, its first child becomes the ad content and is
        // taken out so it can be re-added with targetParam. Otherwise an AdViewLayout parent is
        // reused, or a new one wraps the view.
        if (targetView instanceof AdViewLayout) {
            Logger.d("HLNAD", "hl bindview view is adViewLayoutView");
            adViewLayout = (AdViewLayout) targetView;
            contentView = ((ViewGroup) targetView).getChildAt(0);
            adViewLayout.removeView(contentView);
        } else {
            if (parent != null) {
                parentIsAdViewLayout = parent instanceof AdViewLayout;
            }
            if (parent != null) {
                Logger.d("HLNAD", "hl bindview view has  parent");
                parent.removeView(targetView);
            }
            if (parentIsAdViewLayout) {
                Logger.d("HLNAD", "hl bindview view parent is AdViewLayout");
                adViewLayout = (AdViewLayout) parent;
            } else {
                Logger.d("HLNAD", "hl bindview view parent is not AdViewLayout");
                adViewLayout = new AdViewLayout(targetView.getContext());
            }
        }
        if (nativeHandler != null) {
            Logger.d("HLNAD", "hl bindview mtgNativeHandler register");
            // Listener registration happens only when a handler exists, so without one no exposure
            // or click events reach this ad.
            EventDispatcher.register(buildEventFilter(),eventListener);
            nativeHandler.registerView(contentView, campaign);
        }
        // Content must be inside the layout and closeView stored before applyStrategy, because the
        // strategy captures both.
        adViewLayout.addView(contentView, targetParam);
        applyStrategy(contentView, true);
        adViewLayout.setAdResponse(adRequest);
        return adViewLayout;
    }

    AdLoadListener getLoadListener() {
        if (listenerRef == null)
            return AdLoadListener.EMPTY;
        AdLoadListener loadListener = listenerRef.get();
        return loadListener == null ? AdLoadListener.EMPTY : loadListener;
    }

    public Activity getActivity() {
        return activityRef != null ? activityRef.get() : null;
    }

    public String getAdId() {
        return adController.getAdId();
    }

    @Override
    public void bindMediaView(MediaAdView mediaAdView, VideoSettings videoSettings, NativeAdMediaListener mediaListener) {
        Logger.d("HLNAD", "bindMediaView enter");
        // This is marked bound even when mediaAdView is null.
        this.mediaBound = true;
        this.mediaListener = mediaListener;
        if (mediaAdView != null) {
            // Reuses a previously added media view by tag, so binding again does not stack a
            // second view.
            MTGMediaView mediaView = (MTGMediaView) mediaAdView.findViewWithTag("HL_MEDIA_TAG");
            if (mediaView == null) {
                ViewGroup.LayoutParams targetParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mediaView = new MTGMediaView(mediaAdView.getContext());
                mediaView.setTag("HL_MEDIA_TAG");
                mediaAdView.addView(mediaView, targetParam);
            }
            this.mediaView = mediaView;
            // Playback options are applied only when settings are given. The listener and campaign
            // are set in either case.
            if (videoSettings != null) {
                Logger.d("HLNAD", "bindMediaView videoSettings = " + videoSettings);
                mediaView.setAllowLoopPlay(true);
                mediaView.setProgressVisibility(videoSettings.isNeedProgressBar());
                mediaView.setAllowScreenChange(true);
                mediaView.setAllowVideoRefresh(videoSettings.isNeedCoverImage());
                mediaView.setSoundIndicatorVisibility(false);
                mediaView.setVideoSoundOnOff(true);
                mediaView.setIsAllowFullScreen(videoSettings.isEnableDetailPage());

            }
            mediaView.setOnMediaViewListener(mediaViewListener);
            mediaView.setNativeAd(campaign);
        }
    }

    /**
     * Wraps the AdDataListener as a NativeAdListener. Every callback is forwarded unchanged.
     */
    public View bindAdDataInternal(BindParameters parameters, final AdDataListener listener) {
        return bindView(parameters.getView(), parameters.getAdViewLayoutParams(),
                parameters.getAdlogoLayoutParams(),
                parameters.getClickableViews(),
                parameters.getCloseView(),
                new NativeAdListener() {
                    @Override
                    public void onADExposed() {
                        listener.onADExposed();
                    }

                    @Override
                    public void onADClicked() {
                        listener.onADClicked();
                    }

                    @Override
                    public void onAdError(AdError adError) {
                        listener.onAdError(adError);
                    }
                });
    }

    private void applyStrategy(View content, boolean goAc) {
        // After recycle, adRequest is null, so this check must come before it is read.
        if (isRecycled()) {
            Logger.d("HLNAD", "apply abort, reason recycled");
            return;
        }
        Activity activity = AdClientContext.getActivity(adRequest.getRequest(), getActivity());
        if (activity == null) {
            Logger.d("HLNAD", "apply abort, reason activity not found");
            return;
        }
        AdStrategy strategy = adController.resolveStrategy(activity, content, goAc);
        // Each call replaces viewStrategy with a new strategy over the same content view.
        viewStrategy = new NativeViewStrategy(adRequest, adController.getActivity(), content, closeView, this, strategy);
        strategy.handleTouch(viewStrategy, goAc);
    }

    class NativeViewStrategy extends StrategyAdViewAdapter {
        private MintegralNativeAd owner;

        public NativeViewStrategy(AdResponse request, Activity activity,
                                  View content, View closeView, MintegralNativeAd owner, AdStrategy strategy) {
            super(request, activity, content, closeView, strategy);
            // The ad id is both this strategy's uniqueId field and what getUniqueId returns.
            uniqueId = owner.getAdId();
            this.owner = owner;
        }

        @Override
        public String getUniqueId() {
            if (isRecycled()) {
                return "recycled";
            }
            return owner.getAdId();
        }

        @Override
        public String getLayout() {
            if (isRecycled())
                return "recycled";
            // recycle() clears owner, so it is checked before use. For example, request id "r1",
            // title "T" and code id "c" give "r1_T_<toString>_c_false".
            AdRecyclable owner = this.owner;
            if (owner != null && owner.isRecycled()) {
                return "HLNativeAdViewExt_recycled";
            }
            AdResponse request = getAdRequest();
            if (request != null) {
                return request.getRequest().getRequestId() + "_"
                        + this.owner.getTitle() + "_"
                        + toString() + "_"
                        + request.getRequest().getCodeId() + "_" + isRecycled();
            } else {
                return this.owner.getTitle() + "_"
                        + toString() + "_"
                        + isRecycled();
            }
        }

        @Override
        public boolean recycle() {
            Logger.d("Recycler", "HLNativeAdViewExt recycle");
            super.recycle();
            this.view = null;
            this.owner = null;
            this.strategy = null;
            // Clears the outer ad's closeView as well, since both refer to the same view.
            MintegralNativeAd.this.closeView = null;
            return true;
        }

        @Override
        public String reset() {
            if (isRecycled())
                return "recycled";
            return owner.getTitle() + "_"
                    + toString() + "_isRecycled = " + isRecycled;
        }
    }

}
