package com.example.taodousdk.videocache;

import java.io.File;

/**
 * Progress of caching one URL: percentsAvailable reaches 100 when cacheFile is complete.
 */
public interface CacheListener {
    /**
     * Below 100, cacheFile is the partial download, not the final file.
     */
    void onCacheAvailable(File cacheFile, String url, int percentsAvailable);
}
