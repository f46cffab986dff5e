package com.zalratec.s.sdk.client.data;

import com.zalratec.s.sdk.common.recycle.Recyclable;

/**
 * One loaded ad: a template AdView or a NativeAdData.
 */
public interface AdData extends Recyclable {
}
