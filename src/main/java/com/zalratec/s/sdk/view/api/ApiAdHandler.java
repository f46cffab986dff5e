package com.zalratec.s.sdk.view.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalratec.ads.sdk.common.runtime.ExecutorUtils;
import com.zalratec.s.sdk.ad.response.AdResponse;
import com.zalratec.s.sdk.ad.response.ConfigBeans;
import com.zalratec.s.sdk.client.AdListeneable;
import com.zalratec.s.sdk.client.AdType;
import com.zalratec.s.sdk.client.feedlist.FeedListNativeAdListener;
import com.zalratec.s.sdk.client.video.RewardVideoAdListenerExt;
import com.zalratec.s.sdk.core.ServiceLocator;
import com.zalratec.s.sdk.core.ad.AdReporter;
import com.zalratec.s.sdk.exception.AdSdkException;
import com.zalratec.s.sdk.request.SkipCountDownTimer;
import com.zalratec.s.sdk.view.activity2.DefaultAdHandler;
import com.zalratec.s.sdk.view.strategy.lifecycle.LifecycleDispatcher;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the ads the ad server sends itself (API join): splash and banner in the request's
 * container, interstitial and videos over the request's activity, feed ads as template views or
 * native data. Raises show/exposure/click/dismiss and the video events, and reports exposures and
 * clicks to the server.
 */
public class ApiAdHandler extends DefaultAdHandler {
    private final List<Object> items = new ArrayList<>();
    private ConfigBeans config;
    private AdListeneable listener;
    private ApiAdView overlay;
    private SkipCountDownTimer timer;

    @Override
    protected void loadAd(AdResponse response, AdListeneable listener, ConfigBeans configBeans) throws AdSdkException {
        this.config = configBeans;
        this.listener = listener;
        // The first item is the one that splash, banner, interstitial and video show.
        items.addAll(response.getResponseData().getCachedItems());
        if (items.isEmpty()) {
            throw new AdSdkException(40004, "no ad");
        }
        AdType type = adRequest.getAdType();
        // Splash and banner need the request's container, else 40001. Only splash gets the
        // self-closing countdown.
        if (type == AdType.SPLASH || type == AdType.BANNER) {
            ViewGroup container = adRequest.getAdContainer();
            if (container == null) {
                throw new AdSdkException(40001, "ad container is null");
            }
            showIn(container, type == AdType.SPLASH);
        } else if (type == AdType.INTERSTITIAL) {
            // Covers the activity's content view. A missing activity fails with 40003.
            showIn(contentOf(adRequest.getActivity()), false);
        } else if (type == AdType.INFORMATION_FLOW) {
            // For example, 3 items and a count of 5 give 3 ads, and a count of 0 or less still
            // gives 1. Every item must be a JSONObject.
            int count = Math.min(items.size(), Math.max(1, adRequest.getAdRequestCount()));
            List<Object> ads = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                JSONObject item = (JSONObject) items.get(i);
                // A native listener gets data to render itself; any other listener gets ready-made
                // views.
                ads.add(listener instanceof FeedListNativeAdListener
                        ? new ApiNativeAdData(this, item) : new ApiTemplateAdView(this, item));
            }
            dispatch("loaded", ads);
        } else if (type == AdType.REWARD_VIDEO || type == AdType.FULL_SCREEN_VIDEO) {
            // Called only for its check, so a missing activity fails with 40003 before any video
            // event.
            contentOf(adRequest.getActivity());
            dispatch("video_cached", null);
            // The handler itself is the loaded ad, so the client can call show later.
            dispatch("video_loaded", this);
            if (!adRequest.isOnlyLoadAdData()) {
                show();
            }
        } else {
            throw new AdSdkException(40002, "unsupported ad type " + type);
        }
    }

    private static ViewGroup contentOf(Activity activity) throws AdSdkException {
        if (activity == null) {
            throw new AdSdkException(40003, "activity context not found");
        }
        return (ViewGroup) activity.findViewById(android.R.id.content);
    }

    /**
     * Plays the loaded video over the activity: completes after the slot's display duration,
     * then the close button dismisses it; a reward listener's skip view ends it early.
     */
    @Override
    public boolean show() {
        // shown is set once the view first attaches, so a second call returns false.
        if (shown || isRecycled() || adRequest.getActivity() == null) {
            return false;
        }
        final ApiAdView view = showIn((ViewGroup) adRequest.getActivity().findViewById(android.R.id.content), false);
        // Hidden until the countdown ends, so only the skip view can end the video before it
        // completes.
        view.closeView.setVisibility(View.GONE);
        timer = new SkipCountDownTimer(new SkipCountDownTimer.TickListener() {
            @Override
            public void onCountdownTick(long millisUntilFinished) {
                // Whole seconds, rounded down: 4300 ms left shows 4.
                view.closeView.setText(String.valueOf(millisUntilFinished / 1000));
            }

            @Override
            public void onCountdownFinish() {
                dispatch("video_completed", null);
                // Only the reward video grants a reward; the full-screen video just completes.
                if (adRequest.getAdType() == AdType.REWARD_VIDEO) {
                    dispatch("video_reward", null);
                }
                view.closeView.setText("×");
                view.closeView.setVisibility(View.VISIBLE);
            }
        }, durationMillis(), 1000);
        // The skip view closes at once, with no completed or reward event.
        if (listener instanceof RewardVideoAdListenerExt) {
            View skip = ((RewardVideoAdListenerExt) listener).getSkipView(adRequest.getActivity());
            if (skip != null) {
                view.addView(skip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.TOP));
                skip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        close();
                    }
                });
                // Only a TextView can show the countdown.
                if (skip instanceof TextView) {
                    timer.setSkipView((TextView) skip);
                }
            }
        }
        timer.start();
        return true;
    }

    private long durationMillis() {
        // Whole seconds, at least one. A duration of 5 gives 5000 ms; 0 or less gives 1000 ms.
        return Math.max(1, config.getDisplayDuration()) * 1000L;
    }

    private ApiAdView showIn(ViewGroup container, boolean countDown) {
        // Always the first item. overlay holds the latest view so that close and recycle remove
        // it.
        final ApiAdView view = new ApiAdView(container.getContext(), (JSONObject) items.get(0));
        overlay = view;
        // Show, exposure and the server report happen when the view first attaches, not when it is
        // added.
        view.onFirstAttach(new Runnable() {
            @Override
            public void run() {
                handleShow();
                dispatch("show", null);
                exposed(null);
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicked(null, (JSONObject) items.get(0));
            }
        });
        view.closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        // Splash only: the label shows the seconds left, and the ad closes itself when the
        // countdown ends.
        if (countDown) {
            timer = new SkipCountDownTimer(new SkipCountDownTimer.TickListener() {
                @Override
                public void onCountdownTick(long millisUntilFinished) {
                    view.closeView.setText("跳过(" + millisUntilFinished / 1000 + ")");
                }

                @Override
                public void onCountdownFinish() {
                    close();
                }
            }, durationMillis(), 1000);
            timer.start();
        }
        container.removeView(view);
        // A banner keeps its content height; every other type fills the container.
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                adRequest.getAdType() == AdType.BANNER ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    private void close() {
        // The close button, the skip view and the countdown can all call this. The flag ensures
        // dismiss is raised once.
        if (closed) {
            return;
        }
        closed = true;
        // Cancelled first, so a running countdown cannot fire after the dismissal.
        if (timer != null) {
            timer.cancel();
        }
        if (overlay != null && overlay.getParent() instanceof ViewGroup) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
        dispatch("dismiss", null);
    }

    void exposed(Object ad) {
        // The event is raised even when no reporter is registered; only the server report is
        // skipped.
        dispatch("exposure", ad);
        AdReporter reporter = ServiceLocator.get(AdReporter.class);
        if (reporter != null) {
            reporter.report(adResponse);
        }
    }

    /**
     * Reports the click and opens the item's landing page.
     */
    void clicked(Object ad, JSONObject item) {
        handleClick();
        dispatch("click", ad);
        AdReporter reporter = ServiceLocator.get(AdReporter.class);
        if (reporter != null) {
            reporter.report("click", adResponse, null);
        }
        // optString returns an empty string when clickUrl is missing, so then no page opens.
        String url = item.optString("clickUrl");
        if (!url.isEmpty()) {
            // The activity is preferred, with the request's context as fallback.
            Context context = adRequest.getActivity() != null ? adRequest.getActivity() : adRequest.getContext();
            LifecycleDispatcher.startActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    void dismissed(Object ad) {
        dispatch("dismiss", ad);
    }

    @Override
    public boolean recycle() {
        // The view work is posted to the main thread. super.recycle runs at once, before that
        // cleanup.
        ExecutorUtils.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {
                if (timer != null) {
                    timer.cancel();
                }
                if (overlay != null && overlay.getParent() instanceof ViewGroup) {
                    ((ViewGroup) overlay.getParent()).removeView(overlay);
                }
            }
        });
        return super.recycle();
    }
}
