/*
 * IOException subtype that carries only a caller-supplied message and adds no fields.
 */
package com.example.taodousdk.okdownload.core.exception;

import java.io.IOException;

public class RetryException extends IOException {

    public RetryException(String msg) {
        super(msg);
    }
}
