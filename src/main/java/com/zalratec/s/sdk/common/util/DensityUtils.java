package com.zalratec.s.sdk.common.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;

/**
 * Screen-unit, colour and activity-state helpers.
 */
public final class DensityUtils {
    private DensityUtils() {
    }

    /**
     * The colour with its alpha scaled by the factor (0..1).
     */
    public static int applyAlpha(int color, float factor) {
        // The factor is clamped to 0..1. Alpha 200 with factor 0.5 gives 100, and factor 2 keeps
        // 200.
        int alpha = Math.round(Color.alpha(color) * Math.max(0f, Math.min(1f, factor)));
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    public static float dpToPx(Context context, double dp) {
        // For example, 16 dp at density 2.0 is 32 px.
        return (float) (dp * context.getResources().getDisplayMetrics().density);
    }

    public static boolean isActivityDestroyed(Activity activity) {
        // A null activity counts as destroyed. Activity.isDestroyed needs API 17 or later.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * When an activity's lifecycle steps began and ended (-1 until seen).
     */
    public static class LaunchTiming {
        public long createBeforeTime = -1L;
        public long createAfterTime = -1L;
        public long destroyBeforeTime = -1L;
        public long destroyAfterTime = -1L;
        public long resumeBeforeTime = -1L;
        public long resumeAfterTime = -1L;
    }
}
