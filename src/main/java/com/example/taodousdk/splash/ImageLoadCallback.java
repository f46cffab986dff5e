/*
 * Sets the loaded splash picture as the image view's background and, for image ads only, starts
 * the display by sending a message to the view's SplashMessageHandler.
 */
package com.example.taodousdk.splash;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;

import com.example.taodousdk.utils.BitmapLoader;

/**
 * 描述：图片缓存回调
 */
class ImageLoadCallback implements BitmapLoader.Callback {

    final SplashAdView view;

    ImageLoadCallback(SplashAdView view) {
        this.view = view;
    }

    @Override
    public void onLoaded(Bitmap bitmap) {
        if (bitmap != null) {
            view.imageView.setBackground(new BitmapDrawable(view.context.getResources(), bitmap));
        }
        if (view.adType == view.TYPE_IMAGE) {
            // what equals adType, which is TYPE_IMAGE (1) here, so the handler takes its
            // start-countdown branch.
            Message msg = view.handler.obtainMessage();
            msg.what = view.adType;
            msg.sendToTarget();
        }
    }
}
