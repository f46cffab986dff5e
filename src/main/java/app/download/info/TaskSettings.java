/*
 * Per-task settings: timeout, forced redownload, retry limit and resumability.
 */
package app.download.info;

/**
 * 下载任务设置接口
 */
public interface TaskSettings {
    int getTimeout();

    boolean isForceRedownload();

    int getMaxRetries();

    boolean isResumable();
}
