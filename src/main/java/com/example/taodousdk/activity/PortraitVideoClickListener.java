/*
 * Handles a tap on the portrait video ad. It reports action event 2 first; for ad type "1" it
 * launches the app named by pkg if installed, or downloads it from clickUrl. For any other type it
 * opens clickUrl in TDWebViewActivity.
 */
package com.example.taodousdk.activity;

import android.view.View;

import com.example.taodousdk.download2.DownloadManager;
import com.example.taodousdk.utils.AppUtils;

class PortraitVideoClickListener implements View.OnClickListener {

    /**
     * Package-visible so PortraitVideoDownloadListener can reach the activity when the download
     * completes.
     */
    final TDPortraitVideoActivity activity;

    PortraitVideoClickListener(TDPortraitVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.ad.upActionEvent(2, "");

        if (activity.ad.type.equals("1")) {
            if (AppUtils.isAppInstalled(activity, activity.ad.pkg)) {
                AppUtils.launchApp(activity, activity.ad.pkg);
            } else {
                DownloadManager.download(activity, activity.ad.clickUrl, activity.ad, new PortraitVideoDownloadListener(this));
            }
        } else {
            if (activity.ad == null || activity.ad.clickUrl == null) {
                return;
            }
            TDWebViewActivity.start(activity, activity.ad.clickUrl, activity.ad);
        }
    }
}
