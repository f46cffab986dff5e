// Stand-in for the GDT (Tencent) ad SDK banner view: holds a label built from the placement.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.standin.StandIn;
import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends FrameLayout {
    private final String appId;
    private final String posId;
    private UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String appId, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * Ignored in this stub, unlike the real banner, which rotates ads at this interval.
     */
    public void setRefresh(int seconds) {
    }

    public void loadAD() {
        AdError error = StandIn.check(appId, posId);
        StandIn.MAIN.post(() -> {
            if (listener == null) return;
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            removeAllViews();
            TextView label = StandIn.label(getContext(), "banner", posId);
            label.setOnClickListener(v -> {
                if (listener != null) listener.onADClicked();
            });
            addView(label);
            listener.onADReceive();
            listener.onADExposure();
        });
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
