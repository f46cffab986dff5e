/*
 * Image-loader callback for animated images. It wraps the loaded Movie in a GifDrawable, stores it
 * in mTaoDouImageDrawable in place of any earlier one, and shows it in mImageView.
 */
package com.example.taodousdk.view.banner;

import android.graphics.Movie;

import com.example.taodousdk.image.ImageLoader;
import com.example.taodousdk.utils.GifDrawable;

class MovieLoadListener implements ImageLoader.ImageLoadCallback<Movie> {

    final TDBannerAdView view;

    MovieLoadListener(TDBannerAdView view) {
        this.view = view;
    }

    @Override
    public void onLoaded(Movie bitmap) {
        view.mTaoDouImageDrawable = new GifDrawable(bitmap);
        view.mImageView.setImageDrawable(view.mTaoDouImageDrawable);
    }
}
