/*
 * Debug view that adds layers on top of DebugOverlayView's drawing. It uses the close rect as the
 * parent's bounds and y offset. It then masks the close rect in 30% black and shades the optional
 * ad area in 60% blue. A 20 px blue marker goes at DebugCoordinates' marker position. A 10 px red
 * frame is drawn inside the close rect's edges.
 */
package com.zalratec.s.sdk.debug.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.ViewGroup;

import com.zalratec.s.sdk.ad.response.AdResponse;
import com.zalratec.s.sdk.core.ad.DebugCoordinates;
import com.zalratec.s.sdk.common.util.DensityUtils;
import com.zalratec.s.sdk.config.AdConfig;

/**
 * 调试模式的视图
 */
public class DebugViewer2 extends DebugOverlayView {

    Paint markerPaint = new Paint();

    Paint borderPaint = new Paint();

    Paint maskPaint = new Paint();

    Paint areaPaint = new Paint();

    Rect closeRect;

    Rect areaRect;

    public DebugViewer2(Context context, ViewGroup adContentView, AdResponse adResponse, Rect closeRect, Rect adRect) {
        // Width, height and offsetY all come from closeRect. The parent therefore fills closeRect
        // with red and shifts its debug points down by closeRect.top.
        super(context, adContentView, adResponse, closeRect, closeRect.width(), closeRect.height(), closeRect.top);

        this.closeRect = closeRect;
        this.areaRect = adRect;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The parent draws first, so the mask, area and frame below are painted over its shapes.
        super.onDraw(canvas);

        if (AdConfig.getInstance().isPrintLogEnabled()) {
            maskPaint.setColor(DensityUtils.applyAlpha(Color.BLACK, 0.3f));

            canvas.drawRect(closeRect, maskPaint);

            if (areaRect != null) {
                areaPaint.setColor(DensityUtils.applyAlpha(Color.BLUE, 0.6f));

                canvas.drawRect(areaRect, areaPaint);
            }

            int sx = DebugCoordinates.markerX;
            int sy = DebugCoordinates.markerY;

            markerPaint.setColor(Color.BLUE);

            // Square marker whose top-left corner is the recorded marker coordinate.
            canvas.drawRect(new Rect(sx, sy, sx + 20, sy + 20), markerPaint);

            int top = closeRect.top;
            int left = closeRect.left;
            int right = closeRect.right;

            borderPaint.setColor(Color.RED);

            // Four 10 px bars lie inside the rect; for closeRect (0, 100, 300, 400) they are top
            // (0,100,300,110), left (0,100,10,400), right (290,100,300,400) and bottom
            // (0,390,300,400).
            canvas.drawRect(new Rect(left, top, right, top + 10), borderPaint);
            canvas.drawRect(new Rect(left, top, left + 10, top + closeRect.height()), borderPaint);
            canvas.drawRect(new Rect(right - 10, top, right, top + closeRect.height()), borderPaint);
            canvas.drawRect(new Rect(left, top + closeRect.height() - 10, right, top + closeRect.height()), borderPaint);

        }
    }
}
