/*
 * Cache key generator that returns the URL unchanged, so each key equals its URL.
 */
package com.example.taodousdk.utils;

import com.example.taodousdk.videocache.file.CacheKeyGenerator;

public class IdentityCacheKeyGenerator implements CacheKeyGenerator {
    @Override
    public String generate(String url) {
        return url;
    }
}
