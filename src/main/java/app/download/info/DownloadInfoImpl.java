/*
 * Builder-backed holder for DownloadInfo. Callers chain Builder setters and call build(), and the
 * private constructor copies every builder field into the new object once. The class has no
 * setters, so a built object's values stay as they were at build time. Most getters return these
 * copied fields. Six getters return a constant instead: isLocked, getDescription, getStatus,
 * getSegmentList, getExtra and getRetryCount.
 */
package app.download.info;

import app.download.model.DownloadStatus;
import app.download.model.DownloadStrategy;

import com.ss.android.socialbase.downloader.c.x;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class DownloadInfoImpl implements DownloadInfo {

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public long getLength() {
        return length;
    }

    @Override
    public String getFileName() {
        return fileName;
    }

    @Override
    public String getSavePath() {
        return savePath;
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public boolean isNotificationEnabled() {
        return notificationEnabled;
    }

    @Override
    public boolean isResumable() {
        return resumable;
    }

    @Override
    public boolean isForced() {
        return forced;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public boolean isPausable() {
        return pausable;
    }

    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    public String getTag() {
        return tag;
    }

    /**
     * Constant false; no builder field feeds it.
     */
    @Override
    public boolean isLocked() {
        return false;
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public String getIconUrl() {
        return iconUrl;
    }

    @Override
    public DownloadStatus getStatus() {
        return null;
    }

    @Override
    public List<String> getSegmentList() {
        return null;
    }

    @Override
    public JSONObject getExtra() {
        return null;
    }

    @Override
    public int getRetryCount() {
        return 0;
    }

    @Override
    public DownloadStrategy getStrategy() {
        return strategy;
    }

    @Override
    public boolean isSilent() {
        return silent;
    }

    @Override
    public x getConfig() {
        return config;
    }

    /**
     * Assigned only in the private constructor, so values are fixed once build() returns.
     */
    private long id;
    private long length;
    private String url;
    private String fileName;
    private String savePath;
    private Map<String, String> headers;

    // 下载选项
    private boolean notificationEnabled;
    private boolean resumable;
    private boolean forced;

    private JSONObject extra;
    private boolean autoRetry;
    private boolean verifyIntegrity;

    private String title;
    private String subtitle;
    private String iconUrl;

    private boolean pausable;
    private int priority;
    private String tag;

    private DownloadStrategy strategy;

    private boolean silent;

    private x config;


    /**
     * Copies each builder field, primitives by value and objects by reference, at the moment
     * build() runs. Later setter calls on the same Builder do not reach this object. For example,
     * setTitle("a").build() followed by setTitle("b").build() gives two objects whose titles are
     * "a" and "b".
     */
    private DownloadInfoImpl(Builder builder) {
        id = builder.id;
        length = builder.length;
        url = builder.url;
        fileName = builder.fileName;
        savePath = builder.savePath;
        headers = builder.headers;
        notificationEnabled = builder.notificationEnabled;
        resumable = builder.resumable;
        forced = builder.forced;
        extra = builder.extra;
        autoRetry = builder.autoRetry;
        verifyIntegrity = builder.verifyIntegrity;
        title = builder.title;
        subtitle = builder.subtitle;
        iconUrl = builder.iconUrl;
        pausable = builder.pausable;
        priority = builder.priority;
        tag = builder.tag;
        strategy = builder.strategy;
        silent = builder.silent;
        config = builder.config;
    }

    /**
     * Each setter's value reaches the getter of the same name on the built object.
     */
    public static class Builder {
        /**
         * Fields without an initializer start at Java defaults: id, length and priority are 0,
         * pausable and silent are false, and strings, map, JSON, strategy and config are null.
         */
        private long id;
        private long length;

        private String url;
        private String fileName;
        private String savePath;
        private Map<String, String> headers;

        /**
         * A Builder with no setters called yields a download with notification on, resume on and
         * forced off.
         */
        private boolean notificationEnabled = true;
        private boolean resumable = true;
        private boolean forced = false;

        private JSONObject extra;
        /**
         * No setter changes these two, so every built object carries true for both.
         */
        private boolean autoRetry = true;
        private boolean verifyIntegrity = true;

        private String title;
        private String subtitle;
        private String iconUrl;

        private boolean pausable;
        private int priority;
        private String tag;

        private DownloadStrategy strategy;
        
        private boolean silent;
        
        private x config;

        /**
         * Each setter overwrites its field and returns this builder, so calls chain and the last
         * call for a field wins. Null is stored as given.
         */
        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setResumable(boolean resumable) {
            this.resumable = resumable;
            return this;
        }

        public Builder setPausable(boolean pausable) {
            this.pausable = pausable;
            return this;
        }

        public Builder setSilent(boolean silent) {
            this.silent = silent;
            return this;
        }

        public Builder setNotificationEnabled(boolean notificationEnabled) {
            this.notificationEnabled = notificationEnabled;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Makes a fresh object on each call; the builder keeps its state and can be reused.
         */
        public DownloadInfoImpl build() {
            return new DownloadInfoImpl(this);
        }
    }
}
