package com.zalratec.s.sdk.client.media;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The container a client gives for a native ad's video.
 */
public class MediaAdView extends FrameLayout {
    public MediaAdView(Context context) {
        super(context);
    }

    /**
     * Android inflation from XML uses this constructor.
     */
    public MediaAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
