/*
 * Image-loader callback that shows a loaded Bitmap in the banner's mImageView, the still-image
 * counterpart of MovieLoadListener.
 */
package com.example.taodousdk.view.banner;

import android.graphics.Bitmap;

import com.example.taodousdk.image.ImageLoader;

class BitmapLoadListener implements ImageLoader.ImageLoadCallback<Bitmap>{

    final TDBannerAdView view;

    BitmapLoadListener(TDBannerAdView view) {
        this.view = view;
    }

    @Override
    public void onLoaded(Bitmap bitmap) {
        view.mImageView.setImageBitmap(bitmap);
    }
}
