package app.download.model;

/**
 * 下载状态: the stages DownloadManagerListener reports, from waiting to finished.
 */
public enum DownloadStatus {
    /**
     * Declaration order fixes ordinal() and compareTo, so reordering changes both.
     */
    PENDING, RUNNING, PAUSED, FAILED, FINISHED
}
