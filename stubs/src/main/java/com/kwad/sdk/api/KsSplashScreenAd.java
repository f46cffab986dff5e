// Stand-in for the Kuaishou splash ad: a fragment showing the slot's ad with a skip button; it
// reports show start when shown, click, skip, and show end after SHOW_MS.
package com.kwad.sdk.api;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class KsSplashScreenAd {
    public static final long SHOW_MS = 3000;
    private final long posId;

    KsSplashScreenAd(long posId) { this.posId = posId; }

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();
        void onAdShowEnd();
        void onAdShowError(int code, String msg);
        void onAdShowStart();
        void onSkippedAd();
    }

    public Fragment getFragment(SplashScreenAdInteractionListener listener) {
        SplashFragment fragment = new SplashFragment();
        fragment.posId = posId;
        fragment.listener = listener;
        return fragment;
    }

    public static class SplashFragment extends Fragment {
        long posId;
        SplashScreenAdInteractionListener listener;
        private boolean ended;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FrameLayout root = new FrameLayout(inflater.getContext());
            root.setBackgroundColor(Color.rgb(255, 80, 0));
            TextView ad = new TextView(inflater.getContext());
            ad.setText("快手广告 " + posId);
            ad.setTextColor(Color.WHITE);
            ad.setGravity(Gravity.CENTER);
            root.addView(ad, new FrameLayout.LayoutParams(-1, -1));
            TextView skip = new TextView(inflater.getContext());
            skip.setText("跳过");
            skip.setTextColor(Color.WHITE);
            skip.setPadding(24, 24, 24, 24);
            root.addView(skip, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
            ad.setOnClickListener(v -> listener.onAdClicked());
            skip.setOnClickListener(v -> end(true));
            return root;
        }

        @Override
        public void onResume() {
            super.onResume();
            listener.onAdShowStart();
            getView().postDelayed(() -> end(false), SHOW_MS);
        }

        private void end(boolean skipped) {
            if (ended) return;
            ended = true;
            if (skipped) listener.onSkippedAd(); else listener.onAdShowEnd();
        }
    }
}
