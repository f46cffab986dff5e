// Stand-in for the GDT (Tencent) ad SDK express ad view: a label built from the placement.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.standin.StandIn;

public class NativeExpressADView extends FrameLayout {
    private final NativeExpressAD.NativeExpressADListener listener;
    private NativeExpressMediaListener mediaListener;
    private boolean destroyed;

    /** What the ad shows; the stand-in serves image-and-text ads. */
    public static class AdData {
        public int getAdPatternType() {
            return AdPatternType.NATIVE_2IMAGE_2TEXT;
        }
    }

    NativeExpressADView(Context context, String posId, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        android.widget.TextView label = StandIn.label(context, "feed", posId);
        label.setOnClickListener(v -> {
            if (!destroyed) listener.onADClicked(this);
        });
        addView(label);
    }

    public AdData getBoundData() {
        return new AdData();
    }

    public void setMediaListener(NativeExpressMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    /**
     * Always succeeds here; the SDK may call onRenderFail instead.
     */
    public void render() {
        StandIn.MAIN.post(() -> {
            if (destroyed) return;
            listener.onRenderSuccess(this);
            listener.onADExposure(this);
        });
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
