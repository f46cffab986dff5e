package com.zalratec.s.sdk.client;

/**
 * How a native video ad is played in its media view.
 */
public class VideoSettings {
    private final boolean needProgressBar;
    private final boolean needCoverImage;
    private final boolean enableDetailPage;

    /**
     * The three flags are fixed here and only read afterwards.
     */
    public VideoSettings(boolean needProgressBar, boolean needCoverImage, boolean enableDetailPage) {
        this.needProgressBar = needProgressBar;
        this.needCoverImage = needCoverImage;
        this.enableDetailPage = enableDetailPage;
    }

    public boolean isNeedProgressBar() {
        return needProgressBar;
    }

    public boolean isNeedCoverImage() {
        return needCoverImage;
    }

    public boolean isEnableDetailPage() {
        return enableDetailPage;
    }
}
