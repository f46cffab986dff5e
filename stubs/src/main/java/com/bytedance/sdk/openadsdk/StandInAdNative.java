// Stand-in for the CSJ (Pangle) ad SDK: loads answer on the main thread with ads whose view is a
// plain label built from the request's code id.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Ads are built locally from the slot without any network request, unlike the real SDK, which
 * fetches them from its servers; load results are posted to the main thread.
 */
class StandInAdNative implements TTAdNative {
    static final int ERROR_NO_CODE_ID = 40006;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Context context;

    static class Manager implements TTAdManager {
        @Override
        public TTAdNative createAdNative(Context context) {
            return new StandInAdNative(context);
        }

        @Override
        public void requestPermissionIfNecessary(Context context) {
        }
    }

    StandInAdNative(Context context) {
        this.context = context;
    }

    private boolean missingCodeId(AdSlot slot, ErrorSink sink) {
        if (slot == null || TextUtils.isEmpty(slot.getCodeId())) {
            MAIN.post(() -> sink.onError(ERROR_NO_CODE_ID, "code id is empty"));
            return true;
        }
        return false;
    }

    private interface ErrorSink {
        void onError(int code, String message);
    }

    @Override
    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        if (missingCodeId(adSlot, listener::onError)) return;
        StandInAd ad = new StandInAd(context, "reward video", adSlot);
        MAIN.post(() -> {
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached();
        });
    }

    @Override
    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        if (missingCodeId(adSlot, listener::onError)) return;
        StandInAd ad = new StandInAd(context, "full screen video", adSlot);
        MAIN.post(() -> {
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached();
        });
    }

    /**
     * The timeout argument is ignored, so onTimeout is never called here, unlike the real SDK.
     */
    @Override
    public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
        if (missingCodeId(adSlot, listener::onError)) return;
        StandInAd ad = new StandInAd(context, "splash", adSlot);
        MAIN.post(() -> listener.onSplashAdLoad(ad));
    }

    private void loadExpress(String kind, AdSlot adSlot, NativeExpressAdListener listener) {
        if (missingCodeId(adSlot, listener::onError)) return;
        List<TTNativeExpressAd> ads = new ArrayList<>();
        for (int i = 0; i < Math.max(1, adSlot.getAdCount()); i++) {
            ads.add(new StandInAd(context, kind, adSlot));
        }
        MAIN.post(() -> listener.onNativeExpressAdLoad(Collections.unmodifiableList(ads)));
    }

    @Override
    public void loadInteractionExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpress("interstitial", adSlot, listener);
    }

    @Override
    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpress("banner", adSlot, listener);
    }

    @Override
    public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpress("feed", adSlot, listener);
    }

    @Override
    public void loadExpressDrawFeedAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpress("draw", adSlot, listener);
    }

    @Override
    public void loadFeedAd(AdSlot adSlot, FeedAdListener listener) {
        if (missingCodeId(adSlot, listener::onError)) return;
        List<TTFeedAd> ads = new ArrayList<>();
        for (int i = 0; i < Math.max(1, adSlot.getAdCount()); i++) {
            ads.add(new FeedAd(adSlot.getCodeId(), i));
        }
        MAIN.post(() -> listener.onFeedAdLoad(ads));
    }

    /** A self-render feed ad: the caller lays it out; clicks and the first show are reported. */
    static class FeedAd implements TTFeedAd {
        private final String codeId;
        private final int index;

        FeedAd(String codeId, int index) {
            this.codeId = codeId;
            this.index = index;
        }

        @Override public String getTitle() { return "CSJ feed ad " + codeId + " #" + (index + 1); }
        @Override public String getDescription() { return "code id " + codeId; }
        @Override public android.graphics.Bitmap getAdLogo() {
            return android.graphics.Bitmap.createBitmap(16, 16, android.graphics.Bitmap.Config.ARGB_8888);
        }
        @Override public int getInteractionType() { return TTAdConstant.INTERACTION_TYPE_LANDING_PAGE; }

        @Override
        public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener) {
            if (clickViews != null) for (View view : clickViews) view.setOnClickListener(v -> listener.onAdClicked(v, this));
            if (creativeViews != null) for (View view : creativeViews) view.setOnClickListener(v -> listener.onAdCreativeClick(v, this));
            MAIN.post(() -> listener.onAdShow(this));
        }
    }

    /** One ad of any kind: its view is a label; showing plays through at once. */
    static class StandInAd implements TTRewardVideoAd, TTFullScreenVideoAd, TTSplashAd, TTNativeExpressAd {
        private final TextView view;
        private final AdSlot slot;
        private RewardAdInteractionListener rewardListener;
        private FullScreenVideoAdInteractionListener fullScreenListener;
        private AdInteractionListener splashListener;
        private ExpressAdInteractionListener expressListener;

        StandInAd(Context context, String kind, AdSlot slot) {
            this.slot = slot;
            view = new TextView(context);
            view.setText("CSJ " + kind + " ad " + slot.getCodeId());
            view.setTextColor(Color.WHITE);
            view.setBackgroundColor(Color.rgb(0x33, 0x66, 0x99));
            view.setOnClickListener(v -> onClick());
        }

        private void onClick() {
            if (splashListener != null) splashListener.onAdClicked(view, getInteractionType());
            if (expressListener != null) expressListener.onAdClicked(view, getInteractionType());
            if (rewardListener != null || fullScreenListener != null) {
                // the full-screen label closes on a tap
                if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
                if (rewardListener != null) rewardListener.onAdClose();
                if (fullScreenListener != null) fullScreenListener.onAdClose();
            }
        }

        private void showFullScreen(Activity activity) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        @Override
        public int getInteractionType() {
            return TTAdConstant.INTERACTION_TYPE_LANDING_PAGE;
        }

        @Override
        public void setDownloadListener(TTAppDownloadListener listener) {
        }

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            rewardListener = listener;
        }

        /**
         * Here the ad is a label laid over the activity's content, not the real SDK's own video
         * screen. The reward is verified at once, without playback.
         */
        @Override
        public void showRewardVideoAd(Activity activity) {
            showFullScreen(activity);
            MAIN.post(() -> {
                if (rewardListener == null) return;
                rewardListener.onAdShow();
                rewardListener.onVideoComplete();
                rewardListener.onRewardVerify(true, 1, slot.getCodeId());
            });
        }

        @Override
        public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
            fullScreenListener = listener;
        }

        @Override
        public void showFullScreenVideoAd(Activity activity) {
            showFullScreen(activity);
            MAIN.post(() -> {
                if (fullScreenListener == null) return;
                fullScreenListener.onAdShow();
                fullScreenListener.onVideoComplete();
            });
        }

        @Override
        public View getSplashView() {
            return view;
        }

        @Override
        public void setSplashInteractionListener(AdInteractionListener listener) {
            splashListener = listener;
            MAIN.post(() -> listener.onAdShow(view, getInteractionType()));
            MAIN.postDelayed(() -> {
                if (splashListener != null) splashListener.onAdTimeOver();
            }, 3000);
        }

        @Override
        public View getExpressAdView() {
            return view;
        }

        @Override
        public void render() {
            MAIN.post(() -> {
                if (expressListener == null) return;
                expressListener.onRenderSuccess(view, slot.getExpressViewAcceptedWidth(), slot.getExpressViewAcceptedHeight());
                expressListener.onAdShow(view, getInteractionType());
            });
        }

        @Override
        public void destroy() {
            expressListener = null;
            splashListener = null;
            if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        }

        @Override
        public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
            expressListener = listener;
        }

        @Override
        public void setVideoAdListener(ExpressVideoAdListener listener) {
        }

        /**
         * The dislike callback is ignored here, so no dislike choice is ever reported.
         */
        @Override
        public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        }

        @Override
        public void setDislikeDialog(TTDislikeDialogAbstract dialog) {
        }

        @Override
        public List<FilterWord> getFilterWords() {
            return new ArrayList<>();
        }

        @Override
        public void setSlideIntervalTime(int intervalMillis) {
        }

        @Override
        public void setCanInterruptVideoPlay(boolean canInterrupt) {
        }
    }
}
