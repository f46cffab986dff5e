/*
 * Reports SDK support solely from DynamicServiceHolder.isAvailable(); the context argument is not
 * read.
 */
package com.zalratec.ads.sdk.common.runtime;

import android.content.Context;

import com.zalratec.s.sdk.exception.AdSdkException;
import com.zalratec.sdk.service.DynamicServiceHolder;

public class SdkSupportCheck {
    static final String TAG = "c";
    public static boolean isSupported(Context context) throws AdSdkException {
        return DynamicServiceHolder.isAvailable();
    }
}
