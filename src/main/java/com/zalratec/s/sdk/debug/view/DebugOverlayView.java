/*
 * Debug overlay drawn only while print logging is enabled. It paints the ad bounds in translucent
 * red and the last touch area in translucent blue. It marks the last touch point with a circle.
 * When cell drawing is on and a ready cell matrix exists, it also plots DebugCoordinates' debug
 * rect and points. All positions come from static DebugCoordinates fields read on each draw, so
 * invalidate() shows their latest values.
 */
package com.zalratec.s.sdk.debug.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.zalratec.s.sdk.ad.response.AdResponse;
import com.zalratec.s.sdk.core.ServiceLocator;
import com.zalratec.s.sdk.core.ad.AdStrategyFinder;
import com.zalratec.s.sdk.core.ad.DebugCoordinates;
import com.zalratec.s.sdk.client.AdType;
import com.zalratec.s.sdk.common.util.DensityUtils;
import com.zalratec.s.sdk.config.AdConfig;
import com.zalratec.sdk.view.strategy.CellMatrix;

import java.util.List;

class DebugOverlayView extends View {

    Paint rectPaint = new Paint();

    Paint closePaint = new Paint();

    Paint fillPaint = new Paint();

    Paint strokePaint = new Paint();

    Paint labelPaint = new Paint();

    Paint smallTextPaint = new Paint();

    Paint hintPaint = new Paint();

    int width;

    int height;

    ViewGroup parent;

    AdResponse adResponse = null;

    /**
     * Replaced by the constructor with the caller's rect, not a copy.
     */
    Rect bounds = new Rect();

    /**
     * Added to every debug point's y, shifting points drawn in a subclass frame.
     */
    int offsetY = 0;

    public DebugOverlayView(Context context, ViewGroup parent, AdResponse adResponse, Rect adRect, int width, int height, int offsetY) {
        super(context);

        this.adResponse = adResponse;
        this.bounds = adRect;
        this.parent = parent;
        this.width = width;
        this.height = height;
        this.offsetY = offsetY;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Config is read on every frame, so toggling logging takes effect at the next invalidate.
        if (AdConfig.getInstance().isPrintLogEnabled()) {
            AdStrategyFinder cellHelper = (AdStrategyFinder) ServiceLocator.getService(AdStrategyFinder.class);

            // Paints are reconfigured on every draw; the calls set the same values each time.
            closePaint.setColor(DensityUtils.applyAlpha(Color.BLUE, 0.3f));

            rectPaint.setColor(DensityUtils.applyAlpha(Color.RED, 0.3f));

            strokePaint.setColor(Color.RED);
            strokePaint.setStrokeWidth(5);
            strokePaint.setStyle(Paint.Style.STROKE);

            labelPaint.setColor(Color.BLACK);
            // labelPaint keeps the default fill style, so the debug rect and points are drawn as
            // solid black shapes.
            labelPaint.setTextSize(DensityUtils.dpToPx(getContext(), 25.0));

            smallTextPaint.setColor(Color.BLACK);
            smallTextPaint.setTextSize(DensityUtils.dpToPx(getContext(), 11.0));



            if (AdConfig.getInstance().isDrawCells()) {

                // Only looked up when cells are drawn; the service locator must have an
                // AdStrategyFinder registered.
                CellMatrix target = cellHelper.findCellMatrix(adResponse.getRequest());

                if (target != null && target.isRealy()) {

                    Rect dt = DebugCoordinates.debugRect;

                    if (dt != null) {
                        canvas.drawRect(dt, labelPaint);
                    }

                    // The point list is read as is, without a null check, and each point becomes a
                    // 5x5 pixel square.
                    List<Point> points = DebugCoordinates.debugPoints;

                    int s = 5;

                    int size = points.size();

                    for (int index = 0 ; index < size ; index++) {
                        Point point = points.get(index);

                        // information flow points are relative to the ad's left edge
                        if (AdType.INFORMATION_FLOW == adResponse.getRequest().getAdType()) {
                            canvas.drawRect(
                                    new Rect(bounds.left + point.x, point.y + offsetY, bounds.left + point.x + s, point.y + s + offsetY),
                                    labelPaint);
                        } else {
                            canvas.drawRect(
                                    new Rect(point.x, point.y + offsetY, point.x + s, point.y + s + offsetY),
                                    labelPaint);
                        }
                    }

                }
            }

            // Drawn after the cell markers, so the translucent red bounds cover them.
            canvas.drawRect(bounds, rectPaint);

            Rect touchRect = DebugCoordinates.touchRect;

            if (touchRect != null) {
                canvas.drawRect(touchRect, closePaint);
            }

            Point touchPoint = DebugCoordinates.touchPoint;

            if (touchPoint != null) {

                float radius = DebugCoordinates.touchRadius;

                // Red outline circle, 5 px wide, of the recorded touch radius.
                canvas.drawCircle(touchPoint.x, touchPoint.y, radius, strokePaint);
                // A 2x2 stroked square marks the exact centre.
                canvas.drawRect(new Rect(touchPoint.x, touchPoint.y, touchPoint.x + 2, touchPoint.y + 2), strokePaint);
            }
        }

    }

}
