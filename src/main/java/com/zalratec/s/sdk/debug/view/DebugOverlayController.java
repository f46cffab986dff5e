/*
 * Places a single transparent DebugOverlayView over an ad container. Any previous "debug"-tagged
 * child is replaced. The most recently created overlay is kept in a static field, so refresh() can
 * redraw it from anywhere.
 */
package com.zalratec.s.sdk.debug.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.zalratec.s.sdk.ad.response.AdResponse;
import com.zalratec.s.sdk.common.log.Logger;

public class DebugOverlayController {

    /**
     * Shared by every controller instance and overwritten by each createDebugView call, so refresh
     * only reaches the latest overlay.
     */
    public static View debugView;

    /**
     * Per-controller copy of the close area; it is reused across apply calls and passed by
     * reference to the view as its bounds.
     */
    private Rect closeRect = new Rect();

    public static View createDebugView(Rect dpi, ViewGroup adContentView, AdResponse adResponse) {
        Context context = adContentView.getContext();

        // Width and height are read now; if the container has not been laid out yet, both are 0
        // and the overlay gets a 0x0 size. The y offset is 0 here.
        debugView = new DebugOverlayView(context, adContentView, adResponse, dpi, adContentView.getWidth(), adContentView.getHeight(), 0);
        debugView.setLayoutParams(new ViewGroup.LayoutParams(adContentView.getWidth(), adContentView.getHeight()));

        debugView.setBackgroundColor(Color.TRANSPARENT);

        return debugView;
    }

    public static void refresh() {
        if (debugView != null) {
            debugView.invalidate();
        }
    }

    public void apply(ViewGroup adContentView, Rect closeRectArea, AdResponse adResponse) {
        // Removing the old tagged child first keeps at most one debug overlay in the container
        // from this path.
        View old = adContentView.findViewWithTag("debug");

        if (old != null) {
            adContentView.removeView(old);
        }

        // Copies the coordinates, so later changes to the caller's rect do not move the drawn
        // area.
        closeRect.set(closeRectArea);

        Logger.d("DBGLYFCTRY", "applyDebug , closeRectArea = " + closeRect.toString());
        Logger.d("DBGLYFCTRY", "applyDebug , view width = " + adContentView.getWidth() + " , height = " + adContentView.getHeight());

        View debug = createDebugView(closeRect, adContentView, adResponse);

        debug.setTag("debug");

        adContentView.addView(debug);
    }
}
