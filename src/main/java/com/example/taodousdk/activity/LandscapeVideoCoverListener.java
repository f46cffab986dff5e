/*
 * Receives the bitmap from BitmapLoader and shows it as the landscape activity's apkIconView
 * image; a null bitmap leaves the current image in place.
 */
package com.example.taodousdk.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.example.taodousdk.utils.BitmapLoader;

class LandscapeVideoCoverListener implements BitmapLoader.Callback {

    private final TDLandscapeVideoActivity activity;

    LandscapeVideoCoverListener(TDLandscapeVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(Bitmap bitmap) {
        if (bitmap != null) {
            activity.apkIconView.setImageDrawable(new BitmapDrawable(activity.getResources(), bitmap));
        }
    }
}
