/*
 * IOException for a response code the download cannot handle, keeping that code so callers can
 * inspect it.
 */
package com.example.taodousdk.okdownload.core.exception;

import java.io.IOException;

public class ServerCanceledException extends IOException {
    private final int responseCode;

    /**
     * The offset appears only in the message text; getResponseCode exposes just the response code.
     */
    public ServerCanceledException(int responseCode, long currentOffset) {
        super("Response code can't handled on internal " + responseCode
                + " with current offset "
                + currentOffset);
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
