/*
 * Checked exception for an ad decoding failure, built from either a message or a wrapped cause.
 */
package com.zalratec.s.sdk.exception;

public class AdDecodeException extends Exception {

    public AdDecodeException(Throwable cause) {
        super(cause);
    }

    public AdDecodeException(String message) {
        super(message);
    }
}
