/*
 * Gives the extra request headers to send for a URL.
 */
package com.example.taodousdk.videocache.headers;

import java.util.Map;

public interface HeaderProvider {
    Map<String, String> getHeaders(String url);
}
