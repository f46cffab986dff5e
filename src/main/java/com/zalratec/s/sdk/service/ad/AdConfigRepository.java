package com.zalratec.s.sdk.service.ad;

import android.net.Uri;

import com.zalratec.s.sdk.ad.response.AdSlotConfig;
import com.zalratec.s.sdk.client.AdClientContext;
import com.zalratec.s.sdk.client.AdRequest;
import com.zalratec.s.sdk.client.AdType;
import com.zalratec.s.sdk.common.log.Logger;
import com.zalratec.s.sdk.config.AdConfig;
import com.zalratec.s.sdk.config.ConfigAccessor;
import com.zalratec.s.sdk.core.BaseService;
import com.zalratec.s.sdk.exception.AdSdkException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Gets a slot's config from the ad server (AdConfig.getServerUrl) and keeps the latest one per
 * code id; load(AdType) refreshes the config of the last code id of that type.
 */
public class AdConfigRepository extends BaseService {
    static final String TAG = "AdConfigRepository";

    private final Map<String, AdSlotConfig> configs = new ConcurrentHashMap<>();
    private final Map<AdType, AdRequest> lastRequests = new ConcurrentHashMap<>();

    public AdConfigRepository() {
        super(AdConfigRepository.class);
    }

    /**
     * Blocking; call off the main thread.
     */
    public AdSlotConfig fetch(AdRequest request) throws AdSdkException {
        // Recorded before the network call, so load can retry a request whose fetch failed.
        lastRequests.put(request.getAdType(), request);
        String url = Uri.parse(AdConfig.getInstance().getServerUrl() + "/config").buildUpon()
                .appendQueryParameter("codeId", request.getCodeId())
                .appendQueryParameter("adType", request.getAdType().name())
                .appendQueryParameter("count", String.valueOf(request.getAdRequestCount()))
                .appendQueryParameter("appName", AdClientContext.getConfiguration() == null ? ""
                        : AdClientContext.getConfiguration().getAppName())
                .build().toString();
        try {
            JSONObject json = new JSONObject(get(url, request.getTimeoutMs()));
            // A missing code reads as -1 and fails like any non-zero code. This exception keeps
            // the server's code and is not rewrapped below.
            int code = json.optInt("code", -1);
            if (code != 0) {
                throw new AdSdkException(code, json.optString("msg", "server error"));
            }
            // A missing data object throws JSONException and is reported as 30000. The cache
            // changes only on success, so a failed fetch keeps the previous config.
            AdSlotConfig config = AdSlotConfig.fromJson(json.getJSONObject("data"));
            ConfigAccessor.update(json.getJSONObject("data").optJSONObject("ext"));
            configs.put(request.getCodeId(), config);
            return config;
        } catch (IOException | JSONException e) {
            Logger.e(TAG, "fetch failed " + e);
            throw new AdSdkException(30000, "ad server: " + e.getMessage());
        }
    }

    public AdSlotConfig getCached(String codeId) {
        return configs.get(codeId);
    }

    /**
     * Refreshes the config of the last request of this type, if any.
     */
    public void load(AdType adType) {
        // With no earlier fetch of this type nothing happens. Errors are logged, never thrown.
        AdRequest last = lastRequests.get(adType);
        if (last == null) {
            return;
        }
        try {
            fetch(last);
        } catch (AdSdkException e) {
            Logger.e(TAG, "preload " + adType + " failed " + e.getMessage());
        }
    }

    public static String get(String url, int timeoutMs) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // The connect and each read get the full timeoutMs. A value of 0 means no limit.
        connection.setConnectTimeout(timeoutMs);
        connection.setReadTimeout(timeoutMs);
        try {
            // From status 400 up, the error body is returned instead of throwing. A missing error
            // stream yields an empty string, which fetch then rejects as bad JSON.
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
