/*
 * Completes the non-GIF branch of TaoDouAdView.showAd by putting the loaded bitmap straight into
 * the view's image view.
 */
package com.example.taodousdk.view;

import android.graphics.Bitmap;

import com.example.taodousdk.image.ImageLoader;

class ImageLoadListener implements ImageLoader.ImageLoadCallback<Bitmap> {

    final TaoDouAdView view;

    ImageLoadListener(TaoDouAdView view) {
        this.view = view;
    }

    @Override
    public void onLoaded(Bitmap bitmap) {
        view.imageView.setImageBitmap(bitmap);

    }
}
