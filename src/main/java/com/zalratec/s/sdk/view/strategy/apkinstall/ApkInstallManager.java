package com.zalratec.s.sdk.view.strategy.apkinstall;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.zalratec.s.sdk.client.AdClientContext;
import com.zalratec.s.sdk.common.log.Logger;

import java.io.File;
import java.util.List;

/**
 * Reminds the user of downloaded ad APKs not installed yet: reads the download directory, keeps
 * a record of each such APK and, at most once a day, posts a notification.
 */
public final class ApkInstallManager {
    /**
     * 24 * 3600 * 1000 = 86,400,000 ms, one day.
     */
    static final long NOTIFY_INTERVAL_MS = 24L * 3600 * 1000;
    /**
     * A fixed id, so each new reminder replaces the previous one instead of stacking.
     */
    static final int NOTIFICATION_ID = 0x55d4;

    private ApkInstallManager() {
    }

    public static File getApkDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // The external downloads directory is null when shared storage is unavailable; the
        // fallback is the app's internal files/downloads.
        return dir != null ? dir : new File(context.getFilesDir(), "downloads");
    }

    public static void tryNotifyUser() {
        final Context context = AdClientContext.getClientContext();
        if (context == null) {
            return;
        }
        final ApkInfoStore store = new ApkInfoStore();
        ApkDirReader.startRead(getApkDir(context), new ApkDirReader.ReaderListener() {
            @Override
            public void onApksRead(List<ApkDownloadInfo> list, List<ApkDownloadInfo> activeDownloads,
                                   List<ApkDownloadInfo> otherDownloads) {
                // The store keeps only APKs that are not installed yet; installed or invalid ones
                // are removed.
                for (ApkDownloadInfo info : activeDownloads) {
                    store.saveApkInfo(info);
                }
                for (ApkDownloadInfo info : otherDownloads) {
                    store.removeApkInfo(info);
                }
                // Due when no reminder was ever sent or the last was at least one day ago.
                boolean due = !store.isNotificationTimeSet()
                        || System.currentTimeMillis() - store.getNotificationTime() >= NOTIFY_INTERVAL_MS;
                if (!activeDownloads.isEmpty() && due) {
                    // The time is saved before notifying, so the next reminder waits a full day.
                    store.saveNotificationTime();
                    notifyUser(context, activeDownloads.size());
                }
            }
        });
    }

    static void notifyUser(Context context, int count) {
        Logger.d("ApkInstallManager", "notify " + count + " apks");
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        android.app.Notification.Builder builder;
        // API 26+ needs a notification channel; creating an existing channel again does not
        // duplicate it.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel("ssdk_apk", "Downloads", NotificationManager.IMPORTANCE_LOW));
            builder = new android.app.Notification.Builder(context, "ssdk_apk");
        } else {
            builder = new android.app.Notification.Builder(context);
        }
        builder.setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setContentTitle(count + " apps downloaded")
                .setContentText("Tap to install");
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
