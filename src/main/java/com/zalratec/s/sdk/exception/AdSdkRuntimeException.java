/*
 * Unchecked SDK exception, built from a message or a cause, for failures raised where no throws
 * clause is declared.
 */
package com.zalratec.s.sdk.exception;

public class AdSdkRuntimeException extends RuntimeException {
    public AdSdkRuntimeException(String message) {
        super(message);
    }

    public AdSdkRuntimeException(Throwable cause) {
        super(cause);
    }
}
