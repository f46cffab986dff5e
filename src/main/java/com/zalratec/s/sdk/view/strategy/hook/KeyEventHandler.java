package com.zalratec.s.sdk.view.strategy.hook;

import android.view.KeyEvent;

/**
 * Sees a window's key events first; true consumes the event.
 */
public interface KeyEventHandler {
    /**
     * Return false to let the window handle the event as usual.
     */
    boolean dispatchKeyEvent(KeyEvent event);
}
