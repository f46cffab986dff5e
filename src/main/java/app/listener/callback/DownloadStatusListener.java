/*
 * Notified with a non-null DownloadEvent when a download starts and when it finishes.
 */
package app.listener.callback;

import app.download.model.DownloadEvent;

import android.support.annotation.NonNull;

/**
 * 下载状态变化监听器
 */
public interface DownloadStatusListener {
    void onDownloadStarted(@NonNull DownloadEvent event);
    void onDownloadFinished(@NonNull DownloadEvent event);
}
