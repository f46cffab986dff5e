/*
 * Native-ad event listener that adds nothing to AdDataListener but names the type bindView
 * expects.
 */
package com.zalratec.s.sdk.client;

import com.zalratec.s.sdk.client.data.AdDataListener;

public interface NativeAdListener extends AdDataListener {

}
