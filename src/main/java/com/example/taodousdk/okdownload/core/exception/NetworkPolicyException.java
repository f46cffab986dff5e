/*
 * IOException with a fixed message saying the task may only download over wifi.
 */
package com.example.taodousdk.okdownload.core.exception;

import java.io.IOException;

public class NetworkPolicyException extends IOException {

    public NetworkPolicyException() {
        super("Only allows downloading this task on the wifi network type!");
    }
}
