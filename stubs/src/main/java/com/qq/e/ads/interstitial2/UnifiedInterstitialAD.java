// Stand-in for the GDT (Tencent) ad SDK interstitial and full-screen ad: a label shown in a dialog.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.standin.StandIn;
import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
    private final Activity activity;
    private final String appId;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;
    private Dialog dialog;
    private boolean loaded;

    public UnifiedInterstitialAD(Activity activity, String appId, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * Ignored here, as is setMinVideoDuration; the SDK applies both to video ads.
     */
    public void setVideoOption(VideoOption option) {
    }

    public void setMinVideoDuration(int seconds) {
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAD() {
        load(false);
    }

    public void loadFullScreenAD() {
        load(true);
    }

    private void load(boolean video) {
        AdError error = StandIn.check(appId, posId);
        StandIn.MAIN.post(() -> {
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            loaded = true;
            listener.onADReceive();
            if (video) listener.onVideoCached();
        });
    }

    public void show(Activity showIn) {
        open(showIn, false);
    }

    public void showAsPopupWindow(Activity showIn) {
        // Same dialog as show here, not the SDK's popup window.
        open(showIn, false);
    }

    public void showFullScreenAD(Activity showIn) {
        open(showIn, true);
    }

    private void open(Activity showIn, boolean video) {
        if (!loaded) return;
        Activity host = showIn != null ? showIn : activity;
        dialog = new Dialog(host);
        android.widget.TextView label = StandIn.label(host, video ? "full screen" : "interstitial", posId);
        label.setOnClickListener(v -> listener.onADClicked());
        dialog.setContentView(label);
        dialog.setOnDismissListener(d -> listener.onADClosed());
        dialog.show();
        listener.onADOpened();
        listener.onADExposure();
        if (video && mediaListener != null) {
            mediaListener.onVideoStart();
            mediaListener.onVideoComplete();
        }
    }

    public void close() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    public void destroy() {
        if (dialog != null) dialog.setOnDismissListener(null);
        close();
        dialog = null;
    }
}
