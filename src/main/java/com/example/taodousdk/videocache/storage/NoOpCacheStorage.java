/*
 * Implements CacheStorage by discarding everything: put and clear do nothing, and get reports a
 * miss for every key.
 */
package com.example.taodousdk.videocache.storage;

import com.example.taodousdk.videocache.CacheInfo;

public class NoOpCacheStorage implements CacheStorage {
    @Override // com.example.taodousdk.videocache.storage.CacheStorage
    public void clear() {
    }

    @Override // com.example.taodousdk.videocache.storage.CacheStorage
    public CacheInfo get(String key) {
        // Null for any key, even one just passed to put.
        return null;
    }

    @Override // com.example.taodousdk.videocache.storage.CacheStorage
    public void put(String key, CacheInfo value) {
    }
}
