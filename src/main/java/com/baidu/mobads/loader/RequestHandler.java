package com.baidu.mobads.loader;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mobads.interfaces.RequestListener;

import java.util.HashMap;

/**
 * Hands the outcome of an ad request to its listener on the main thread.
 */
public class RequestHandler {
    final Callbacks callbacks = new Callbacks();
    /**
     * Bound to the main looper, so posted tasks run on the UI thread whichever thread posts them.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void postLoaded(RequestListener listener, HashMap params) {
        // Returns at once. The listener is called later, after anything posted to the main looper
        // before it.
        mainHandler.post(new LoadCallbackTask(this, listener, params));
    }

    public void postError(RequestListener listener, HashMap params) {
        mainHandler.post(new ErrorCallbackTask(this, listener, params));
    }

    /**
     * Tells a listener that its request loaded or failed.
     */
    static class Callbacks {
        void notifyLoaded(RequestListener listener, HashMap params) {
            listener.onRequestLoaded(params);
        }

        void notifyError(RequestListener listener, HashMap params) {
            listener.onRequestError(params);
        }
    }
}
