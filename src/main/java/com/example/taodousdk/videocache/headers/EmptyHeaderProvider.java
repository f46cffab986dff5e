/*
 * Supplies no extra request headers, whatever the URL.
 */
package com.example.taodousdk.videocache.headers;

import java.util.HashMap;
import java.util.Map;

public class EmptyHeaderProvider implements HeaderProvider {
    @Override // com.example.taodousdk.videocache.headers.HeaderProvider
    public Map<String, String> getHeaders(String url) {
        // A new mutable map on each call.
        return new HashMap<>();
    }
}
