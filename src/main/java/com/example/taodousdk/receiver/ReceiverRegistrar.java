package com.example.taodousdk.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.example.taodousdk.TDSDK;

/**
 * Registers the package-added receiver once on the SDK's application, so an install of the last
 * downloaded ad's app is reported.
 */
public class ReceiverRegistrar {
    private static Context registeredOn;

    public static synchronized void register() {
        // Compared by identity: a second call with the same application does nothing, while a new
        // application instance gets its own receiver.
        if (TDSDK.application == null || registeredOn == TDSDK.application) {
            return;
        }
        registeredOn = TDSDK.application;
        PackageAddedReceiver receiver = new PackageAddedReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        TDSDK.application.registerReceiver(receiver, filter);
    }
}
