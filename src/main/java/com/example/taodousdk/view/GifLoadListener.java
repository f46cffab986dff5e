/*
 * Completes the GIF branch of TaoDouAdView.showAd: the decoded Movie is wrapped in a GifDrawable,
 * kept on the view so onStop can stop it, and then shown.
 */
package com.example.taodousdk.view;

import android.graphics.Movie;

import com.example.taodousdk.image.ImageLoader;
import com.example.taodousdk.utils.GifDrawable;

class GifLoadListener implements ImageLoader.ImageLoadCallback<Movie> {

    final TaoDouAdView view;

    GifLoadListener(TaoDouAdView view) {
        this.view = view;
    }

    @Override
    public void onLoaded(Movie movie) {
        view.gifDrawable = new GifDrawable(movie);
        view.imageView.setImageDrawable(view.gifDrawable);
    }
}
