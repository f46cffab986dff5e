/*
 * Receives the ad's main image from the bitmap loader, blurs it with radius 16 and shows it as the
 * landscape detail screen's background.
 */
package com.example.taodousdk.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.example.taodousdk.utils.BitmapLoader;
import com.example.taodousdk.utils.BlurUtils;

// 回调：加载背景图并做模糊处理
class BlurredBackgroundLoader implements BitmapLoader.Callback {
    final TDLandscapeDetailActivity activity;

    BlurredBackgroundLoader(TDLandscapeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(Bitmap bitmap) {
        // A null result leaves the background view as the layout set it.
        if (bitmap != null) {
            Bitmap blurred = BlurUtils.blurBitmap(activity, bitmap, 16f);
            activity.bgImageView.setImageDrawable(new BitmapDrawable(activity.getResources(), blurred));
        }
    }
}
