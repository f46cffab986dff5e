package app.download.model;

/**
 * 下载事件: the task a DownloadStatusListener is told about, with the status it had then.
 */
public class DownloadEvent {
    private final DownloadTask task;
    private final DownloadStatus status;

    public DownloadEvent(DownloadTask task) {
        this.task = task;
        // The status is captured here, so later setStatus calls on the task do not change it. A
        // null task throws here.
        this.status = task.getStatus();
    }

    public DownloadTask getTask() {
        return task;
    }

    public DownloadStatus getStatus() {
        return status;
    }
}
