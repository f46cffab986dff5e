package com.zalratec.s.sdk.view.strategy.hook;

import android.content.Intent;

import com.zalratec.s.sdk.common.log.Logger;
import com.zalratec.s.sdk.view.strategy.lifecycle.LifecycleDispatcher;

/**
 * Handles "startActivity" events. Only the first Intent among the call arguments is passed to
 * ComponentNameHook.injectIntent, and later ones are left as they are.
 */
public class StartActivityHook extends LifecycleDispatcher.LifecycleListener {

    final static String TAG = "b";

    @Override
    public void onEvent(LifecycleDispatcher.LifecycleEvent event) {
        String methodName = event.name;

        Logger.d(TAG, "callback enter , action = " + methodName);

        if ("startActivity".equals(methodName)) {

            // event.extra must be the call's argument array. A null value throws here.
            Object[] args = (Object[]) event.extra;
            int length = args.length;

            Logger.e(TAG, "*** hack startActivity ,len = " + length);

            for (int i = 0; i < length; i++) {
                Object obj = args[i];

                if (obj instanceof Intent){
                    Intent intent = (Intent) obj;

                    Logger.e(TAG, "*** intent = " + intent.getComponent());

                    ComponentNameHook.injectIntent(intent);
                    break;
                }
            }
        }
    }
}
