/*
 * Static helpers that build and immediately start one-shot AnimatorSets with a decelerate
 * interpolator. One helper pulses a view to double size and back, and the other slides a view
 * upward while fading another in. Each attaches a listener class from this package to its set.
 */
package com.example.taodousdk.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.example.taodousdk.utils.AppUtil;

public class AnimatorHelper {

    /**
     * 图标缩放动画：从原始尺寸放大到 2 倍再缩放回去
     */
    public static void playScaleAnimation(long duration, long iconDelay, View targetView) {
        // Both axes run 1 to 2 to 1 over the same duration, so the view scales uniformly.
        // iconDelay holds back the whole set before it starts.
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(targetView, "scaleX", 1.0f, 2.0f, 1.0f);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(targetView, "scaleY", 1.0f, 2.0f, 1.0f);
        anim1.setDuration(duration);
        anim2.setDuration(duration);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(anim1, anim2);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.setStartDelay(iconDelay);
        animatorSet.addListener(new AnimatorEndListener());
        animatorSet.start();
    }

    /**
     * 平移+渐显动画
     */
    public static void playTranslateFadeAnimation(Context context, long translateDuration, long duration1, long duration2, long duration3, long fadeDelay,
                                                  long textDelay, View translateView, View alphaView) {
        // The target is negative, so the view moves up by AppUtil.dpToPx of 30 dp plus a further
        // 20.
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(translateView, "translationY", 0f,
                -(AppUtil.dpToPx(context, 30.0f) + 20));
        // No duration is set for the fade, so it uses ValueAnimator's default of 300 ms.
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(alphaView, "alpha", 0f, 1.0f);
        anim1.setDuration(translateDuration);
        // fadeDelay counts from the set's start, so the fade begins textDelay plus fadeDelay after
        // the call.
        anim2.setStartDelay(fadeDelay);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(anim1, anim2);
        // textDelay postpones both animators together, and the slide starts right after it.
        animatorSet.setStartDelay(textDelay);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.addListener(new ViewShowListener(alphaView));
        animatorSet.start();
    }
}
