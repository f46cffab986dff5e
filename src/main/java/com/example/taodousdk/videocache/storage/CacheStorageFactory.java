/*
 * Creates a CacheStorage: createDefault gives one that stores nothing, and createForContext gives
 * a PersistentCacheStorage built from the Context.
 */
package com.example.taodousdk.videocache.storage;

import android.content.Context;

public class CacheStorageFactory {
    public static CacheStorage createDefault() {
        return new NoOpCacheStorage();
    }

    public static CacheStorage createForContext(Context context) {
        return new PersistentCacheStorage(context);
    }
}
