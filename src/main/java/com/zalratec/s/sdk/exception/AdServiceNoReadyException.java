/*
 * AdSdkException subtype built from a message or a cause; neither constructor sets a code, so it
 * stays -1.
 */
package com.zalratec.s.sdk.exception;

public class AdServiceNoReadyException extends AdSdkException {

    public AdServiceNoReadyException(String message) {
        super(message);
    }

    public AdServiceNoReadyException(Throwable cause) {
        super(cause);
    }
}
