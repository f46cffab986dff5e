// Stand-in for the GDT (Tencent) ad SDK express (template) ad loader.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.standin.StandIn;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressAD {
    private final Context context;
    private final String appId;
    private final String posId;
    private final NativeExpressADListener listener;

    /**
     * size and the video settings below are ignored here; the SDK renders each ad at that size.
     */
    public NativeExpressAD(Context context, ADSize size, String appId, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    public void setVideoOption(VideoOption option) {
    }

    public void setVideoPlayPolicy(int policy) {
    }

    public void loadAD(int count) {
        AdError error = StandIn.check(appId, posId);
        StandIn.MAIN.post(() -> {
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            List<NativeExpressADView> views = new ArrayList<>();
            for (int i = 0; i < Math.max(1, count); i++) {
                views.add(new NativeExpressADView(context, posId, listener));
            }
            listener.onADLoaded(views);
        });
    }

    public interface NativeExpressADListener {
        void onNoAD(AdError adError);

        void onADLoaded(List<NativeExpressADView> adList);

        void onRenderFail(NativeExpressADView adView);

        void onRenderSuccess(NativeExpressADView adView);

        void onADExposure(NativeExpressADView adView);

        void onADClicked(NativeExpressADView adView);

        void onADClosed(NativeExpressADView adView);

        void onADLeftApplication(NativeExpressADView adView);

        void onADOpenOverlay(NativeExpressADView adView);

        void onADCloseOverlay(NativeExpressADView adView);
    }
}
