/*
 * Placeholder DownloadInfoExtra that has no constructor and no setters, so every field keeps its
 * Java default. Each boolean getter therefore returns false, each String and Object getter returns
 * null, and getPriority returns 0. Some getters read a field and others return the constant
 * directly, with the same result either way.
 */
package app.download.info;

public class EmptyDownloadInfo implements DownloadInfoExtra {
    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean isPausable() {
        return pausable;
    }

    @Override
    public boolean isSilent() {
        return silent;
    }

    @Override
    public boolean isNotify() {
        return notify;
    }

    /**
     * These credential and address getters return null directly rather than reading a field, so
     * callers must handle null.
     */
    @Override
    public String getToken() {
        return null;
    }

    @Override
    public String getAccount() {
        return null;
    }

    @Override
    public String getSecret() {
        return null;
    }

    @Override
    public String getVersion() {
        return null;
    }

    @Override
    public String getSource() {
        return null;
    }

    @Override
    public String getReferer() {
        return null;
    }

    @Override
    public String getHint() {
        return hint;
    }

    @Override
    public String getHost() {
        return null;
    }

    @Override
    public String getPath() {
        return null;
    }

    @Override
    public String getScheme() {
        return null;
    }

    @Override
    public String getQuery() {
        return null;
    }

    /**
     * Fixed at 0, independent of any field.
     */
    @Override
    public int getPriority() {
        return 0;
    }

    /**
     * Assigned nowhere in this class, so for every instance they hold false or null.
     */
    private boolean enabled;
    private boolean pausable;
    private boolean silent;
    private boolean notify;
    private String url;
    private String savePath;
    private String fileName;
    private String title;
    private String description;
    private String iconUrl;
    private String mimeType;
    private String tag;
    private String hint;
    private Object extra;
    private String category;
    private String channel;

    /**
     * Each getter from here on reads its field, which is still at its default null.
     */
    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getSavePath() {
        return savePath;
    }

    @Override
    public String getFileName() {
        return fileName;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getIconUrl() {
        return iconUrl;
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public String getMimeType() {
        return mimeType;
    }

    @Override
    public String getCategory() {
        return category;
    }

    @Override
    public String getChannel() {
        return channel;
    }

    @Override
    public Object getExtra() {
        return extra;
    }
}
