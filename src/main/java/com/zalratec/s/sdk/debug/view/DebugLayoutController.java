/*
 * Adds a DebugViewer2 overlay to a strategy layout. The overlay is sized to the layout's final
 * width and height and tinted red at 30% alpha. It is tagged "debug", so
 * DebugOverlayController.apply can find and remove it.
 */
package com.zalratec.s.sdk.debug.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.zalratec.s.sdk.ad.response.AdResponse;
import com.zalratec.s.sdk.common.log.Logger;
import com.zalratec.s.sdk.common.util.DensityUtils;
import com.zalratec.sdk.view.strategy.StrategyLayout;

public class DebugLayoutController {

    /**
     * Package-private factory; the view is sized from getFinalWidth/getFinalHeight, not the
     * current measured size that the log line prints.
     */
    static View createDebugViewer(Rect closeRect, Rect adRect, StrategyLayout adContentView, AdResponse adResponse) {
        Context context = adContentView.getContext();

        View v = new DebugViewer2(context, adContentView, adResponse, closeRect, adRect);

        v.setLayoutParams(new ViewGroup.LayoutParams(adContentView.getFinalWidth(), adContentView.getFinalHeight()));
        v.setBackgroundColor(DensityUtils.applyAlpha(Color.RED, 0.3f));

        return v;
    }

    public void apply(StrategyLayout adContentView, Rect closeRect, Rect adRect, AdResponse adResponse) {

        Logger.d("DBGLYFCTRY2", "applyDebug , view width = " + adContentView.getWidth() + " , height = " + adContentView.getHeight());

        View debug = createDebugViewer(closeRect, adRect, adContentView, adResponse);

        debug.setTag("debug");

        // No earlier "debug" view is removed here, so each call adds one more overlay.
        adContentView.addView(debug);

    }

}
