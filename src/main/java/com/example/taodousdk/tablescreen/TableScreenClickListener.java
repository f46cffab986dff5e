/*
 * Handles taps on the table-screen picture and action label. The ad's numeric type picks a web
 * page, an APK download or opening an installed app, and afterwards every tap reports event 2 and
 * onAdClick.
 */
package com.example.taodousdk.tablescreen;

import android.view.View;

import com.example.taodousdk.activity.TDWebViewActivity;
import com.example.taodousdk.download2.DownloadManager;
import com.example.taodousdk.utils.AppUtil;

/**
 * 描述：点击事件
 */

class TableScreenClickListener implements View.OnClickListener {

    final TableScreenAdView view;

    TableScreenClickListener(TableScreenAdView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {

        // 0:打开网页 1:下载应用 2:打开已安装应用
        int type = Integer.parseInt(view.ad.type);
        // view.ad.type was parsed before any null check, so ad must be set; values outside 0 to 2
        // only report the click below.
        switch (type) {
            case 0:
                if (view.ad != null && view.ad.clickUrl != null) {
                    TDWebViewActivity.start(view.getContext(), view.ad.clickUrl, view.ad);
                }
                break;
            case 1:
                DownloadManager.download(view.context, view.ad.clickUrl, view.ad, new TableScreenDownloadListener(this));
                break;
            case 2:
                if (AppUtil.isPackageInstalled(view.context, view.ad.pkg)) {
                    AppUtil.openUrl(view.context, view.ad.clickUrl);
                    // Only type 2 closes the ad here, and only when the package was found.
                    if (view.callback != null) {
                        view.callback.onAdClose();
                    }
                }
                break;
        }
        view.reportEvent(2, "");
        if (view.callback != null) {
            view.callback.onAdClick();
        }

    }
}
