package com.example.taodousdk.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.example.taodousdk.utils.LogUtil;

/**
 * Notes the end of a button animation.
 */
class AnimatorEndListener extends AnimatorListenerAdapter {
    @Override
    public void onAnimationEnd(Animator animation) {
        // This only logs. The animated view is not changed when the animation ends.
        LogUtil.debug("TaoDou_Animator", "animation end");
    }
}
