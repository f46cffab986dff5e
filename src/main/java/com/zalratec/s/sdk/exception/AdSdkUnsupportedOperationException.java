/*
 * AdSdkException subtype with a message-only constructor, so its code is always the default -1.
 */
package com.zalratec.s.sdk.exception;

public class AdSdkUnsupportedOperationException extends AdSdkException {
    public AdSdkUnsupportedOperationException(String message) {
        super(message);
    }
}
