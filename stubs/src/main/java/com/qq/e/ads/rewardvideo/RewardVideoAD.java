// Stand-in for the GDT (Tencent) ad SDK reward video: loads at once and plays through on show.
package com.qq.e.ads.rewardvideo;

import android.content.Context;

import com.qq.e.comm.standin.StandIn;
import com.qq.e.comm.util.AdError;

public class RewardVideoAD {
    private final String appId;
    private final String posId;
    private final RewardVideoADListener listener;
    private boolean loaded;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        AdError error = StandIn.check(appId, posId);
        StandIn.MAIN.post(() -> {
            if (listener == null) return;
            if (error != null) {
                listener.onError(error);
                return;
            }
            loaded = true;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public void showAD() {
        StandIn.MAIN.post(() -> {
            if (listener == null) return;
            if (!loaded) {
                listener.onError(new AdError(5002, "ad not loaded"));
                return;
            }
            loaded = false;
            listener.onADShow();
            listener.onADExpose();
            listener.onReward();
            listener.onVideoComplete();
            listener.onADClose();
        });
    }

    public boolean hasShown() {
        return !loaded;
    }
}
