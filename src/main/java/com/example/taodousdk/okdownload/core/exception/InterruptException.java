/*
 * IOException with a fixed message; SIGNAL is a single shared InterruptSignal instance created at
 * class load.
 */
package com.example.taodousdk.okdownload.core.exception;

import java.io.IOException;

public class InterruptException extends IOException {
    public static final InterruptException SIGNAL = new InterruptSignal();

    InterruptException() {
        super("Interrupted");
    }
}
