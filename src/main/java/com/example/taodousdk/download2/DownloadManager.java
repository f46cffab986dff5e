/*
 * Starts APK downloads for ads. download rejects an empty URL and turns any exception into
 * onDownloaded(null), then delegates to downloadFile. downloadFile builds a resumable task saved
 * under the app's external downloads folder. It attaches an AdDownloadListener that drives both a
 * notification and the callback, and enqueues the task. setupNotification runs before enqueue
 * because the listener's callbacks use the manager and builder it creates.
 */
package com.example.taodousdk.download2;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.example.taodousdk.model.TaoDouAd;
import com.example.taodousdk.okdownload.DownloadTask;
import com.example.taodousdk.utils.StringUtils;

import java.io.File;

public class DownloadManager {

    static int progress = 0;

    /**
     * Contract: onDownloaded gets the file, or null on any failure. onProgress gets a 0 to 100
     * percentage.
     */
    public interface DownloadListener{
        void onDownloaded(File file);
        void onProgress(int progress);
    }

    public static void download(Context context, String url, TaoDouAd ad, final DownloadListener callback){
        if(TextUtils.isEmpty(url)){
            if(callback!=null){
                callback.onDownloaded(null);
            }
            return;
        }
        try{
            downloadFile(context, url, ad, true, callback);
        }catch (Exception ex){
            if(callback!=null){
                callback.onDownloaded(null);
            }
            return;
        }
    }

    public static void downloadFile(Context context, String urlOrAction, TaoDouAd ad, boolean ignoreIntercept, final DownloadListener callback){
        // The file name is the md5 of the URL, so the same URL always maps to the same file in the
        // same folder.
        String fileName = StringUtils.md5(urlOrAction)+".apk";
        String url = urlOrAction;
        File saveFileDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // No external files directory is available, so the download is reported as failed at once.
        if(saveFileDir==null){
            if(callback!=null){
                callback.onDownloaded(null);
            }
            return;
        }

        // Uses four connections, progress callbacks at most every 100 ms, delivery on the UI
        // thread, resume support, and ignoreIntercept passed to setPassIfAlreadyCompleted.
        DownloadTask task = new DownloadTask.Builder(url, saveFileDir)
                .setConnectionCount(4)
                .setFilename(fileName)// the filename
                .setMinIntervalMillisCallbackProcess(100)
                .setResumable(true)
                .setAutoCallbackToUIThread(true)
                .setPassIfAlreadyCompleted(ignoreIntercept)
                .build();

        // The file name is passed as the notifier's channel id, so each file gets its own
        // notification channel. The same ad fills both the ad and ad2 parameters.
        AdDownloadListener notifier = new AdDownloadListener(context, task, urlOrAction, fileName, ad, ad, context, callback);
        //在状态栏创建一个通知，点击时可安装
        notifier.setupNotification();
        task.enqueue(notifier);
    }


}
