// Stand-in for the GDT (Tencent) ad SDK self-render ad loader: ads built from the placement.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.standin.StandIn;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedAD {
    private final String appId;
    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String appId, String posId, NativeADUnifiedListener listener) {
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * Ignored here, as is setVideoADContainerRender; the SDK applies both to video ads.
     */
    public void setVideoPlayPolicy(int policy) {
    }

    public void setVideoADContainerRender(int render) {
    }

    public void loadData(int count) {
        AdError error = StandIn.check(appId, posId);
        StandIn.MAIN.post(() -> {
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            List<NativeUnifiedADData> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, count); i++) {
                ads.add(new Data(posId, i));
            }
            listener.onADLoaded(ads);
        });
    }

    private static class Data implements NativeUnifiedADData {
        private final String posId;
        private final int index;
        private NativeADEventListener eventListener;

        Data(String posId, int index) {
            this.posId = posId;
            this.index = index;
        }

        @Override public String getTitle() { return "GDT ad " + posId + " #" + (index + 1); }
        @Override public String getDesc() { return "placement " + posId; }
        @Override public String getImgUrl() { return ""; }
        @Override public int getAdPatternType() { return AdPatternType.NATIVE_2IMAGE_2TEXT; }
        @Override public boolean isAppAd() { return false; }
        @Override public int getAppStatus() { return 0; }
        @Override public int getProgress() { return 0; }

        @Override
        public void setNativeAdEventListener(NativeADEventListener listener) {
            eventListener = listener;
        }

        @Override
        public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams, List<View> clickableViews) {
            if (clickableViews != null) {
                for (View view : clickableViews) {
                    view.setOnClickListener(v -> {
                        if (eventListener != null) eventListener.onADClicked();
                    });
                }
            }
            StandIn.MAIN.post(() -> {
                if (eventListener != null) eventListener.onADExposed();
            });
        }

        /**
         * Empty here, so no video plays and listener is never called; the SDK plays the video in
         * mediaView.
         */
        @Override
        public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener) {
        }

        @Override
        public void resume() {
        }

        @Override
        public void destroy() {
            eventListener = null;
        }
    }
}
