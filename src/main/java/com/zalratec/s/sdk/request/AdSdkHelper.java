package com.zalratec.s.sdk.request;

import android.content.Context;
import android.text.TextUtils;

import com.zalratec.ads.sdk.common.runtime.ExecutorUtils;
import com.zalratec.s.sdk.common.log.Logger;
import com.mintegral.msdk.out.SDKInitStatusListener;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Initializes a platform SDK for an app id once; a missing app id fails. The listener hears on
 * the main thread.
 */
public final class AdSdkHelper {
    private static final Set<String> INITIALIZED = new CopyOnWriteArraySet<>();

    private AdSdkHelper() {
    }

    public static void initSdk(Context context, final String appId, String appName, final SDKInitStatusListener listener) {
        Logger.d("AdSdkHelper", "initSdk " + appId + " / " + appName);
        // Only a non-null context and a non-empty app id succeed. A failure is not recorded, so a
        // later call may still succeed.
        final boolean ok = context != null && !TextUtils.isEmpty(appId);
        if (ok) {
            INITIALIZED.add(appId);
        }
        // The listener is posted on every call, repeats for a recorded app id included. It must
        // not be null.
        ExecutorUtils.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    listener.onInitSuccess();
                } else {
                    listener.onInitFail();
                }
            }
        });
    }

    public static boolean isInitialized(String appId) {
        return INITIALIZED.contains(appId);
    }
}
