/*
 * Reads and writes flags and per-session tagged values in an AdRequest's extension parameters.
 * Tagged values use keys built from a session key and the request's code id, so one session key on
 * requests with different code ids stays separate. Getters fall back to a default, and setters do
 * nothing for a null request or empty session key. cloneForSync builds a copy of a request marked
 * as a sync clone.
 */
package com.zalratec.s.sdk.request;

import android.text.TextUtils;

import com.zalratec.s.sdk.client.AdRequest;

public final class RequestParams {
    /**
     * Only presence of the key counts, so a flag stored as false still reads as set.
     */
    static boolean hasParameter(AdRequest request, String key) {
        return request.getExtParameters().containsKey(key);
    }

    public static boolean isAsyncRequest(AdRequest request) {
        return hasParameter(request, "async_request");
    }

    public static boolean isSyncRequest(AdRequest request) {
        return hasParameter(request, "sync_request");
    }

    /**
     * For session key "load" and code id 123 this gives "tag_load_123".
     */
    private static String buildTagKey(AdRequest r, String sessionKey) {
        StringBuilder sBuilder = new StringBuilder();
        sBuilder.append("tag_");
        sBuilder.append(sessionKey);
        sBuilder.append("_");
        sBuilder.append(r.getCodeId());
        return sBuilder.toString();
    }

    /**
     * A null request yields an empty string rather than def; unlike the put methods, an empty
     * session key is not rejected here.
     */
    public static String getTagString(AdRequest r, String sessionKey, String def) {
        if (r == null) {
            return "";
        }
        String tagKey = buildTagKey(r, sessionKey);
        return r.getExtParameters().getString(tagKey, def);
    }

    public static Object getTagObject(AdRequest r, String sessionKey) {
        if (r == null || TextUtils.isEmpty(sessionKey)) {
            return null;
        }
        String tagKey = buildTagKey(r, sessionKey);
        return r.getExtParameters().getObject(tagKey);
    }

    public static boolean isSyncOrAsync(AdRequest r) {
        return isSyncRequest(r) || isAsyncRequest(r);
    }

    /**
     * -1 covers both a null request and a missing key.
     */
    public static long getTagLong(AdRequest r, String sessionKey) {
        if (r == null) {
            return -1;
        }
        String tagKey = buildTagKey(r, sessionKey);
        return r.getExtParameters().getLong(tagKey, -1);
    }

    public static AdRequest cloneForSync(AdRequest request, int dataSource, boolean ignoreAds2) {
        // The copy carries sync_request, so isSyncRequest and isSyncOrAsync return true for it,
        // along with the given data source and ads2 flag.
        return new AdRequest.Builder(request).appendParameter("clone_request", true).appendParameter("request_ad_ads2", ignoreAds2).appendParameter("sync_request", true).appendParameter("request_ad_datasource", dataSource).build();
    }

    public static void putTagLong(AdRequest r, String sessionKey, long val) {
        if (r == null || TextUtils.isEmpty(sessionKey)) {
            return;
        }
        String tagKey = buildTagKey(r, sessionKey);
        r.getExtParameters().putLong(tagKey, val);
    }

    public static void putTagString(AdRequest r, String sessionKey, String val) {
        if (r == null || TextUtils.isEmpty(sessionKey)) {
            return;
        }
        String tagKey = buildTagKey(r, sessionKey);
        r.getExtParameters().putString(tagKey, val);
    }

    public static void putTagObject(AdRequest r, String sessionKey, Object val) {
        if (r == null || TextUtils.isEmpty(sessionKey)) {
            return;
        }
        String tagKey = buildTagKey(r, sessionKey);
        r.getExtParameters().putObject(tagKey, val);
    }
}
