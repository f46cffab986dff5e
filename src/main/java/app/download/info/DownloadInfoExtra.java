package app.download.info;

/**
 * 下载附加信息: options and descriptive values that go with a download, as EmptyDownloadInfo and
 * DownloadStarter use them.
 */
public interface DownloadInfoExtra {
    /**
     * Each getter returns a value that is already set. None of them computes or checks anything,
     * so implementations decide what null means.
     */
    boolean isEnabled();

    boolean isPausable();

    boolean isSilent();

    boolean isNotify();

    String getToken();

    String getAccount();

    String getSecret();

    String getVersion();

    String getSource();

    String getReferer();

    String getHint();

    String getHost();

    String getPath();

    String getScheme();

    String getQuery();

    /**
     * The priority is a plain int. This interface sets no range and no ordering for it.
     */
    int getPriority();

    String getUrl();

    String getSavePath();

    String getFileName();

    String getTitle();

    String getDescription();

    String getIconUrl();

    String getTag();

    String getMimeType();

    String getCategory();

    String getChannel();

    /**
     * Typed as Object, so callers must check and cast the value themselves.
     */
    Object getExtra();
}
