package com.example.taodousdk.receiver;

import android.content.Intent;
import android.content.IntentFilter;

import com.example.taodousdk.TDSDK;

/**
 * Registers the package-added receiver on the SDK's application once, so an install of the last
 * downloaded ad's app is reported.
 */
public class ReceiverRegistrar {
    private static PackageAddedReceiver receiver;

    public static synchronized void register() {
        if (receiver != null || TDSDK.application == null) {
            return;
        }
        receiver = new PackageAddedReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        TDSDK.application.registerReceiver(receiver, filter);
    }
}
