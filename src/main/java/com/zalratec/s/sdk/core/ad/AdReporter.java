package com.zalratec.s.sdk.core.ad;

import android.net.Uri;

import com.zalratec.ads.sdk.common.runtime.ExecutorUtils;
import com.zalratec.s.sdk.ad.response.AdResponse;
import com.zalratec.s.sdk.client.AdRequest;
import com.zalratec.s.sdk.common.log.Logger;
import com.zalratec.s.sdk.config.AdConfig;
import com.zalratec.s.sdk.core.BaseService;
import com.zalratec.s.sdk.service.ad.AdConfigRepository;

import java.io.IOException;
import java.util.Map;

/**
 * Reports ad events (exposure, click, error) to the ad server, off the main thread.
 */
public class AdReporter extends BaseService {
    public AdReporter() {
        super(AdReporter.class);
    }

    /**
     * An exposure of the response's ad.
     */
    public void report(AdResponse response) {
        report("exposure", response, null);
    }

    public void report(final String event, AdResponse response, Map<String, String> params) {
        // Both response and params may be null. Then only the event and any params go in the
        // query.
        AdRequest request = response == null ? null : response.getRequest();
        Uri.Builder builder = Uri.parse(AdConfig.getInstance().getServerUrl() + "/report").buildUpon()
                .appendQueryParameter("event", event);
        if (request != null) {
            // Whenever a request is set, the response data must be present too.
            builder.appendQueryParameter("codeId", request.getCodeId())
                    .appendQueryParameter("requestId", request.getRequestId())
                    .appendQueryParameter("source", String.valueOf(response.getResponseData().getCurrentSolid()));
        }
        if (params != null) {
            // appendQueryParameter adds rather than replaces, so a key already set above appears
            // twice.
            for (Map.Entry<String, String> e : params.entrySet()) {
                builder.appendQueryParameter(e.getKey(), e.getValue());
            }
        }
        // The URL is built on the caller's thread and only the request runs in the background. A
        // failure is logged and dropped with no retry, and the response body is ignored.
        final String url = builder.build().toString();
        ExecutorUtils.postToBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    AdConfigRepository.get(url, AdConfig.getInstance().getTimeout());
                } catch (IOException e) {
                    Logger.e("AdReporter", "report " + event + " failed " + e.getMessage());
                }
            }
        });
    }
}
