package com.zalratec.s.sdk.common.util;

/**
 * Told the outcome of a response; EMPTY ignores it.
 */
public interface ResultCallback {
    ResultCallback EMPTY = new ResultCallback() {
        @Override
        public void onResult(boolean success, Object data) {
        }
    };

    void onResult(boolean success, Object data);
}
