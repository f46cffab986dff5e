/*
 * Base checked SDK exception that can carry an integer code alongside the usual message and cause;
 * only the two code-taking constructors set that code.
 */
package com.zalratec.s.sdk.exception;

public class AdSdkException extends Exception {
    /**
     * Stays -1 for every exception built through a constructor that takes no code, subclasses
     * included.
     */
    private int code = -1;

    public AdSdkException(String message) {
        super(message);
    }

    public int getCode() {
        return code;
    }

    public AdSdkException(String message, Throwable cause) {
        super(message, cause);
    }

    public AdSdkException(Throwable cause) {
        super(cause);
    }

    public AdSdkException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public AdSdkException(int code, Throwable cause) {
        super(cause);
        this.code = code;
    }
}
