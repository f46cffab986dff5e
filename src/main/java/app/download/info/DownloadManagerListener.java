/*
 * Callbacks a download manager can raise: onReady, onPrepare with the download's info and possibly
 * null settings, and per-task start, progress, pause, error with an exit status, and finish.
 */
package app.download.info;

import app.download.model.DownloadTask;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface DownloadManagerListener {
    void onReady();

    void onPrepare(@NonNull DownloadInfo info, @Nullable TaskSettings resourceConfig);
    void onTaskStart(DownloadTask downloadTask);

    void onTaskProgress(DownloadTask task, int progress);

    void onTaskPause(DownloadTask task);

    void onTaskError(DownloadTask task, int exitStatus);

    void onTaskFinish(DownloadTask task);
}
