package com.example.taodousdk.videocache;

/**
 * What the source server said about a cached URL: its length and content type.
 */
public class CacheInfo {
    public final String url;
    /**
     * This is the number of bytes actually written when the file was cached. mime falls back to
     * video/mp4.
     */
    public final long length;
    public final String mime;

    public CacheInfo(String url, long length, String mime) {
        this.url = url;
        this.length = length;
        this.mime = mime;
    }
}
