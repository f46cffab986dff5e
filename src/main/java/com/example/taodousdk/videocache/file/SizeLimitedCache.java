/*
 * Limits a file cache by total size by supplying the base cache's keep test, which holds while the
 * size is at most maxSize.
 */
package com.example.taodousdk.videocache.file;

import java.io.File;

public class SizeLimitedCache extends FileCacheBase {
    private final long maxSize;

    public SizeLimitedCache(long maxSize) {
        // A zero or negative limit is rejected at construction.
        if (maxSize <= 0) {
            throw new IllegalArgumentException("Max size must be positive number!");
        }
        this.maxSize = maxSize;
    }

    @Override // com.example.taodousdk.videocache.file.FileCacheBase
    protected boolean shouldKeep(File newFile, long cacheSize, int cacheCount) {
        return cacheSize <= this.maxSize;
    }
}
