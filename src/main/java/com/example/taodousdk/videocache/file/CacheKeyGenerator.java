/*
 * Maps a URL to the cache key used for its stored file.
 */
package com.example.taodousdk.videocache.file;

public interface CacheKeyGenerator {
    String generate(String url);
}
