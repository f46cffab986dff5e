/*
 * Defers a load-success report: keeps a listener and parameter map, then passes both to the
 * owner's load callback when run.
 */
package com.baidu.mobads.loader;

import com.baidu.mobads.interfaces.RequestListener;

import java.util.HashMap;

class LoadCallbackTask implements Runnable {
    final RequestHandler owner;
    final RequestListener listener;
    final HashMap params;

    LoadCallbackTask(RequestHandler owner, RequestListener listener, HashMap params) {
        this.owner = owner;
        this.listener = listener;
        this.params = params;
    }

    @Override
    public void run() {
        // The owner's callbacks field is read only at run time.
        owner.callbacks.notifyLoaded(listener, params);
    }
}
