/*
 * Stores per-URL CacheInfo, with lookup, insert and wipe.
 */
package com.example.taodousdk.videocache.storage;

import com.example.taodousdk.videocache.CacheInfo;

public interface CacheStorage {
    void clear();

    CacheInfo get(String url);

    void put(String url, CacheInfo info);
}
