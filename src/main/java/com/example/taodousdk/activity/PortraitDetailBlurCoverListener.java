/*
 * Blurs the loaded cover bitmap through BlurUtils.blurBitmap with 16f and shows the result as
 * bgImageView's image on the portrait detail screen. A null bitmap leaves the background
 * unchanged.
 */
package com.example.taodousdk.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.example.taodousdk.utils.BitmapLoader;
import com.example.taodousdk.utils.BlurUtils;

class PortraitDetailBlurCoverListener implements BitmapLoader.Callback {

    private final TDPortraitDetailActivity activity;

    PortraitDetailBlurCoverListener(TDPortraitDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(Bitmap bitmap) {
        if (bitmap != null) {
            Bitmap blurredBitmap = BlurUtils.blurBitmap(activity, bitmap, 16f);
            activity.bgImageView.setImageDrawable(new BitmapDrawable(activity.getResources(), blurredBitmap));
        }
    }
}
