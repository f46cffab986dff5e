/*
 * Final subclass behind InterruptException.SIGNAL; calling printStackTrace on it throws
 * IllegalAccessError instead of printing.
 */
package com.example.taodousdk.okdownload.core.exception;

final class InterruptSignal extends InterruptException {

    @Override
    public void printStackTrace() {
        throw new IllegalAccessError("Stack is ignored for signal");
    }

}
