/*
 * Handles each countdown tick: it decrements countDown, shows the skip label once three seconds
 * have passed, and at zero ends image ads through the host callback and stops the timer.
 */
package com.example.taodousdk.splash;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.example.taodousdk.utils.LogUtil;

/**
 * 描述：开屏广告
 */

class CountDownHandler extends Handler {

    final SplashAdView view;

    CountDownHandler(SplashAdView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        if (view.countDown > 0) {
            view.countDown--;
            try {
                int time = view.adJson.getInt("countDownTime");


                // Elapsed time counts from the JSON countDownTime: with 5, the third tick leaves 2
                // and shows the label with 2.
                if ((time - view.countDown >= 3)) {

                    view.skipView.setText("跳过|" + view.countDown);
                    view.skipView.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                LogUtil.logException(e);
            }
        } else {


            if (view.adType == view.TYPE_IMAGE && view.callback != null) {
                view.callback.onAdComplete();
                view.callback.onAdClose();
            }

            view.cancelTimer();

        }
    }
}
