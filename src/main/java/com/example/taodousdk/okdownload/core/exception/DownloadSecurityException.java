/*
 * Checked IOException subtype that carries only a caller-supplied message and no extra fields.
 */
package com.example.taodousdk.okdownload.core.exception;

import java.io.IOException;

public class DownloadSecurityException extends IOException {

    public DownloadSecurityException(String message) {
        super(message);
    }
}
