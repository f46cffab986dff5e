/*
 * Handles taps on a draw ad's action button, branching on the ad's numeric type. Type 0 opens the
 * click URL in a web view. Type 1 downloads it with progress shown on the button. Type 2 opens the
 * URL and closes the ad only when the ad's package is installed. Every tap, whatever its type, is
 * then reported as status 2 and passed to onAdClick.
 */
package com.example.taodousdk.view.draw;

import android.view.View;

import com.example.taodousdk.activity.TDWebViewActivity;
import com.example.taodousdk.download2.DownloadManager;
import com.example.taodousdk.utils.AppUtil;

class DrawClickListener implements View.OnClickListener {

    final TDDrawNativeView drawView;

    DrawClickListener(TDDrawNativeView drawView) {
        this.drawView = drawView;
    }

    @Override
    public void onClick(View v) {
        switch (Integer.parseInt(drawView.taoDouAd.type)) {
            case 0:
                if (drawView.taoDouAd != null) {
                    if (drawView.taoDouAd.clickUrl != null) {
                        TDWebViewActivity.start(drawView.getContext(), drawView.taoDouAd.clickUrl, drawView.taoDouAd);
                    }
                }
                break;
            case 1:
                DownloadManager.download(drawView.context, drawView.taoDouAd.clickUrl, drawView.taoDouAd, new DownloadProgressListener(this));
                break;
            case 2:
                // If the package is missing, nothing opens, but the click is still reported below.
                if (AppUtil.isPackageInstalled(drawView.context, drawView.taoDouAd.pkg)) {
                    AppUtil.openUrl(drawView.context, drawView.taoDouAd.clickUrl);
                    if (drawView.callback != null) {
                        drawView.callback.onAdClose();
                    }
                }
                break;
        }
        drawView.reportStatus(2, "");
        if (drawView.callback != null) {
            drawView.callback.onAdClick();
        }


    }
}
