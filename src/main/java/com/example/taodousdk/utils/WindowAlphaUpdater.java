/*
 * Animator listener that copies each animated Float into the window's alpha, fading the whole
 * window as the animation runs.
 */
package com.example.taodousdk.utils;

import android.animation.ValueAnimator;
import android.view.Window;
import android.view.WindowManager;

final class WindowAlphaUpdater implements ValueAnimator.AnimatorUpdateListener {

    final Window window;

    WindowAlphaUpdater(Window window) {
        this.window = window;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        WindowManager.LayoutParams attributes = this.window.getAttributes();
        // The animator must produce Float values, for example from ValueAnimator.ofFloat; any
        // other type fails this cast.
        attributes.alpha = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        this.window.setAttributes(attributes);
    }
}
