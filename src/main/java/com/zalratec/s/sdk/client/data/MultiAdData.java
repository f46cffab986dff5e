package com.zalratec.s.sdk.client.data;

import com.zalratec.s.sdk.common.recycle.Recyclable;

/**
 * One item of a mixed load: data type 1 is a template AdView, 0 a NativeAdData.
 */
public interface MultiAdData extends Recyclable {
    <T extends AdData> T getAdData();

    /**
     * Check this before using getAdData. Its generic return is an unchecked cast, and a wrong type
     * fails at the caller.
     */
    int getAdDataType();

    Object bindAdData(BindParameters parameters, AdDataListener listener);

    void resume();
}
