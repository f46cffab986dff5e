/*
 * Extends the status-bar download notifier so the same download also reports to a
 * DownloadManager.DownloadListener. infoReady stores the total length, progress turns the current
 * offset into a percentage for onProgress, and taskEnd hands the finished file, or null, to
 * onDownloaded. Each override calls the superclass first, so the notification keeps updating
 * alongside the callback. On successful completion the ad2 object is stored on the TDSDK
 * singleton.
 */
package com.example.taodousdk.download2;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.example.taodousdk.TDSDK;
import com.example.taodousdk.model.TaoDouAd;
import com.example.taodousdk.okdownload.DownloadTask;
import com.example.taodousdk.okdownload.SpeedCalculator;
import com.example.taodousdk.okdownload.core.breakpoint.BreakpointInfo;
import com.example.taodousdk.okdownload.core.cause.EndCause;
import com.example.taodousdk.okdownload.core.listener.assist.Listener4SpeedAssistExtend;

final class AdDownloadListener extends DownloadNotifier {

    final TaoDouAd ad2;
    final Context context2;
    final DownloadManager.DownloadListener callback;
    /**
     * Total length in bytes, set by infoReady. It stays 0 until then, which keeps the reported
     * percentage at 0.
     */
    private int total;
    AdDownloadListener(Context context, DownloadTask task, String url, String channelId, TaoDouAd ad, TaoDouAd ad2, Context context2, DownloadManager.DownloadListener callback) {
        super(context, task, url, channelId, ad);
        this.ad2 = ad2;
        this.context2 = context2;
        this.callback = callback;
    }

    @Override
    public void progress(@NonNull DownloadTask task, long currentOffset, @NonNull SpeedCalculator taskSpeed) {
        super.progress(task, currentOffset, taskSpeed);
        int process = 0;
        if(total!=0){
            // Example: currentOffset 500000 of total 2000000 gives 0.25 * 100 = 25.
            process = (int)((currentOffset / (total * 1.0)) * 100);
        }
        if(callback!=null){
            callback.onProgress(process);
        }

    }

    @Override
    public void infoReady(@NonNull DownloadTask task, @NonNull BreakpointInfo info, boolean fromBreakpoint, @NonNull Listener4SpeedAssistExtend.Listener4SpeedModel model) {
        super.infoReady(task, info, fromBreakpoint, model);
        total = (int) info.getTotalLength();
    }

    @Override
    public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause, @NonNull SpeedCalculator taskSpeed) {
        super.taskEnd(task, cause, realCause, taskSpeed);
        if(cause == EndCause.COMPLETED){
            // Set only on completion, before the callback runs.
            TDSDK.getInstance().taoDouAd = ad2;
            if(callback!=null){
                callback.onDownloaded(task.getFile());
            }
        }else{
            if(callback!=null){
                callback.onDownloaded(null);
            }
        }
    }
}
