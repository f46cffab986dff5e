/*
 * AdSdkException subtype with message and cause constructors only, so its code always remains the
 * default -1.
 */
package com.zalratec.s.sdk.exception;

public class AdServiceNotFoundException extends AdSdkException {
    public AdServiceNotFoundException(String message) {
        super(message);
    }

    public AdServiceNotFoundException(Throwable cause) {
        super(cause);
    }
}
