/*
 * Three fixed source markers, each wrapping an int: 1 and 2 for the two sources and -1 for
 * invalid, read through getValue.
 */
package com.zalratec.s.sdk.ad.response;

public final class ResponseSource {
    public static final ResponseSource FIRST = new ResponseSource(1);
    public static final ResponseSource SECOND = new ResponseSource(2);
    public static final ResponseSource INVALID = new ResponseSource(-1);

    private final int value;

    ResponseSource(int source) {
        value = source;
    }

    public int getValue() {
        return value;
    }
}
