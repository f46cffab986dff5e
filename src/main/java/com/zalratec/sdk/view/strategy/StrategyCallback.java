/*
 * Callback for a strategy view's state changes, exposure, drawing and release, with EMPTY as a
 * no-op implementation.
 */
package com.zalratec.sdk.view.strategy;

import android.graphics.Canvas;

public interface StrategyCallback {
    void onStateChanged(int state);

    void onExpose();

    void onDraw(Canvas canvas);

    void onRelease();

    /**
     * Every method in it does nothing, so callers can use it wherever a callback is required but
     * none is set.
     */
    StrategyCallback EMPTY = new StrategyCallback() {
        @Override
        public void onStateChanged(int state) {

        }

        @Override
        public void onExpose() {

        }

        @Override
        public void onDraw(Canvas canvas) {

        }

        @Override
        public void onRelease() {

        }
    };
}
