/*
 * Pairs one ad request with the slot config that answered it and a result callback. Instances come
 * only from the static create methods because the constructor is private, and fields that are not
 * supplied fall back to sentinel objects rather than null. fromCache rebuilds a response from a
 * config stored as a tag on the request, and getSourceName classifies the response by comparing it
 * against the unknown-config sentinel.
 */
package com.zalratec.s.sdk.ad.response;

import com.zalratec.s.sdk.client.AdRequest;
import com.zalratec.s.sdk.common.util.ConfigBase;
import com.zalratec.s.sdk.common.util.ResultCallback;
import com.zalratec.s.sdk.request.RequestParams;
import com.zalratec.sdk.view.strategy.AdStrategy;

/**
 * 服务端响应数据
 *
 */
public class AdResponse extends ConfigBase {

    private AdRequest request;
    /**
     * Starts as the ERROR_UNKONW sentinel; getSourceName tests it by identity, so an equal but
     * separate object would not count as unknown.
     */
    private AdSlotConfig responseData = AdSlotConfig.ERROR_UNKONW;
    private ResultCallback responseOption = ResultCallback.EMPTY;
    private int index = 0;
    private AdStrategy strategy = AdStrategy.EMPTY;

    private AdResponse() {

    }

    public static AdResponse create(AdRequest cr) {
        return create(cr, AdSlotConfig.ERROR_UNKONW, ResultCallback.EMPTY);
    }

    public static AdResponse create(AdRequest cr, AdSlotConfig pdata) {
        return create(cr, pdata, ResultCallback.EMPTY);
    }

    /**
     * Returns null when the request has no "ad_request_response_data" tag or the tag holds
     * something other than an AdSlotConfig; otherwise the stored config object itself becomes the
     * response data.
     */
    public static AdResponse fromCache(AdRequest cr) {
        Object t = RequestParams.getTagObject(cr, "ad_request_response_data");

        if (t != null && t instanceof AdSlotConfig) {
            return create(cr, (AdSlotConfig) t);
        }

        return null;
    }
    public static AdResponse create(AdRequest cr, AdSlotConfig pdata, ResultCallback or) {
        AdResponse res = new AdResponse();
        res.request = cr;
        res.responseData = pdata;
        res.responseOption = or;
        return res;
    }

    /**
     * Empties the AdSlotConfig's item cache in place. A response from fromCache shares that object
     * with the request tag.
     */
    public void clearCache() {
        AdSlotConfig pdt = responseData;
        // Guards against a null config passed explicitly to create.
        if (pdt != null) {
            pdt.getCachedItems().clear();
        }
    }

    public String getSourceName() {
        if (AdSlotConfig.ERROR_UNKONW == getResponseData()) {
            return "unknow";
        }

        return getResponseData().isSdk() ? "sdk" : "api";
    }

    @Override
    public boolean recycle() {
        super.recycle();
        return false;
    }

    public void setRequest(AdRequest request) {
        this.request = request;
    }

    public AdSlotConfig getResponseData() {
        return responseData;
    }

    public AdRequest getRequest() {
        return request;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Returns this so the index can be set inline, e.g. create(cr).setIndex(2).
     */
    public AdResponse setIndex(int index) {
        this.index = index;
        return this;
    }

    @Override
    public String toString() {
        return "AdResponse{" +
                "clientRequest=" + request +
                ", responseData=" + responseData +
                '}';
    }
}
