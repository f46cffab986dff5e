/*
 * Handles the action button on the landscape detail screen. After reporting action 2, a type "1"
 * ad either opens its installed app or downloads its package. Any other ad opens its click URL in
 * the web view screen.
 */
package com.example.taodousdk.activity;

import android.view.View;

import com.example.taodousdk.download2.DownloadManager;
import com.example.taodousdk.utils.AppUtils;

class LandscapeDownloadClickListener implements View.OnClickListener {
    final TDLandscapeDetailActivity activity;

    LandscapeDownloadClickListener(TDLandscapeDetailActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {
        activity.ad.upActionEvent(2,"");
        // Both type "1" branches return, so only other types reach the web view path below.
        if (activity.ad.type.equals("1")) {
            if (AppUtils.isAppInstalled(activity, activity.ad.pkg)) {
                AppUtils.launchApp(activity, activity.ad.pkg);
                return;
            } else {
                // ApkDownloadListener installs the file once the download finishes.
                DownloadManager.download(activity, activity.ad.clickUrl, activity.ad, new ApkDownloadListener(this));
                return;
            }
        }

        if (activity.ad == null || activity.ad.clickUrl == null) {
            return;
        }

        TDWebViewActivity.start(activity, activity.ad.clickUrl, activity.ad);
    }

}
