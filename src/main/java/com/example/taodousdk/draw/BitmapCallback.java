/*
 * Image-load callback that places the loaded bitmap into the ImageView given at construction. The
 * owner reference is stored but not read in this code.
 */
package com.example.taodousdk.draw;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.example.taodousdk.image.ImageLoader;

class BitmapCallback implements ImageLoader.ImageLoadCallback<Bitmap> {

    final TencentDrawNativeAd owner;

    final ImageView imageView;
    BitmapCallback(TencentDrawNativeAd owner, ImageView imageView) {
        this.owner = owner;
        this.imageView = imageView;
    }

    @Override
    public void onLoaded(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

}
