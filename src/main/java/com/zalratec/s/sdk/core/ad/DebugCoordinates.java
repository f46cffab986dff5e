package com.zalratec.s.sdk.core.ad;

import android.graphics.Point;
import android.graphics.Rect;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * What the debug overlay draws: the last touch, the test points and the marker.
 */
public final class DebugCoordinates {
    public static Rect debugRect = new Rect();
    /**
     * Copy-on-write, so the overlay can iterate the points while another thread adds to them.
     */
    public static List<Point> debugPoints = new CopyOnWriteArrayList<>();
    public static Rect touchRect = new Rect();
    public static Point touchPoint = new Point();
    public static float touchRadius = 0f;
    public static int markerX;
    public static int markerY;

    private DebugCoordinates() {
    }
}
