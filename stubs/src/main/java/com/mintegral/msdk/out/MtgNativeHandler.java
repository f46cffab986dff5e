// Stand-in for the Mintegral SDK's native ad loader (com.mintegral.msdk.out.MtgNativeHandler): load()
// answers "ad_num" plain campaigns built from the unit id; a registered view reports its impression
// when attached and its clicks.
package com.mintegral.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MtgNativeHandler {
    private final Map<String, Object> properties;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private NativeListener.NativeAdListener adListener;
    private NativeListener.NativeTrackingListener trackingListener;
    private boolean released;

    /**
     * The context is ignored in this stub.
     */
    public MtgNativeHandler(Map properties, Context context) {
        this.properties = new HashMap<>(properties);
    }

    public static Map<String, Object> getNativeProperties(String placementId, String unitId) {
        Map<String, Object> map = new HashMap<>();
        map.put("placement_id", placementId);
        map.put("unit_id", unitId);
        return map;
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        this.adListener = listener;
    }

    /**
     * In this stub the tracking listener is stored but never called, and the real SDK calls it
     * around click redirection.
     */
    public void setTrackingListener(NativeListener.NativeTrackingListener listener) {
        this.trackingListener = listener;
    }

    public void load() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (released || adListener == null) {
                    return;
                }
                String unitId = String.valueOf(properties.get("unit_id"));
                if (unitId.isEmpty()) {
                    adListener.onAdLoadError("unit id is empty");
                    return;
                }
                Object num = properties.get("ad_num");
                int count = num instanceof Integer ? (Integer) num : 1;
                List<Campaign> campaigns = new ArrayList<>();
                for (int i = 1; i <= count; i++) {
                    campaigns.add(new Campaign(unitId + "-" + i, "App " + i + " of unit " + unitId,
                            "Campaign " + i, "icon://" + unitId + "/" + i, "image://" + unitId + "/" + i));
                }
                adListener.onAdLoaded(campaigns, 0);
            }
        });
    }

    public void registerView(View view, final Campaign campaign) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!released && adListener != null) {
                    adListener.onAdClick(campaign);
                }
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                if (!released && adListener != null) {
                    adListener.onLoggingImpression(1);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void release() {
        released = true;
    }
}
