package com.example.taodousdk.videocache.file;

/**
 * Package-private with no fields or methods; it holds no state.
 */
class DiskCacheBase {
    DiskCacheBase() {
    }
}
