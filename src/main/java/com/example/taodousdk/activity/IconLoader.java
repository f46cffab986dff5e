/*
 * Receives the ad's logo from the bitmap loader and shows it in the landscape detail screen's icon
 * view.
 */
package com.example.taodousdk.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.example.taodousdk.utils.BitmapLoader;

// 回调：图标图片加载
class IconLoader implements BitmapLoader.Callback {
    final TDLandscapeDetailActivity activity;

    IconLoader(TDLandscapeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(Bitmap bitmap) {
        // Null results are skipped, so the icon view keeps whatever the layout gave it.
        if (bitmap != null) {
            activity.apkIconView.setImageDrawable(new BitmapDrawable(activity.getResources(), bitmap));
        }
    }
}
