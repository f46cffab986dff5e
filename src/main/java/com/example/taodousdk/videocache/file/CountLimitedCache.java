/*
 * Limits a file cache by entry count by supplying the base cache's keep test, which holds while
 * the count is at most maxCount.
 */
package com.example.taodousdk.videocache.file;

import java.io.File;

public class CountLimitedCache extends FileCacheBase {
    private final int maxCount;

    public CountLimitedCache(int maxCount) {
        // A zero or negative limit is rejected when the cache is built.
        if (maxCount <= 0) {
            throw new IllegalArgumentException("Max count must be positive number!");
        }
        this.maxCount = maxCount;
    }

    @Override // com.example.taodousdk.videocache.file.FileCacheBase
    protected boolean shouldKeep(File newFile, long cacheSize, int cacheCount) {
        return cacheCount <= this.maxCount;
    }
}
