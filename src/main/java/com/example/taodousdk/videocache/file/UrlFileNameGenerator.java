/*
 * Builds a cache file name from the StringUtils.md5 digest of the whole URL, plus the URL's own
 * extension when that is short.
 */
package com.example.taodousdk.videocache.file;

import android.text.TextUtils;

import com.example.taodousdk.utils.StringUtils;

public class UrlFileNameGenerator implements CacheKeyGenerator {
    private static final int MAX_EXTENSION_LENGTH = 4;

    private String extractExtension(String url) {
        // 46 and 47 are the char codes of '.' and '/', so a dot only counts if it sits after the
        // last slash.
        int dotPos = url.lastIndexOf(46);
        int slashPos = url.lastIndexOf(47);
        String ext = "";
        // Only a short extension in the last path segment is kept
        if (dotPos != -1 && dotPos > slashPos && dotPos + 2 + MAX_EXTENSION_LENGTH > url.length()) {
            // The length test allows at most four characters after the dot. For "a/v.mp4", dotPos
            // is 3 and 3 + 6 = 9 > 7, so "mp4" is kept; anything after it, such as a query string,
            // makes the test fail.
            ext = url.substring(dotPos + 1, url.length());
        }
        return ext;
    }

    @Override // com.example.taodousdk.videocache.file.CacheKeyGenerator
    public String generate(String url) {
        String extension = extractExtension(url);
        String fileName = StringUtils.md5(url);
        // Equal URLs give equal names; the dot is added only with a non-empty extension.
        return !TextUtils.isEmpty(extension) ? fileName + "." + extension : fileName;
    }
}
