package app.download.model;

import app.download.info.DownloadInfo;

/**
 * 下载任务: one download record and its current status and progress (0-100).
 */
public class DownloadTask {
    private final DownloadInfo info;
    /**
     * A new task starts PENDING with progress 0.
     */
    private DownloadStatus status = DownloadStatus.PENDING;
    private int progress;

    public DownloadTask(DownloadInfo info) {
        this.info = info;
    }

    public DownloadInfo getInfo() {
        return info;
    }

    public DownloadStatus getStatus() {
        return status;
    }

    public void setStatus(DownloadStatus status) {
        this.status = status;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * There is no range check here. The 0-100 range holds only if callers keep to it.
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }
}
