/*
 * Click handler that destroys the banner and then sets mImageView and mAdclose to GONE, so neither
 * takes up layout space.
 */
package com.example.taodousdk.view.banner;

import android.view.View;

class CloseClickListener implements View.OnClickListener{

    final TDBannerAdView view;

    CloseClickListener(TDBannerAdView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.destroy();
        view.mImageView.setVisibility(View.GONE);
        view.mAdclose.setVisibility(View.GONE);
    }
}
