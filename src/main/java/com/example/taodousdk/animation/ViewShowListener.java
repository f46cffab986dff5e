package com.example.taodousdk.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Makes the faded-in view visible when its animation starts.
 */
class ViewShowListener extends AnimatorListenerAdapter {
    private final View view;

    ViewShowListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Because visibility is set at start, the view can stay hidden until the animation
        // actually begins.
        view.setVisibility(View.VISIBLE);
    }
}
