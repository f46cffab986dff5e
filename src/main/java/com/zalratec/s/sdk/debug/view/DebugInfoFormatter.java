/*
 * Builds a six-line plain-text summary of an ad response's request: source name, request ID, ad
 * slot, request count, timeout and request time, each line ending in a newline.
 */
package com.zalratec.s.sdk.debug.view;

import com.zalratec.s.sdk.ad.response.AdResponse;
import com.zalratec.s.sdk.client.AdRequest;
import com.zalratec.s.sdk.common.util.DateUtils;
import com.zalratec.s.sdk.exception.AdSdkException;

public class DebugInfoFormatter {

    public static String format(AdResponse adResponse) {

        if (adResponse == null) {
            return "adResponse is null";
        }

        StringBuilder builder = new StringBuilder();

        // The request is dereferenced without a check, so only a null response gets the
        // placeholder text.
        AdRequest adRequest = adResponse.getRequest();

        String codeId = adRequest.getCodeId();

        String name = "";
        // If the response data chain throws AdSdkException, the source line shows "unknow"
        // instead; a null name becomes the text "null" through String.valueOf.
        try {
            name = String.valueOf(adResponse.getResponseData().getSdkVersionDetails().getName());
        } catch (AdSdkException e) {
            e.printStackTrace();

            name = "unknow";
        }

        int requestCount = adRequest.getAdRequestCount();
        long timeoutMs = adRequest.getTimeoutMs();
        String requestId = adRequest.getRequestId();
        String requestTime = DateUtils.formatTime(adRequest.getRequestTime());

        // With a timeout of 3000 the fifth line reads "超时时间:3000ms"; the labels stay in Chinese as
        // they appear on screen.
        builder.append("源:").append(name).append("\n")
                .append("请求ID:").append(requestId).append("\n")
                .append("广告位:").append(codeId).append("\n")
                .append("请求个数:").append(requestCount).append("\n")
                .append("超时时间:").append(timeoutMs).append("ms")
                .append("\n")
                .append("请求时间:").append(requestTime).append("\n");

        return builder.toString();
    }

}
