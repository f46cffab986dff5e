package app.download.model;

/**
 * 下载策略: when a download may run.
 */
public enum DownloadStrategy {
    /**
     * Reordering the constants changes their ordinal values.
     */
    ANY_NETWORK, WIFI_ONLY
}
