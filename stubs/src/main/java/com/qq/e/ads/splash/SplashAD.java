// Stand-in for the GDT (Tencent) ad SDK splash: shows a label in the container and counts down.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.standin.StandIn;
import com.qq.e.comm.util.AdError;

public class SplashAD {
    static final long SHOW_MILLIS = 3000;
    private final Activity activity;
    private final String appId;
    private final String posId;
    private final SplashADListener listener;

    /**
     * fetchDelay and skipContainer are ignored here; the SDK waits at most fetchDelay for an ad
     * before onNoAD.
     */
    public SplashAD(Activity activity, String appId, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    /** The older form that also takes the view the app counts the skip time down in. */
    public SplashAD(Activity activity, android.view.View skipContainer, String appId, String posId, SplashADListener listener, int fetchDelay) {
        this(activity, appId, posId, listener, fetchDelay);
    }

    /** Fetching happens in fetchAndShowIn, so there is nothing to load ahead. */
    public void preLoad() {}

    public void fetchAndShowIn(ViewGroup container) {
        AdError error = StandIn.check(appId, posId);
        StandIn.MAIN.post(() -> {
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            TextView label = StandIn.label(activity, "splash", posId);
            label.setOnClickListener(v -> listener.onADClicked());
            container.addView(label, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onADPresent();
            listener.onADExposure();
            for (long left = SHOW_MILLIS; left > 0; left -= 1000) {
                final long remaining = left;
                StandIn.MAIN.postDelayed(() -> listener.onADTick(remaining), SHOW_MILLIS - left);
            }
            StandIn.MAIN.postDelayed(listener::onADDismissed, SHOW_MILLIS);
        });
    }
}
