/*
 * Handles the notification-tap broadcast. createIntent packs the download URL and serializable ad
 * into an intent limited to the SDK's package. onReceive unpacks them and calls downloadFile again
 * for the same URL with ignoreIntercept true. Because the md5-based file name is the same, this
 * points at the same file, and the result goes to installation through InstallCallback. Any
 * exception is printed and swallowed.
 */
package com.example.taodousdk.download2;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.example.taodousdk.TDSDK;
import com.example.taodousdk.model.TaoDouAd;

public class NotificationReceiver extends BroadcastReceiver {
    private static String TAG = "NotificationReceiver";
    private static String ACTION_HANDLE_NOTIFICATION = "com.taodou.action.HANDLE_NOTIFICATION";
    private static String EXTRA_DOWNLOAD_URL = "PARAM_DOWNLOAD_URL";
    private static String EXTRA_AD = "PARAM_AD";

    /**
     * 根据下载链接和广告对象，创建一个通知广播
     */
    public static Intent createIntent(String url, TaoDouAd ad ) {
        Intent intent = new Intent(ACTION_HANDLE_NOTIFICATION);
        intent.putExtra(EXTRA_DOWNLOAD_URL, url);
        intent.putExtra(EXTRA_AD, ad);
        // Restricts delivery to the package name held by TDSDK.
        intent.setPackage(TDSDK.getInstance().packageName);
        return intent;
    }

    /**
     * 通知广播触发，执行APK安装
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Application application = (Application) context.getApplicationContext();
            String url = intent.getStringExtra(EXTRA_DOWNLOAD_URL);
            TaoDouAd ad = (TaoDouAd)intent.getSerializableExtra(EXTRA_AD);
            // Without a URL there is nothing to download, so the tap is ignored.
            if(url == null){
                return;
            }
            DownloadManager.downloadFile(context, url, ad, true, new InstallCallback(this, application));
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
}
