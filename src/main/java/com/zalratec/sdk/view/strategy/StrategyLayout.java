package com.zalratec.sdk.view.strategy;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The layout an ad view is placed in; gives an ad view's rectangle on screen.
 */
public class StrategyLayout extends FrameLayout {
    public StrategyLayout(Context context) {
        super(context);
    }

    public int getFinalWidth() {
        return getMeasuredWidth() > 0 ? getMeasuredWidth() : LayoutParams.MATCH_PARENT;
    }

    public int getFinalHeight() {
        return getMeasuredHeight() > 0 ? getMeasuredHeight() : LayoutParams.MATCH_PARENT;
    }

    public Rect getAdViewRect(StrategyAdView adView) {
        Rect rect = new Rect();
        View v = adView == null ? null : adView.getView();
        if (v != null) {
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            rect.set(location[0], location[1], location[0] + v.getWidth(), location[1] + v.getHeight());
        }
        return rect;
    }
}
