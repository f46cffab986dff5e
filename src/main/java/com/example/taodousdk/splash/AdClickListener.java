/*
 * Handles a tap on the splash image or video: it notifies the host, reports event 2, stops the
 * countdown and releases the player, then branches on the ad JSON's integer "type". Values other
 * than 0, 1 and 2 do nothing beyond that shutdown.
 */
package com.example.taodousdk.splash;

import android.view.View;

import com.example.taodousdk.activity.TDWebViewActivity;
import com.example.taodousdk.download2.DownloadManager;
import com.example.taodousdk.utils.AppUtil;
import com.example.taodousdk.utils.LogUtil;

/**
 * 描述：点击事件
 */

class AdClickListener implements View.OnClickListener {

    final SplashAdView view;

    AdClickListener(SplashAdView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {

        if (view.callback != null) {
            view.callback.onAdClick();
        }
        view.reportEvent(2, "");

        view.cancelTimer();
        view.videoPlayer.release();

        try {
            int clickType = view.adJson.getInt("type");
            switch (clickType) {
                // Type 0 opens the web page, and is skipped while ad or its clickUrl is still
                // null.
                case 0:

                    if (view.ad != null && view.ad.clickUrl != null) {
                        TDWebViewActivity.start(view.getContext(), view.ad.clickUrl, view.ad);
                    }

                    break;
                case 1:

                    DownloadManager.download(view.context, view.ad.clickUrl, view.ad, new ApkDownloadListener(this));
                    break;
                case 2:

                    String pkg = view.adJson.getString("package");
                    if (AppUtil.isPackageInstalled(view.context, pkg)) {
                        // Opens the clickUrl that bindAd read from the JSON, not ad.clickUrl, and
                        // only when the package is installed.
                        AppUtil.openUrl(view.context, view.clickUrl);
                    }


                    break;
            }
        } catch (Exception e) {
            LogUtil.logException(e);
        }
    }
}
