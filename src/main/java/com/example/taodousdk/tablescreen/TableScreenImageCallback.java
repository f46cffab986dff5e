/*
 * Puts the loaded logo into the table-screen view's app icon; a null bitmap leaves the icon from
 * the layout unchanged.
 */
package com.example.taodousdk.tablescreen;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.example.taodousdk.utils.BitmapLoader;

/**
 * 描述：图片缓存回调
 */
class TableScreenImageCallback implements BitmapLoader.Callback {

    final TableScreenAdView view;

    TableScreenImageCallback(TableScreenAdView view) {
        this.view = view;
    }

    @Override
    public void onLoaded(Bitmap bitmap) {
        if (bitmap != null) {
            // Uses apkIcon, so bindAd must have found it first.
            view.apkIcon.setImageDrawable(new BitmapDrawable(view.getResources(), bitmap));
        }
    }
}
